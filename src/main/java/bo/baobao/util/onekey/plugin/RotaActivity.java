/*
 * Shows the help layout and lets the sensor set the orientation, so the screen turns with the
 * device even when the user's rotation lock is on.
 */
package bo.baobao.util.onekey.plugin;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import bo.baobao.activity.R;

public class RotaActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.bod_help_activity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }
}
