/*
 * Delivers BOOT_COMPLETED by hand to each receiver the package manager resolves from the manifest,
 * then checks what the receiver started. With autoboot stored true, it starts two service intents,
 * cmd boot then cmd open. Replaying them into BoDMainService adds a BoFVMainKey to the window
 * manager. With autoboot unset or stored false, nothing starts.
 */
package bo.baobao.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import bo.baobao.AppTestCase;
import bo.baobao.service.BoDMainService;
import bo.baobao.view.BoFVMainKey;
import bo.framework.module.base.record.BoSharedPreferences;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The boot receiver starts the key only when autoboot is stored. */
public class BoBootReceiverTest extends AppTestCase {

	@Test
	public void bootStartsServiceWithBootThenOpenAndKeyAppears() throws Exception {
		BoSharedPreferences.getInstance().saveBoolean(app, "autoboot", true);
		boot();
		// Started services come out in start order, so the first is the boot command and the
		// second is the open command.
		Intent first = shadowOf(app).getNextStartedService();
		Intent second = shadowOf(app).getNextStartedService();
		assertEquals("boot", first.getStringExtra("cmd"));
		assertEquals("open", second.getStringExtra("cmd"));
		assertEquals(BoDMainService.class.getName(), second.getComponent().getClassName());

		// create() runs only onCreate; the open command is then delivered on its own through
		// startCommand, in the order the receiver sent them.
		ServiceController<BoDMainService> service = Robolectric.buildService(BoDMainService.class, first).create();
		service.withIntent(second).startCommand(0, 2);
		ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
		BoFVMainKey key = null;
		// Scans every view the window manager shadow holds for a main key whose context is the
		// application itself.
		for (View v : wm.getViews()) {
			if (v instanceof BoFVMainKey && v.getContext() == app) {
				key = (BoFVMainKey) v;
			}
		}
		assertNotNull(key);
	}

	@Test
	public void withoutAutobootNothingStarts() throws Exception {
		// The first boot has nothing stored, and the second stores false explicitly. Both must
		// start nothing.
		boot();
		assertNull(shadowOf(app).getNextStartedService());
		BoSharedPreferences.getInstance().saveBoolean(app, "autoboot", false);
		boot();
		assertNull(shadowOf(app).getNextStartedService());
	}

	/** Delivers BOOT_COMPLETED as the system does, to each receiver the manifest declares for it. */
	private void boot() throws Exception {
		Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
		List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(boot, 0);
		// Exactly one receiver must be declared for the action, so a second declaration fails
		// here.
		assertEquals(1, receivers.size());
		// Each receiver is created by reflection from its class name and called directly, with the
		// application as its context.
		for (ResolveInfo receiver : receivers) {
			((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(app, boot);
		}
	}
}
