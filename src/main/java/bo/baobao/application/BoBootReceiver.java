/*
 * On any broadcast it receives, reads the stored "autoboot" flag and, if it is set, starts
 * BoDMainService twice, first with the boot command and then with the open command, each passed in
 * the "cmd" extra. If the flag is not set, it only logs.
 */
package bo.baobao.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import bo.baobao.data.BoDKey;
import bo.baobao.service.BoDMainService;
import bo.framework.module.base.debug.BoLog;
import bo.framework.module.base.record.BoSharedPreferences;

/**
 * 监听系统开机
 */
public class BoBootReceiver extends BroadcastReceiver {

    private static final String TAG = BoBootReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // The default is false, so nothing starts until the flag has been saved as true. The
        // literal key has the same value as BoDKey.KEY_RC_AUTOBOOT.
        if (BoSharedPreferences.getInstance().getBoolean(context, "autoboot", false)) {
            Intent i = new Intent(context, BoDMainService.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bootBundle = new Bundle();
            bootBundle.putString("cmd", BoDKey.KEY_CMD_BOOT);
            i.putExtras(bootBundle);
            context.startService(i);

            Intent j = new Intent(context, BoDMainService.class);
            Bundle bundle = new Bundle();
            bundle.putString("cmd", BoDKey.KEY_CMD_OPEN);
            j.putExtras(bundle);
            context.startService(j);
        } else {

            BoLog.e(TAG, "not auto boot");
        }

    }

}
