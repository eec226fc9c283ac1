/*
 * Test screen for the base module that shows a layout found by name and exercises both logcat and
 * file logging when it is created.
 */
package bo.framework.module.base;

import android.os.Bundle;

import bo.framework.module.base.activity.BoBaseActivity;
import bo.framework.module.base.debug.BoLog;
import bo.framework.module.base.res.BoSkin;

public class BoBaseFrameworkModuleTestActivity extends BoBaseActivity {

    private static final String TAG = BoBaseFrameworkModuleTestActivity.class.getSimpleName();

    private BoSkin skin;

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle) */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setScreen(3);
        // The skin is built before setContentView because it supplies the layout id used for
        // "main".
        skin = new BoSkin(this);

        setContentView(skin.idLayout("main"));
        BoLog.e(TAG, "BoBaseFrameworkModuleTestActivity");
        BoLog.f(TAG, "test");
    }

}
