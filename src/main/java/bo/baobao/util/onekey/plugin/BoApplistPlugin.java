/*
 * Sets the shared BOOT_FLAG, then opens the application list in a new task, so the list can be
 * started even when the caller's context is not an Activity.
 */
package bo.baobao.util.onekey.plugin;

import android.content.Context;
import android.content.Intent;

import bo.baobao.util.onekey.iplugin.BoIOneKeyPlugin;
import bo.baobao.util.onekey.ui.BoApplicationList;

public class BoApplistPlugin implements BoIOneKeyPlugin {
  @Override
  public void exec(Context context,String[] args) {
	  Intent in=new Intent(context,BoApplicationList.class);
	  BoApplicationList.BOOT_FLAG=true;
	  in.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK  |   Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
      context.startActivity(in);
  }
@Override
public void destroy() {
	
}
}
