/*
 * Owns the SQLite database holding the city and tariff tables, plus a shared in-memory city list.
 * getInstance reads names and settings from resources into static fields, builds the single helper
 * and loads CITIES; loading opens the database and so triggers onCreate or onUpgrade. Those create
 * both tables and fill them according to MODE: from asset CSV files when MODE is 0, or with only
 * the data-source row when MODE is 1. importTarifGoogleCSV replaces both tables from downloaded
 * text and reloads CITIES. The tariff table also carries settings rows: id 0 holds the version in
 * tarif1 and the theme in cityId, and id -1 holds a name in EDT and a URL in service.
 */
package com.alronix.lib.SQLite;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alronix.lib.tarifjne.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataBaseHelper extends SQLiteOpenHelper {


    // Table Names
    public static final String TABLE_CITY = "city";
    public static final String TABLE_TARIFF = "tariff";
    // Column Names
    public static final String CITY_NAME = "cityName";
    public static final String CITY_ID = "id";
    public static final String CITY_CID = "cityId";

    //column Tarif
    public static final String TARIFF_CITYID = "cityId";
    public static final String TARIFF_EDT = "EDT";
    public static final String TARIFF_ID = "id";
    public static final String TARIFF_MIN_KG = "minkg";
    public static final String TARIFF_TARIFF1 = "tarif1";
    public static final String TARIFF_TARIFF2 = "tarif2";
    public static final String TARIFF_SERVICE = "service";

    /**
     * Row cap passed by CitiesDataSource as the limit on cities returned per lookup.
     */
    public static final int ROW_LIMIT = 40;

    /**
     * Selects the data source: 0 loads bundled asset CSV files, while 1 uses the name and URL from
     * resources and leaves the tables empty until an import. It must be set before the first
     * getInstance, since that call and onCreate both read it.
     */
    public static int MODE = 0;

    private static String DB_NAME;
    private static final String DATABASE_CREATE_TARIFF = "CREATE TABLE " + TABLE_TARIFF + " " +
            "(cityId  INTEGER, " +
            "EDT VARCHAR," +
            "tarif1   INTEGER, " +
            "tarif2   INTEGER, " +
            "minkg   INTEGER," +
            "id  INTEGER PRIMARY KEY UNIQUE," +
            "service VARCHAR " +
            ");";

    private static final String DATABASE_CREATE_CITY = "CREATE TABLE " + TABLE_CITY + " " +
            "(cityName VARCHAR, " +
            "id INTEGER PRIMARY KEY UNIQUE, " +
            "cityId INTEGER" +
            ");";

    /**
     * City rows in the order the query returns them, rebuilt by getCities. CitiesDataSource uses
     * each entry's list position as the city id.
     */
    public static List<CityData> CITIES = null;
    /**
     * One-based city ids, as strings, that name searches skip. It is filled only in MODE 0 and is
     * empty otherwise.
     */
    public static List<String> EXCITIES;
    public static String TARIFF_NAME = null;

    private SQLiteDatabase myDataBase;

    private final Context myContext;
    private static DataBaseHelper mInstance = null;
    private static String GOOGLE_URL;


    /**
     * Resource values must be read into the static fields before the constructor runs, because the
     * constructor builds the file name from DB_NAME. The instance must also be stored before
     * getCities is called, since that static method reaches the database through mInstance.
     */
    public static DataBaseHelper getInstance(Context ctx) {

        // Use the application context, which will ensure that you
        // don't accidentally leak an Activity's context.
        if (mInstance == null) {
            Resources res = ctx.getResources();
            DB_NAME = res.getString(R.string.db_name);
            TARIFF_VER = Integer.parseInt(res.getString(R.string.tariffV));
            EXCITIES = new ArrayList<String>();
            mInstance = new DataBaseHelper(ctx.getApplicationContext());
            if ( MODE == 0 ) {
                String excitiesText = res.getString(R.string.excities);
                if (excitiesText.trim().length() > 0) {
                    // Arrays.asList gives a fixed-size list backed by the split array, so EXCITIES
                    // can be read but not added to.
                    EXCITIES = Arrays.asList(excitiesText.split(","));
                }
            } else if ( MODE == 1 ) {
                String[] google_url= res.getStringArray(R.array.google_url);
                if ( google_url.length > 0 ) {
                    // Only the first array entry is used, in the form name;url. An entry without a
                    // ';' leaves TARIFF_NAME and GOOGLE_URL unset.
                    String[] aLine = google_url[0].split(";");
                    if ( aLine.length > 1) {
                        TARIFF_NAME = aLine[0];
                        GOOGLE_URL = aLine[1];
                    }
                }
            }
            CITIES = getCities(ctx);
        }


        return mInstance;
    }

    /**
     * Opens the writable database on first use and caches it. That first open creates or upgrades
     * the file through onCreate or onUpgrade.
     */
    public SQLiteDatabase openConnection(Context ctx) throws SQLException {
        if ( myDataBase == null ) {
            if ( mInstance == null ) {
                getInstance(ctx);
            }
            myDataBase = mInstance.getWritableDatabase();
        }

        return myDataBase;
    }

    /**
     * Closes the helper and the cached handle and clears the singleton, so the next getInstance
     * re-reads resources, rebuilds the helper and reloads CITIES.
     */
    public synchronized void closeConnection() {

        if(mInstance != null) {
            mInstance.close();
            myDataBase.close();
            mInstance = null;
            myDataBase = null;
        }

    }

    /**
     * Constructor
     * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
     */
    public DataBaseHelper(Context context) {
        // The file is DB_NAME plus .db. Raising DB_VERSION makes existing installs run onUpgrade,
        // which rebuilds both tables.
        super(context, DB_NAME + ".db", null, DB_VERSION);
        this.myContext = context;
    }
    /**
     * Loads tariffs from the asset named DB_NAME.csv and cities from city.csv. A missing file
     * becomes a RuntimeException, which leaves the caller's transaction unmarked as successful, so
     * its changes are rolled back.
     */
    private void copyFromCSV(SQLiteDatabase mDb) {

        InputStream csvInput;
        try {
            csvInput = myContext.getAssets().open(DB_NAME + ".csv");
            importTarifCSV(csvInput,mDb);
        } catch (IOException e) {
            throw new RuntimeException("Error in open Tariff CSV file: " + DB_NAME + ".csv:" + e);
        }
        try {
            csvInput = myContext.getAssets().open("city" + ".csv");
            importCityCSV(csvInput,mDb);
        } catch (IOException e) {
            throw new RuntimeException("Error in open city CSV file: city.csv:" + e);
        }
    }
    public int getTariffVersion () {

        return getTariffVersion(true);
    }
    /**
     * Reads the settings row with id 0: tarif1 when bVer is true, otherwise cityId, which holds
     * the theme. Returns 0 when that row does not exist. Needs openConnection to have set
     * myDataBase first.
     */
    private int getTariffVersion (boolean bVer) {
        Cursor cursor = null;
        int version = 0;
        try {
            cursor = myDataBase.rawQuery("SELECT " + TARIFF_TARIFF1 + "," + TARIFF_CITYID + " FROM " + TABLE_TARIFF + " WHERE id=0", null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                if ( bVer ) {
                    version = cursor.getInt(cursor.getColumnIndex(TARIFF_TARIFF1));
                } else {
                    version = cursor.getInt(cursor.getColumnIndex(TARIFF_CITYID));
                }
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return version;
    }
    public int getTheme () {

        return getTariffVersion(false);
    }
    /**
     * Inserts the settings row with id 0, storing the version in tarif1 and R.style.BlackTheme in
     * cityId as the starting theme. Imported tariff rows take ids from their line number starting
     * at 1, so id 0 does not clash with them.
     */
    private void setTariffVersion (int version, SQLiteDatabase mDb) {
        try {
            mDb.beginTransaction();
            ContentValues cv_items = new ContentValues();
            cv_items.put(CITY_CID,R.style.BlackTheme);
            cv_items.put(TARIFF_EDT,"");
            cv_items.put(TARIFF_TARIFF1,version);
            cv_items.put(TARIFF_TARIFF2,0);
            cv_items.put(TARIFF_MIN_KG,0);
            cv_items.put(CITY_ID,0);
            cv_items.put(TARIFF_SERVICE,"");
            mDb.insert(TABLE_TARIFF, null, cv_items);
            mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
        }
    }

    /**
     * Stores the theme by updating cityId of the id 0 row; if that row is absent, nothing changes.
     */
    public void setTheme (int theme) {

        try {
            myDataBase.beginTransaction();
            ContentValues cv_items = new ContentValues();
            cv_items.put(TARIFF_CITYID,theme);
            myDataBase.update(TABLE_TARIFF,cv_items,CITY_ID+"=0",null);

            myDataBase.setTransactionSuccessful();
        } finally {
            myDataBase.endTransaction();
        }

    }
    public void setTariffVersion (int version) {

        setTariffVersion(version,myDataBase);
    }
    private static int TARIFF_VER;
    private static final int DB_VERSION = 10;

    /**
     * Empties the tariff table, then inserts each line after the first, which is treated as a
     * header. The line index becomes the row id, so the first data line gets id 1. Lines are split
     * on plain commas with no quote handling.
     */
    public void importTarifCSV(InputStream reader, SQLiteDatabase mDb) {
        mDb.execSQL("DELETE FROM "+TABLE_TARIFF);

        String aDataRow = "";
        boolean bSkip = true;
        BufferedReader myReader = new BufferedReader(new InputStreamReader(reader));
        int i = 0;
        try {
            while ((aDataRow = myReader.readLine()) != null) {
                if ( !bSkip ) {
                    insertTariff(aDataRow,mDb,i);
                }
                i++;
                bSkip = false;
            }
        } catch (IOException ex) {
            throw new RuntimeException("Error in reading Tarif CSV file: " + ex);
        } finally {
            try {
                myReader.close();
            } catch (IOException e) {
                throw new RuntimeException("Error while closing input stream: " + e);
            }
        }

    }
    /**
     * Empties the city table and reads each line after the header as id, group id, name, with the
     * name taken from the third comma field. A line with fewer than three fields or non-numeric
     * ids throws and stops the import.
     */
    public void importCityCSV(InputStream reader, SQLiteDatabase mDb) {
        mDb.execSQL("DELETE FROM "+TABLE_CITY);
        String aDataRow = "";
        boolean bSkip = true;
        BufferedReader myReader = new BufferedReader(new InputStreamReader(reader));
        int i = 0;
        try {
            while ((aDataRow = myReader.readLine()) != null) {
                if ( !bSkip ) {
                    String[] parts = aDataRow.split(",");
                    if ( parts.length > 0) {
                        insertCity(parts[2], mDb, Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
                    }
                }
                i++;
                bSkip = false;
            }
        } catch (IOException ex) {
            throw new RuntimeException("Error in reading City CSV file: " + ex);
        } finally {
            try {
                myReader.close();
            } catch (IOException e) {
                throw new RuntimeException("Error while closing input stream: " + e);
            }
        }

    }
    private void insertTariff(String aDataRow, SQLiteDatabase mDb, int rowId) {
        // Tariff CSV columns are cityId, EDT, tarif1, tarif2, minkg, service. Lines with an empty
        // first field are skipped; an empty or missing service is stored as "".
        String[] myRow = aDataRow.split(",");
        if (myRow.length > 0 && !myRow[0].equalsIgnoreCase("")) {
            ContentValues cv_items = new ContentValues();
            cv_items.put(TARIFF_CITYID, myRow[0]);
            cv_items.put(TARIFF_EDT, myRow[1]);
            cv_items.put(TARIFF_TARIFF1, myRow[2]);
            cv_items.put(TARIFF_TARIFF2, myRow[3]);
            cv_items.put(TARIFF_MIN_KG, myRow[4]);
            // The id comes from the caller's line index, not from the CSV row.
            cv_items.put(TARIFF_ID, rowId);
            cv_items.put(TARIFF_SERVICE, myRow.length > 5 ? myRow[5] : "");
            mDb.insert(TABLE_TARIFF, null, cv_items);
        }
    }

    /**
     * Runs when the file is first created. Both tables are created and filled in one transaction,
     * so a failed CSV read leaves no partial tables.
     */
    @Override
    public void onCreate(SQLiteDatabase mDb) {

        try {
            mDb.beginTransaction();
            mDb.execSQL(DATABASE_CREATE_TARIFF);

            mDb.execSQL(DATABASE_CREATE_CITY);
            if ( MODE == 0) {
                copyFromCSV(mDb);
                setTariffVersion(TARIFF_VER,mDb);
            } else if ( MODE == 1 ) {
                setGoogleURL( mDb);
            }
            mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
        }

    }

    // Method is called during an upgrade of the database,
    //  e.g. if you increase the database version
    @Override
    public void onUpgrade(SQLiteDatabase mDb, int oldVersion, int newVersion) {
        // Ignores both version numbers: both tables are dropped and rebuilt exactly as in
        // onCreate, so the settings rows are written afresh.
        try {
            mDb.beginTransaction();

            mDb.execSQL("DROP TABLE IF EXISTS " + TABLE_CITY);
            mDb.execSQL("DROP TABLE IF EXISTS " + TABLE_TARIFF);
            mDb.execSQL(DATABASE_CREATE_TARIFF);

            mDb.execSQL(DATABASE_CREATE_CITY);
            if ( MODE == 0) {
                copyFromCSV(mDb);
                setTariffVersion(TARIFF_VER,mDb);
            } else if ( MODE == 1 ) {
                setGoogleURL( mDb);
            }
            mDb.setTransactionSuccessful();
        }finally{
            mDb.endTransaction();
        }

    }

    /**
     * Replaces both tables with rows parsed from downloaded CSV text inside one transaction, then
     * reloads CITIES; the first line is skipped as a header. A line's first field names a city:
     * consecutive lines with the same first field share one city row, and each line with at least
     * five fields adds one tariff. Needs openConnection to have set myDataBase.
     */
    public void importTarifGoogleCSV(String strTarif, Context ctx) {
        try {
            myDataBase.beginTransaction();
            myDataBase.execSQL("DELETE FROM " + TABLE_TARIFF);
            myDataBase.execSQL("DELETE FROM " + TABLE_CITY);

            strTarif = strTarif.replace("\r","");
            String[] aRow = strTarif.split("\n");
            String line;
            String[] parts;
            String prevGroup = "";
            int i = 0;
            String prevCityId = "";
            int cId = 0;
            for (int j=1; j<aRow.length;j++) {
                line = aRow[j];
                // Flattens quoted CSV: the "," separator becomes a comma, a doubled quote becomes
                // an apostrophe and remaining quotes are dropped, so "A;B","2" becomes A;B,2.
                // Commas inside a quoted field still split it.
                line = line.replace("\",\"",",");
                line = line.replace("\"\"","'");
                line = line.replace("\"","");
                parts = line.split(",");
                if ( parts.length > 0 ) {
                    if ( !prevCityId.equalsIgnoreCase(parts[0])) {
                        prevCityId = parts[0];
                        String[] subparts = prevCityId.split(";");
                        // The group key is the last ';' part with any KAB. text removed, so
                        // A;KAB.B and C;B share group B and the same cId. cId increases only when
                        // the key differs from the previous city's.
                        subparts[subparts.length - 1] = subparts[subparts.length - 1].replace("KAB.","");
                        if ( !prevGroup.equalsIgnoreCase(subparts[subparts.length - 1])) {
                            cId++;
                            prevGroup = subparts[subparts.length - 1];
                        }
                        // City row ids count from 0 and i is then advanced, so tariffs below use
                        // i, which equals the city's row id plus 1. CitiesDataSource looks tariffs
                        // up with id + 1 to match.
                        insertCity(prevCityId, myDataBase, i, cId);
                        i++;
                    }
                    if ( parts.length > 4) {
                        // Prices are divided by 1000 with integer division, so 15500 becomes 15. A
                        // non-numeric price throws NumberFormatException, which rolls back the
                        // whole import.
                        long price = (Long.parseLong(parts[2]))/1000;
                        long price1 = (Long.parseLong(parts[3]))/1000;
                        String service = parts.length > 5 ? parts[5] : "";
                        // A service name matching an entry of Tariff.serType, ignoring case, is
                        // stored as that entry's index; an unmatched name is kept as text.
                        for ( int k = 0; k < Tariff.serType.length;k++ ) {
                            if ( service.equalsIgnoreCase(Tariff.serType[k]) ) {
                                service = k+"";
                            }
                        }
                        line =  i+","+
                                parts[1]+","+
                                price+","+
                                price1+","+
                                parts[4]+","+
                                service;
                        // The line index j is the tariff row id, so ids start at 1.
                        insertTariff(line, myDataBase, j);
                    }
                }

            }

            myDataBase.setTransactionSuccessful();
        } finally {
            myDataBase.endTransaction();

            // Runs in finally, so CITIES is reloaded from the table even when the import failed
            // and was rolled back.
            CITIES = getCities(ctx);
        }
    }
    private void insertCity(String city, SQLiteDatabase mDb, int rowId, int cityCId) {

        ContentValues cv_items = new ContentValues();
        cv_items.put(CITY_ID, rowId);
        cv_items.put(CITY_NAME, city);
        cv_items.put(CITY_CID, cityCId);
        mDb.insert(TABLE_CITY, null, cv_items);
    }

    /**
     * Reads every city row through the singleton's connection, taking the name from column 0 and
     * the group id from column 2 to match the city table layout. Requires mInstance to be set.
     */
    public static List<CityData> getCities(Context ctx) {
        Cursor cursor = mInstance.openConnection(ctx).rawQuery("SELECT * FROM city", null);

        List<CityData> cityList = new ArrayList<CityData>();
        CityData cityData;

        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                cityData = new CityData();
                cityData.setCityId(cursor.getLong(2));
                cityData.setCity(cursor.getString(0));
                cityList.add(cityData);
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }

        return cityList;
    }

    /**
     * Returns {name, URL} from the id -1 settings row, or two empty strings when that row is
     * missing.
     */
    public String[] getGoogleURL () {
        Cursor cursor = null;
        String[] googleURL = {"",""};
        try {
            cursor = myDataBase.rawQuery("SELECT " + TARIFF_EDT+","+TARIFF_SERVICE + " FROM " + TABLE_TARIFF + " WHERE id=-1", null);
            if ( cursor.getCount() > 0 ) {
                cursor.moveToFirst();
                googleURL[0] = cursor.getString(cursor.getColumnIndex(TARIFF_EDT));
                googleURL[1] = cursor.getString(cursor.getColumnIndex(TARIFF_SERVICE));
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return googleURL;
    }
    /**
     * Uses the name and URL that getInstance read from resources.
     */
    private void setGoogleURL (SQLiteDatabase mDb) {
        setGoogleURL(TARIFF_NAME,GOOGLE_URL,mDb);
    }
    public void setGoogleURL (String Name, String URL) {

        setGoogleURL(Name, URL, myDataBase);
    }
    /**
     * Writes the id -1 settings row with CONFLICT_REPLACE, so repeated calls keep a single row.
     * TARIFF_NAME is updated only for a non-empty name.
     */
    private void setGoogleURL (String Name, String URL, SQLiteDatabase mDb) {
        try {
            mDb.beginTransaction();
            ContentValues cv_items = new ContentValues();
            cv_items.put(CITY_CID,0);
            cv_items.put(TARIFF_EDT,Name);
            cv_items.put(TARIFF_TARIFF1,0);
            cv_items.put(TARIFF_TARIFF2,0);
            cv_items.put(TARIFF_MIN_KG,0);
            cv_items.put(CITY_ID,-1);
            cv_items.put(TARIFF_SERVICE,URL);

            mDb.insertWithOnConflict(TABLE_TARIFF,null, cv_items, SQLiteDatabase.CONFLICT_REPLACE);
            if ( !Name.equalsIgnoreCase("")) {
                TARIFF_NAME = Name;
            }
            mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
        }
    }

}
