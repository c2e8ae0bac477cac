/*
 * Drives MainActivity as a user would, through the helpers in StartApp, and checks what the
 * screen, the clipboard, the started intents and the toasts show. The static state the activity
 * keeps is the theme; stop sets it back to BlackTheme so that every test starts from the same
 * point.
 */
package com.alronix.lib.tarifjne;

import static com.alronix.lib.tarifjne.StartApp.enterWeight;
import static com.alronix.lib.tarifjne.StartApp.idle;
import static com.alronix.lib.tarifjne.StartApp.screen;
import static com.alronix.lib.tarifjne.StartApp.searchView;
import static com.alronix.lib.tarifjne.StartApp.select;
import static com.alronix.lib.tarifjne.StartApp.submitCity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alronix.lib.SQLite.DataBaseHelper;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ActivityController<MainActivity> controller;

	@Before
	public void start() {
		// setup runs the activity from create to resume, and idle then runs any work it posted to
		// the main looper.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		idle();
	}

	@After
	public void stop() throws Exception {
		controller.pause().stop().destroy();
		setStaticTheme(R.style.BlackTheme);
	}

	/** The chosen theme lives in a static field, as in an app process; a new start begins at BlackTheme. */
	private static void setStaticTheme(int theme) throws Exception {
		// The field is private and static, so it is set through reflection, with null as the
		// target.
		Field f = MainActivity.class.getDeclaredField("currentTheme");
		f.setAccessible(true);
		f.set(null, theme);
	}

	/**
	 * setQuery without submit only refreshes the suggestions cursor; column 1 holds the city name
	 * without the "To " prefix.
	 */
	private static List<String> suggestions(MainActivity activity, String typed) {
		searchView(activity).setQuery(typed, false);
		Cursor c = searchView(activity).getSuggestionsAdapter().getCursor();
		List<String> names = new ArrayList<String>();
		for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext())
			names.add(c.getString(1));
		return names;
	}

	/**
	 * SearchView does not expose its text field, so the view tree is searched depth first and the
	 * first AutoCompleteTextView found is returned, or null if there is none.
	 */
	private static AutoCompleteTextView queryField(View v) {
		if (v instanceof AutoCompleteTextView)
			return (AutoCompleteTextView) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			AutoCompleteTextView found = queryField(((ViewGroup) v).getChildAt(i));
			if (found != null)
				return found;
		}
		return null;
	}

	@Test
	public void startSeedsDatabaseLoadsAdAndShowsHint() {
		MainActivity activity = controller.get();
		assertTrue(activity.findViewById(R.id.adView1) instanceof AdView);
		assertEquals(activity.getString(R.string.clickSearch), ((TextView) activity.findViewById(R.id.textMsg1)).getText().toString());
		// Seven seeded cities and tariff version 1 are the starting state the other tests rely on.
		assertEquals(7, DataBaseHelper.CITIES.size());
		assertEquals(1, activity.myDbHelper.getTariffVersion());
	}

	/**
	 * For the last assertion, "j" leaves the cursor as "kab" left it, three rows, so a single
	 * letter starts no new suggestion query.
	 */
	@Test
	public void typingSuggestsPrefixThenSubstringWithoutExcludedCities() {
		MainActivity activity = controller.get();
		// BANDAR LAMPUNG (excities 6) starts with "band" too
		assertEquals(List.of("BANDUNG", "BANDUNGAN, KAB.SEMARANG"), suggestions(activity, "band"));
		assertEquals(List.of("BALEENDAH, KAB.BANDUNG", "SOREANG, KAB.BANDUNG", "BANDUNGAN, KAB.SEMARANG"), suggestions(activity, "kab"));
		// one letter suggests nothing new
		assertEquals(3, suggestions(activity, "j").size());
	}

	@Test
	public void pickingSuggestionListsItsGroupAndExpandsIt() {
		MainActivity activity = controller.get();
		assertEquals(List.of("SOREANG, KAB.BANDUNG"), suggestions(activity, "sor"));
		// A suggestion tap is simulated through the text field's item click listener, at position
		// 0.
		queryField(searchView(activity)).getOnItemClickListener().onItemClick(null, null, 0, 0);
		idle();
		// Picking SOREANG, position 2, lists its group from BANDUNG onwards.
		assertTrue(screen(activity).startsWith(activity.getString(R.string.clickShare) + "\nTo BANDUNG\n"));
		ExpandableListView listView = activity.findViewById(R.id.listView1);
		assertEquals(3, listView.getExpandableListAdapter().getGroupCount());
		// Only the picked city's group is expanded, not the first one.
		assertTrue(listView.isGroupExpanded(2));
		assertFalse(listView.isGroupExpanded(0));
	}

	@Test
	public void submittingQueryListsMatchesOrSaysNotFound() {
		MainActivity activity = controller.get();
		submitCity(activity, "bandung");
		ExpandableListView listView = activity.findViewById(R.id.listView1);
		// "bandung" matches BANDUNG and BANDUNGAN, and the first match is expanded.
		assertEquals(2, listView.getExpandableListAdapter().getGroupCount());
		assertTrue(listView.isGroupExpanded(0));
		assertTrue(screen(activity).contains("To BANDUNGAN, KAB.SEMARANG\n"));
		submitCity(activity, "medan");
		// The screen holds only the message line, so no city remains listed after a failed search.
		assertEquals(activity.getString(R.string.notFound) + "\n", screen(activity));
	}

	@Test
	public void weightPricesTheListAndClearIconEmptiesIt() {
		MainActivity activity = controller.get();
		submitCity(activity, "jakarta");
		enterWeight(activity, "3");
		// The REG row that reads Rp 9,000 at 1 kg reads Rp 27,000 at 3 kg.
		assertTrue(screen(activity).contains("REG | Rp 27,000 | 1-2 days\n"));
		EditText et = activity.findViewById(R.id.editWeight1);
		// An up event at x = 1, far from the clear icon, leaves the text alone.
		et.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 5, 0));
		assertEquals("3", et.getText().toString());
		// An up event one pixel inside the right edge falls on the clear icon and empties the
		// field.
		et.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, et.getRight() - 1, 5, 0));
		assertEquals("", et.getText().toString());
		// An empty weight prices at 1 kg again.
		et.onEditorAction(0);
		assertTrue(screen(activity).contains("REG | Rp 9,000 | 1-2 days\n"));
	}

	@Test
	public void longPressOnCityCopiesAndSharesItsTariffs() {
		MainActivity activity = controller.get();
		submitCity(activity, "jakarta");
		ExpandableListView listView = activity.findViewById(R.id.listView1);
		// position 1 is the header row of the expanded group: not shared
		assertFalse(listView.getOnItemLongClickListener().onItemLongClick(listView, null, 1, listView.getItemIdAtPosition(1)));
		// Position 0 is the JAKARTA group row, which copies and shares; the call returns true.
		assertTrue(listView.getOnItemLongClickListener().onItemLongClick(listView, null, 0, listView.getItemIdAtPosition(0)));
		// The shared text names the weight ("1kg") and lists every tariff row below its own
		// header.
		String text = "Tarif JNE - Alronix\nTo JAKARTA 1kg \nService | Tariff | Delivery\n"
				+ "REG | Rp 9,000 | 1-2 days\nYES | Rp 18,000 | 1 days\n";
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		// The share goes out as a chooser that wraps an ACTION_SEND intent carrying the same text.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void helpAndAboutShowToasts() {
		MainActivity activity = controller.get();
		select(activity, R.id.mi_help);
		assertTrue(ShadowToast.getTextOfLatestToast().contains(activity.getString(R.string.clickShare)));
		select(activity, R.id.mi_about);
		// The about toast ends with the app version, the app code and the tariff version from the
		// database.
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("App version: 1.0\nApp code: 1\nTariff version: 1\n"));
	}

	@Test
	public void themeChoiceIsStoredAppliedAndKeptOnNextStart() throws Exception {
		select(controller.get(), R.id.mi_theme);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The positive button picks LightTheme, the choice the dialog starts on.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// The activity is recreated on the new theme, so the theme is read from the instance the
		// controller now holds.
		assertEquals(R.style.LightTheme, (int) shadowOf(controller.get()).callGetThemeResId());
		assertEquals(R.style.LightTheme, controller.get().myDbHelper.getTheme());

		controller.pause().stop().destroy();
		// Resetting the static field proves that the next start takes LightTheme from the database
		// and not from memory.
		setStaticTheme(R.style.BlackTheme);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		assertEquals(R.style.LightTheme, (int) shadowOf(controller.get()).callGetThemeResId());
		// A fresh start shows the search hint again, not the previous list.
		assertTrue(screen(controller.get()).startsWith(controller.get().getString(R.string.clickSearch)));
	}
}
