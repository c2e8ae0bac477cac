/*
 * Runs CitiesDataSource against the database that DataBaseHelper seeds, under Robolectric. It
 * checks both ways getAllCities chooses cities: a picked position lists that position's whole
 * group, and a typed query with position -1 lists prefix matches before the rest. Each test opens
 * a connection through the singleton helper and closes it afterwards.
 */
package com.alronix.lib.SQLite;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CitiesDataSourceTest {

	private DataBaseHelper db;
	private CitiesDataSource source;

	@Before
	public void open() {
		Context ctx = RuntimeEnvironment.getApplication();
		db = DataBaseHelper.getInstance(ctx);
		// The source uses the helper's open connection, so that connection must stay open until
		// close runs after the test.
		source = new CitiesDataSource(ctx, db.openConnection(ctx));
	}

	@After
	public void close() {
		db.closeConnection();
	}

	/**
	 * Compares the shown names, which carry a leading "To " that the stored names lack.
	 */
	private static List<String> names(List<City> cities) {
		List<String> names = new ArrayList<String>();
		for (City c : cities)
			names.add(c.getCity());
		return names;
	}

	@Test
	public void pickedCityListsTheRunOfItsGroup() {
		// SOREANG (2) steps back to BANDUNG (0); JAKARTA (3) stops before the next group
		assertEquals(List.of("To BANDUNG", "To BALEENDAH, KAB.BANDUNG", "To SOREANG, KAB.BANDUNG"), names(source.getAllCities("", 2)));
		assertEquals(List.of("To JAKARTA"), names(source.getAllCities("", 3)));
	}

	@Test
	public void queryMatchesPrefixFirstThenSubstringAndSkipsExcluded() {
		// BALEENDAH, KAB.BANDUNG holds "band" after "KAB." yet is absent from this exact list, so
		// the second pass is narrower than any substring.
		assertEquals(List.of("To BANDUNG", "To BANDUNGAN, KAB.SEMARANG"), names(source.getAllCities("band", -1)));
		// None of these names starts with "kab", so all three come from the second pass, in table
		// order.
		assertEquals(List.of("To BALEENDAH, KAB.BANDUNG", "To SOREANG, KAB.BANDUNG", "To BANDUNGAN, KAB.SEMARANG"), names(source.getAllCities("kab", -1)));
		// BANDAR LAMPUNG is in excities: never matched by a query, but listed with all cities
		assertEquals(0, source.getAllCities("lampung", -1).size());
		assertEquals(7, source.getAllCities().size());
	}
}
