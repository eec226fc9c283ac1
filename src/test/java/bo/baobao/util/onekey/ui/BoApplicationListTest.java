/*
 * Installs two launchable apps, opens BoApplicationList, and reads every grid cell's label through
 * the adapter. It then clicks the cell labelled "Maps" and checks that the started intent targets
 * the installed component as a new task.
 */
package bo.baobao.util.onekey.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import bo.baobao.AppTestCase;
import bo.baobao.activity.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The app list shows the launchable apps and starts the one tapped. */
public class BoApplicationListTest extends AppTestCase {

	@Test
	public void listsLaunchableAppsAndTapStartsOne() {
		installApp("com.example.mail", "com.example.mail.Inbox", "Mail");
		// The returned launch intent is kept so that its component can be compared with the one
		// the list starts.
		Intent maps = installApp("com.example.maps", "com.example.maps.Map", "Maps");
		BoApplicationList screen = Robolectric.buildActivity(BoApplicationList.class).setup().get();
		GridView grid = (GridView) screen.findViewById(R.id.all_apps);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter inflate a fresh cell, and each cell is expected
			// to be a TextView holding the app label.
			titles.add(((TextView) grid.getAdapter().getView(i, null, grid)).getText().toString());
		}
		// Other launchable apps may be installed too, so the check uses contains rather than
		// equality, and the title list is the failure message.
		assertTrue(titles.toString(), titles.contains("Mail") && titles.contains("Maps"));

		// The position comes from the collected titles, so the order the list sorts apps into does
		// not matter; the view is null and the id is 0.
		grid.performItemClick(null, titles.indexOf("Maps"), 0);
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(maps.getComponent(), started.getComponent());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}
}
