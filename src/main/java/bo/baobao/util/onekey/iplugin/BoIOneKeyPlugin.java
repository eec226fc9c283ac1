/*
 * Contract for one-key actions: exec performs the action and destroy releases held resources.
 */
package bo.baobao.util.onekey.iplugin;

import android.content.Context;

public interface BoIOneKeyPlugin {
	public  void exec(Context context,String[] args);
	public  void  destroy();
}
