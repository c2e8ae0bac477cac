/*
 * Also holds the helpers the other activity tests import, each of which idles the main looper
 * after acting, so its results are visible when it returns.
 */
package com.alronix.lib.tarifjne;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.alronix.lib.SQLite.DataBaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app on Robolectric, the Android host here, and does the host's part only: runs
 * MainActivity through its lifecycle, optionally selects a menu item (-Dmenu=help, about or
 * download, which waits for the import), submits a city query (-Dcity) and a weight (-Dweight) as
 * a user does, and prints what the screen shows: the latest toast, the message line and the list.
 * -Dmode=1 sets DataBaseHelper.MODE before the start, as an app embedding the library does.
 * Run: mvn -q test -Dtest=StartApp -Dcity=bandung -Dweight=3
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Set before the activity is built, since setup runs the start that reads MODE.
		DataBaseHelper.MODE = Integer.parseInt(System.getProperty("mode", "0"));
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		String menu = System.getProperty("menu");
		if (menu != null) {
			MainActivity activity = controller.get();
			// Maps the menu name to the resource id named "mi_" plus that name.
			select(activity, activity.getResources().getIdentifier("mi_" + menu, "id", activity.getPackageName()));
			// A download ends by recreating the activity, so the code waits until the recreation
			// is done.
			if (menu.equals("download"))
				waitForRecreate(controller);
		}
		// Read again here because a download has replaced the instance taken above.
		MainActivity activity = controller.get();
		if (System.getProperty("city") != null)
			submitCity(activity, System.getProperty("city"));
		if (System.getProperty("weight") != null)
			enterWeight(activity, System.getProperty("weight"));
		// The latest toast may come from the menu item or from the search.
		if (ShadowToast.getLatestToast() != null)
			System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		System.out.println(screen(activity));
		controller.pause().stop().destroy();
		// Reset because MODE is static and other tests in the same JVM start from 0.
		DataBaseHelper.MODE = 0;
	}

	/**
	 * Runs every task queued on the main looper, which posted work such as the list update needs
	 * before its result shows.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void select(MainActivity activity, int itemId) {
		MenuItem item = shadowOf(activity).getOptionsMenu().findItem(itemId);
		// Goes through onMenuItemSelected, as a real tap does; the options menu exists only after
		// setup.
		activity.onMenuItemSelected(0, item);
		idle();
	}

	/** Idles the main looper until the activity is recreated, for at most ten seconds. */
	static void waitForRecreate(ActivityController<MainActivity> controller) throws InterruptedException {
		MainActivity before = controller.get();
		// 200 rounds of 50 ms make the ten seconds. A timeout returns silently, so it shows up as
		// a failed assertion in the caller. The loop compares instance identity.
		for (int i = 0; i < 200 && controller.get() == before; i++) {
			Thread.sleep(50);
			idle();
		}
	}

	static SearchView searchView(MainActivity activity) {
		// The SearchView is the action view of the search menu item.
		return (SearchView) shadowOf(activity).getOptionsMenu().findItem(R.id.mi_search).getActionView();
	}

	static void submitCity(MainActivity activity, String city) {
		// Passing true submits the query, which runs the same search a keyboard submit does.
		searchView(activity).setQuery(city, true);
		idle();
	}

	static void enterWeight(MainActivity activity, String weight) {
		EditText et = activity.findViewById(R.id.editWeight1);
		et.setText(weight);
		// The done action is what makes the activity read the new weight and reprice the list.
		et.onEditorAction(EditorInfo.IME_ACTION_DONE);
		idle();
	}

	/** The message line, then each listed city with its tariff rows as the adapter draws them. */
	static String screen(MainActivity activity) {
		StringBuilder sb = new StringBuilder();
		sb.append(((TextView) activity.findViewById(R.id.textMsg1)).getText()).append('\n');
		ExpandableListView listView = activity.findViewById(R.id.listView1);
		ExpandableListAdapter adapter = listView.getExpandableListAdapter();
		// Before any search the list has no adapter, and only the message line is printed.
		for (int g = 0; adapter != null && g < adapter.getGroupCount(); g++) {
			// A null convertView makes the adapter inflate fresh rows, so the list's own views are
			// left alone. Every city's rows are printed, whether or not its group is expanded.
			View group = adapter.getGroupView(g, false, null, listView);
			sb.append(((TextView) group.findViewById(R.id.lg_textView1)).getText()).append('\n');
			for (int c = 0; c < adapter.getChildrenCount(g); c++) {
				View row = adapter.getChildView(g, c, false, null, listView);
				sb.append("  ").append(((TextView) row.findViewById(R.id.ld_textView1)).getText())
						.append(" | ").append(((TextView) row.findViewById(R.id.ld_textView2)).getText())
						.append(" | ").append(((TextView) row.findViewById(R.id.ld_textView3)).getText())
						.append('\n');
			}
		}
		return sb.toString();
	}
}
