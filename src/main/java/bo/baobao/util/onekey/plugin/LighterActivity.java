/*
 * Turns the screen into a light: a full-screen white layout at full brightness that stays on. Each
 * touch-down opens a ColorPickerDialog, and the colour picked repaints the background.
 */
package bo.baobao.util.onekey.plugin;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import bo.baobao.activity.R;

public class LighterActivity extends Activity {

    LinearLayout main;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, or the window feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main);
        main = (LinearLayout) findViewById(R.id.main);
        main.setBackgroundColor(Color.WHITE);
        WindowManager.LayoutParams lParams = getWindow().getAttributes();
        // Full brightness applies only while this window is shown and leaves the system brightness
        // setting unchanged.
        lParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        getWindow().setAttributes(lParams);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN opens a dialog, so one tap opens one dialog rather than one per move
        // event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ColorPickerDialog cDialog = new ColorPickerDialog(this,
                    new ColorPickerDialog.OnColorChangedListener() {

                        @Override
                        public void colorChanged(int color) {
                            main.setBackgroundColor(color);

                        }
                    }, Color.WHITE);
            cDialog.show();
        }
        return super.onTouchEvent(event);
    }
}
