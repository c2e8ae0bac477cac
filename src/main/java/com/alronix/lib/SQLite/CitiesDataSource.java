/*
 * Turns the in-memory city list in DataBaseHelper.CITIES into City objects for display and
 * attaches each city's rows from the tariff table. Callers go through getAllCities, which calls
 * the private getCities scanner. That scanner builds each City with cursorToCity and fills its
 * tariffs with getAllTariffs, keeping only cities that have at least one tariff row. A city's id
 * is its index in CITIES, and its tariff rows are looked up under that index plus one. CITIES must
 * already be loaded, and the database handle passed in must be open, before any method here is
 * called.
 */
package com.alronix.lib.SQLite;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.alronix.lib.tarifjne.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CitiesDataSource {

    private Context context;
    private SQLiteDatabase mDB;


    public CitiesDataSource(Context context, SQLiteDatabase db) {
        this.context = context;
        this.mDB = db;
    }

    /**
     * Builds a two-column cursor (_ID, city) with one row per CITIES entry. The list index is used
     * as _ID, and each ';' in the name becomes ', ', so "A;B" shows as "A, B".
     */
    public MatrixCursor getCitiesOnly() {
        String[] columnNames = {BaseColumns._ID, "city"};
        Object[] temp = new Object[]{0 , "default"};
        MatrixCursor cursor = new MatrixCursor(columnNames);

        for(int i=0; i < DataBaseHelper.CITIES.size(); i++) {
            temp[0] = i;
            temp[1] = DataBaseHelper.CITIES.get(i).getCity().replace(";", ", ");
            cursor.addRow(temp);
        }
        return cursor;
    }

    /**
     * Scans CITIES from a start index and returns matching cities that have tariffs. With bLike,
     * names are matched against strCity upper-cased in Locale.US: by prefix when bStartW is set,
     * by substring otherwise, and excluded indexes are skipped. Without bLike, a cityIndex of -1
     * takes every row, while any other index returns the rows of that index's city group. A limit
     * of 0 means no cap.
     */
    private List<City> getCities (String strCity,boolean bLike,boolean bStartW,int limit,int cityIndex) {

        boolean bCId = false;
        long cId = 0;
        int start = 0;
        if ( cityIndex == -1 ) {
            start = 0;
        } else {
            start = cityIndex;
            bCId = true;
            cId = DataBaseHelper.CITIES.get(cityIndex).getCityId();
            if ( cityIndex > 0 ) {
                // step back to the first entry of the same city group, at most 39 rows
                int needStart = start - 39;
                if ( needStart < 0 ) {
                    needStart = 0;
                }
                start = needStart;
                // Walks backwards from the row before cityIndex; the first row with a different
                // group id marks the boundary, and start becomes the row after it. Example:
                // cityIndex 50 gives needStart 11; if row 47 differs, start is 48; if rows 11 to
                // 49 all match, start stays 11.
                for (int i=cityIndex-1;i >= needStart;i--) {
                    if ( cId != DataBaseHelper.CITIES.get(i).getCityId() ) {
                        start = i + 1;
                        break;
                    }
                }
            }
        }

        City city;
        List<City> cities = new ArrayList<City>();
        for(int i=start;i < DataBaseHelper.CITIES.size();i++) {
            city = null;
            String ct = DataBaseHelper.CITIES.get(i).getCity().replace(";", ", ");
            if ( bLike ) {
                if ( bStartW ) {
                    // Only the query is upper-cased, so a lower-case letter in the stored name
                    // never matches. The name is compared in its ', ' form.
                    if (ct.startsWith(strCity.toUpperCase(Locale.US)) && !isExclude(i)) {
                        city = cursorToCity(i, ct);
                    }
                } else {
                    if (ct.contains(strCity.toUpperCase(Locale.US)) && !isExclude(i)) {
                        city = cursorToCity(i, ct);
                    }
                }
            } else {
                // In group mode the scan stops at the first row whose group id differs from the
                // chosen one, so only one consecutive run of rows is returned.
                if ( bCId ) {
                    if ( cId == DataBaseHelper.CITIES.get(i).getCityId() ) {
                        city = cursorToCity(i, ct);
                    } else {
                        break;
                    }
                } else {
                    city = cursorToCity(i, ct);
                }
            }
            if ( city != null ) {
                // getAllTariffs always puts a header row first, so a size above 1 means the city
                // has at least one real tariff row. Cities without tariffs are dropped and do not
                // count toward the limit.
                city.tariffs = getAllTariffs(city.getId() + 1L);
                if ( city.tariffs.size() > 1 ) {
                    cities.add(city);
                }
            }
            // The limit counts kept cities, not scanned rows: with ROW_LIMIT 40 the scan ends once
            // 40 cities with tariffs are collected.
            if (cities.size() >= limit && limit != 0) break;
        }

        return cities;
    }
    /**
     * Reports whether the city at this list index is listed in EXCITIES. That list holds one-based
     * ids as strings, so index 4 is looked up as "5".
     */
    public static boolean isExclude (int index) {
        boolean found = false;
        String idStr = (index + 1) + "";
        for ( int i = 0; i < DataBaseHelper.EXCITIES.size(); i++) {
            if ( DataBaseHelper.EXCITIES.get(i).equalsIgnoreCase(idStr)) {
                found = true;
                break;
            }
        }
        return found;
    }

    public List<City> getAllCities() {
        return getCities("", false, false,DataBaseHelper.ROW_LIMIT, -1);
    }

    /**
     * With cityIndex -1, searches by prefix first and falls back to substring search only when the
     * prefix search finds nothing. Otherwise strCity is ignored and the group containing cityIndex
     * is returned.
     */
    public List<City> getAllCities(String strCity, int cityIndex) {
        List<City> cities;
        if ( cityIndex == -1 ) {
            cities = getCities(strCity, true, true, DataBaseHelper.ROW_LIMIT, cityIndex);
            if (cities.size() == 0) {
                cities = getCities(strCity, true, false, DataBaseHelper.ROW_LIMIT, cityIndex);
            }
        } else {
            cities = getCities(strCity, false, false, DataBaseHelper.ROW_LIMIT, cityIndex);
        }
        return cities;
    }

    /**
     * Builds a City whose id is the CITIES index and whose label is the R.string.To text, a space,
     * then the formatted name.
     */
    private City cursorToCity(int id, String strCity) {
        Resources res = context.getResources();
        City city = new City();
        city.setId(id);
        city.setCity(res.getString(R.string.To) + " " + strCity);
        return city;
    }

    /**
     * Returns a header row followed by one Tariff per row stored under cityId, so n stored rows
     * give a list of n + 1 entries.
     */
    public List<Tariff> getAllTariffs(Long cityId) {
        List<Tariff> tariffs = new ArrayList<Tariff>();

        Cursor cursor = mDB.rawQuery("SELECT * FROM tariff WHERE cityId = ?",new String[] {""+cityId});
        Tariff tariff;
        try {
            cursor.moveToFirst();
            // The header is built from the first row when there is one, but the loop below starts
            // on that same row, so the first stored row also appears as a normal entry.
            tariff = getTariffHeader(cursor);
            tariffs.add(tariff);

            while(!cursor.isAfterLast()) {
                tariff = cursorToTariff(cursor);
                tariffs.add(tariff);
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return tariffs;
    }

    /**
     * With no rows, the header starts from an empty Tariff. Its edt, tariff and service fields are
     * then replaced by the column label strings from resources.
     */
    private Tariff getTariffHeader(Cursor cursor) {
        Resources res = context.getResources();
        Tariff tariff = new Tariff();
        if ( cursor.getCount() > 0 ) {
            tariff = cursorToTariff(cursor);
        }
        tariff.setEdt(res.getString(R.string.edt));
        tariff.setTariff(res.getString(R.string.tariff));
        tariff.setService(res.getString(R.string.serviceName));
        return tariff;
    }
    /**
     * Reads columns by position in the tariff table layout: 1 EDT, 2 tarif1, 3 tarif2, 4 minkg, 5
     * id, 6 service. An EDT of "0" becomes a blank; any other value is followed by a space and the
     * R.string.days text.
     */
    private Tariff cursorToTariff(Cursor cursor) {
        Resources res = context.getResources();
        Tariff tariff = new Tariff();
        tariff.setId(cursor.getLong(0));
        if ( cursor.getString(1).equalsIgnoreCase("0") ) {
            tariff.setEdt(" ");
        } else {
            tariff.setEdt(cursor.getString(1) + " " + res.getString(R.string.days));
        }

        tariff.setService(cursor.getString(6));
        tariff.setTariff(cursor.getLong(2),cursor.getLong(3));
        tariff.setMinKg(cursor.getLong(4));
        // The id read from column 0 above is replaced here by the row's own id from column 5.
        tariff.setId(cursor.getLong(5));
        return tariff;
    }
}
