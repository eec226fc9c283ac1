/*
 * Opens the welcome activity in its own task, setting the shared BoApplicationList.BOOT_FLAG first
 * so it is already set when the activity starts.
 */
package bo.baobao.util.onekey.plugin;

import android.content.Context;
import android.content.Intent;

import bo.baobao.activity.BoDWelcomeActivity;
import bo.baobao.util.onekey.iplugin.BoIOneKeyPlugin;
import bo.baobao.util.onekey.ui.BoApplicationList;

public class BoAppSettingPlugin implements BoIOneKeyPlugin {
  @Override
  public void exec(Context context,String[] args) {
	  Intent in=new Intent(context,BoDWelcomeActivity.class);
	  BoApplicationList.BOOT_FLAG=true;
	  // NEW_TASK lets a non-Activity context start it.
	  in.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK  |   Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
      context.startActivity(in);
  }
@Override
public void destroy() {
	
}
}
