/*
 * Imports a small sheet through DataBaseHelper.importTarifGoogleCSV and checks the result in two
 * places: the static DataBaseHelper.CITIES list, and the tariff table read back with raw SQL. The
 * connection is closed in finally, so a failed assertion does not leave the singleton's database
 * open.
 */
package com.alronix.lib.SQLite;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {

	@Test
	public void googleImportGroupsCitiesAndConvertsTariffs() {
		Context ctx = RuntimeEnvironment.getApplication();
		// The helper is a singleton, so this is the same instance that MainActivity and the other
		// tests use.
		DataBaseHelper db = DataBaseHelper.getInstance(ctx);
		try {
			// The sheet begins with a header row; every field is quoted and rows end in CRLF. Each
			// destination is written as "place;group", and the three places give three cities.
			db.importTarifGoogleCSV("\"Tujuan\",\"EDT\",\"Tarif\",\"Tarif per kg\",\"Min kg\",\"Layanan\"\r\n"
					+ "\"CIMAHI;KAB.BANDUNG\",\"2-3\",\"12500\",\"9000\",\"1\",\"reg\"\r\n"
					+ "\"COBLONG;BANDUNG\",\"1\",\"20000\",\"0\",\"1\",\"YES\"\r\n"
					+ "\"COBLONG;BANDUNG\",\"3-5\",\"40000\",\"4000\",\"10\",\"JTR\"\r\n"
					+ "\"COBLONG;BANDUNG\",\"4-5\",\"15000\",\"15000\",\"1\",\"\"\r\n"
					+ "\"TANJUNG \"\"PRIOK\"\";JAKARTA UTARA\",\"1\",\"9000\",\"9000\",\"1\",\"EXPRESS\"\r\n", ctx);

			// "X;KAB.Y" and "Z;Y" share a group; a doubled quote becomes an apostrophe
			assertEquals(3, DataBaseHelper.CITIES.size());
			// Both BANDUNG rows join group 1.
			assertEquals(1, DataBaseHelper.CITIES.get(1).getCityId());
			// JAKARTA UTARA starts a new group, 2.
			assertEquals(2, DataBaseHelper.CITIES.get(2).getCityId());
			assertEquals("TANJUNG 'PRIOK';JAKARTA UTARA", DataBaseHelper.CITIES.get(2).getCity());

			// cityId is the city's position plus one, prices are in thousands, known services are indexes,
			// an empty service is kept as ""
			Cursor c = db.openConnection(ctx).rawQuery("SELECT cityId, EDT, tarif1, tarif2, minkg, service FROM tariff ORDER BY id", null);
			// Rows are flattened to "cityId,EDT,tarif1,tarif2,minkg,service" lines so the whole
			// table compares in one assertion.
			StringBuilder rows = new StringBuilder();
			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext())
				rows.append(c.getInt(0)).append(',').append(c.getString(1)).append(',').append(c.getInt(2)).append(',')
						.append(c.getInt(3)).append(',').append(c.getInt(4)).append(',').append(c.getString(5)).append('\n');
			c.close();
			// Worked from the sheet: 12500 and 9000 are stored as 12 and 9. Lower-case "reg" still
			// becomes 1, while "YES" gives 2 and "JTR" gives 5. EXPRESS has no index and stays as
			// text.
			assertEquals("1,2-3,12,9,1,1\n2,1,20,0,1,2\n2,3-5,40,4,10,5\n2,4-5,15,15,1,\n3,1,9,9,1,EXPRESS\n", rows.toString());
		} finally {
			db.closeConnection();
		}
	}
}
