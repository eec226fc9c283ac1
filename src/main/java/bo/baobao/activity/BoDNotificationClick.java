package bo.baobao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import bo.baobao.data.BoDKey;
import bo.baobao.service.BoDMainService;

/**
 * Target of the notification shown while the key is parked: asks the service to show the key
 * again and closes. A plain Activity, so it never becomes BoSystemManager's current screen.
 */
public class BoDNotificationClick extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(this, BoDMainService.class);
		intent.putExtra("cmd", BoDKey.KEY_CMD_OPEN);
		startService(intent);
		finish();
	}
}
