/*
 * Puts the ringer into normal mode through AudioManager; exec stores the context in a field
 * because setRingerMode reads it from there.
 */
package bo.baobao.util.onekey.plugin;

import android.content.Context;
import android.media.AudioManager;

import bo.baobao.util.onekey.iplugin.BoIOneKeyPlugin;

public class BoRingerPlugin implements BoIOneKeyPlugin {

	private Context context;
 
	@Override
	public void exec(Context context,String[] args) {
		this.context=context;
		setRingerMode( true );
	}

	@Override
	public void destroy() {
		
	}
	
	private void setRingerMode(boolean vibrate){
        AudioManager audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        // Normal mode restores ringing after a silent or vibrate setting.
        audioManager.setRingerMode( AudioManager.RINGER_MODE_NORMAL );
	}

}
