/*
 * Checks the recent tasks screen against a task list set on the ActivityManager shadow. The grid
 * shows one cell per recent task except this app's own main screen, and each cell is a label with
 * an icon. Tapping a cell starts that task's intent in a new task and finishes the screen.
 * recent() must run before the activity is built, because the grid is already filled once setup()
 * returns.
 */
package bo.baobao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import bo.baobao.AppTestCase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The recent tasks screen. */
public class BoDRecentTasksActivityTest extends AppTestCase {

	@Test
	public void listsRecentTasksWithLabelAndIconAndTapOpensOne() {
		Intent mail = installApp("com.example.mail", "com.example.mail.Inbox", "Mail");
		Intent maps = installApp("com.example.maps", "com.example.maps.Map", "Maps");
		Intent self = new Intent(app, BoDMainActivity.class);
		// Three tasks in this order, with this app's main activity in the middle. The asserts
		// expect that task left out, so the grid holds 2 cells and Maps sits at position 1.
		recent(mail, self, maps);

		BoDRecentTasksActivity screen = Robolectric.buildActivity(BoDRecentTasksActivity.class).setup().get();
		GridView grid = (GridView) screen.findViewById(R.id.gridView);
		assertEquals(2, grid.getAdapter().getCount());
		TextView first = (TextView) grid.getAdapter().getView(0, null, grid);
		assertEquals("Mail", first.getText().toString());
		// Index 1 of getCompoundDrawables is the top drawable, so the icon must sit above the
		// label.
		assertNotNull(first.getCompoundDrawables()[1]);
		assertEquals("Maps", ((TextView) grid.getAdapter().getView(1, null, grid)).getText().toString());

		// Position 1 is Maps once the self task is dropped, not the self intent that was second in
		// the list.
		grid.performItemClick(null, 1, 1);
		Intent opened = shadowOf(screen).getNextStartedActivity();
		assertEquals(maps.getComponent(), opened.getComponent());
		// The task is launched from a non-activity flow into its own task, so the started intent
		// must carry NEW_TASK.
		assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void noRecentTasksShowsAnEmptyScreen() {
		recent();
		BoDRecentTasksActivity screen = Robolectric.buildActivity(BoDRecentTasksActivity.class).setup().get();
		assertEquals(0, ((GridView) screen.findViewById(R.id.gridView)).getAdapter().getCount());
	}

	private void recent(Intent... intents) {
		List<ActivityManager.RecentTaskInfo> tasks = new ArrayList<ActivityManager.RecentTaskInfo>();
		// Each intent becomes a bare RecentTaskInfo with only baseIntent set. Called with no
		// arguments, the shadow gets an empty list.
		for (Intent intent : Arrays.asList(intents)) {
			ActivityManager.RecentTaskInfo task = new ActivityManager.RecentTaskInfo();
			task.baseIntent = intent;
			tasks.add(task);
		}
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setRecentTasks(tasks);
	}
}
