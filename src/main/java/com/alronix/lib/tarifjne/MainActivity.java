/*
 * Shows every city or a searched city with its tariffs for the weight typed in, using the theme
 * stored in the database. The search view's suggestions are filtered in memory from a cursor of
 * all cities. Clicking a suggestion or submitting text sets strCity and intCity, and onClick then
 * rebuilds the expandable list. Long-pressing a city copies and shares its tariffs. The menu can
 * download a tariff CSV on a background thread, import it on the UI thread and recreate the
 * activity.
 */
package com.alronix.lib.tarifjne;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.SearchView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alronix.lib.SQLite.CitiesDataSource;
import com.alronix.lib.SQLite.City;
import com.alronix.lib.SQLite.DataBaseHelper;
import com.alronix.lib.SQLite.Tariff;
import com.alronix.lib.Tools;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

public class MainActivity extends AdMobActivity implements SearchView.OnQueryTextListener {

	CursorAdapter cAdapter;
    private SearchView mSearchView;
	protected MatrixCursor mCursor;
	private EditText editWeight;
	private ExpandableListView listView;
	private String strCity = "";
	/**
	 * -1 when the search came from typed text; otherwise it holds the id of the suggestion that
	 * was clicked.
	 */
	private int intCity = -1;
	protected static final boolean bDebug = false;

	protected DataBaseHelper myDbHelper = null;  
	
	/**
	 * Static so the value survives recreate(); onCreate compares it with the theme stored in the
	 * database.
	 */
	private static int currentTheme = R.style.BlackTheme;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(currentTheme);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		String deviceId = Settings.Secure.getString(getContentResolver(), "android_id");
        initAdMob(deviceId, findViewById(R.id.adView1));
		
		myDbHelper = DataBaseHelper.getInstance(this);
		myDbHelper.openConnection(this);

		int storedTheme = myDbHelper.getTheme();
		// A stored value of 0 means no theme was saved. On a mismatch the activity switches theme
		// and recreates itself without setting up the views in this pass.
		if (storedTheme==0 || storedTheme==currentTheme)
		{
    		listView = findViewById(R.id.listView1);
    		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			    @Override
			    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			        // Get the Item from ListView
		            boolean returnValue = false;
		            // Only group rows (cities) are shared; child rows return false and are left to
		            // default handling.
		            if (ExpandableListView.getPackedPositionType(id) == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
		        		shareText((City) listView.getItemAtPosition(position));
		        		returnValue = true;
		            }
			        
			        return returnValue;
			    }
    		});
            debugMsg(getString(R.string.clickSearch), true);
    		
    		editWeight = findViewById(R.id.editWeight1);
			
    		editWeight.setOnEditorActionListener(new TextView.OnEditorActionListener() {
    		    @Override
    		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    		    {
    		        // Returning false lets the default editor action, such as closing the
    		        // keyboard, still run.
    		        onClick(v);
                    return false;
    		    }
    		});
    		
            editWeight.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // A touch released within the width of the right-hand compound drawable
                        // (index 2) clears the field.
                        if (event.getRawX() >= (editWeight.getRight() - editWeight.getCompoundDrawables()[2].getBounds().width())) {
                            
                            // Clear the text on the EditText field.
                            editWeight.setText(null);
                            
                        }
                    }
                    // Returning false keeps the normal EditText touch handling, such as cursor
                    // placement.
                    return false;
                }
            });
		}
		else
		{
			currentTheme = storedTheme;
			MainActivity.this.recreate(); 
			
		}
		
	}

	private void getWeight(TextView v) {
		// An empty field counts as 1 kg; non-digit text makes parseInt throw. The value goes into
		// the static Tariff.weight, which every Tariff reads in getStrTariff.
		int cWeight = v.getText().toString().equals("") ? 1 : Integer.parseInt(v.getText().toString());
		Tariff.weight = cWeight;
	}

	// Call from search listeners
	private void onClick() {
		onClick(findViewById(R.id.editWeight1));
	}
	
	// Call from EditText (Weight) listener and function onClick()
	private void onClick(TextView v) {
	
		// The weight is set before the list is rebuilt so the formatted prices use it.
		getWeight(v);
		debugMsg("onClick" + strCity, false);
		CitiesDataSource citiesData = new CitiesDataSource(MainActivity.this, myDbHelper.openConnection(this));
		List<City> values;
		// With no search text every city is listed; otherwise the name and the chosen id are
		// passed on.
		if (strCity.isEmpty())
			values = citiesData.getAllCities();
		else
			values = citiesData.getAllCities(strCity,intCity);

		MyExpandableListAdapter adapter = new MyExpandableListAdapter(MainActivity.this, values);
		listView.setAdapter(adapter);
		// mSearchView is assigned in onCreateOptionsMenu, so this expects the menu to have been
		// created.
		mSearchView.clearFocus();
		if (values.isEmpty() ) {
			debugMsg(getString(R.string.notFound), true);
		}
		else
		{
			debugMsg(getString(R.string.clickShare), true);
			// After a suggestion click, the list scrolls to and expands the group with that id;
			// typed searches expand the first result.
			if (intCity!=-1) {
				for (int i=0; i<values.size(); i++) {
					if (values.get(i).getId()==intCity) {
						listView.setSelection(i);
						listView.expandGroup(i);
						break;
					}
				}
			}
			else
				listView.expandGroup(0);
		}
	}

	/**
	 * Calls with bMsg false change nothing on screen.
	 */
	public void debugMsg(String strMsg, boolean bMsg) {
		TextView textMsg1 = findViewById(R.id.textMsg1);
		if (bMsg)
			textMsg1.setText(strMsg);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		debugMsg("onResume" + strCity, false);
	}

	@Override
	public void onDestroy() {
		if (myDbHelper!=null)
			myDbHelper.closeConnection();
		super.onDestroy();
	}
	
	//--------------- start search ---------------
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_items, menu);
		   
		MenuItem searchItem = menu.findItem(R.id.mi_search);
		mSearchView = (SearchView) searchItem.getActionView();
		setupSearchView();
		// Opens the search field as soon as the menu is shown.
		searchItem.expandActionView();   
		   
		return true;
		   
	}

	private void setupSearchView() {
			
		mSearchView.setIconifiedByDefault(true);
		mSearchView.setQueryHint(getString(R.string.editSearch));
		CitiesDataSource cities = new CitiesDataSource(this, myDbHelper.openConnection(this));

		// mCursor holds every city, and getCities scans it instead of querying again.
		mCursor = cities.getCitiesOnly();
		
		String[] from = { "city" };
		int[] to = { android.R.id.text1 };
		cAdapter = new SimpleCursorAdapter(this, 
				android.R.layout.simple_spinner_dropdown_item, 
				mCursor,
				from, 
				to,
				0);
		mSearchView.setSuggestionsAdapter(cAdapter);
		mSearchView.setOnQueryTextListener(this);
		mSearchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
		    
			@Override
			public boolean onSuggestionSelect(int position) {
				return false;
			}
			
			@Override
			public boolean onSuggestionClick(int position) {
			    // Column 0 is the id and column 1 the name, matching the cursor built in
			    // getCities.
			    MatrixCursor mc = (MatrixCursor) cAdapter.getItem(position);
			    strCity =  mc.getString(1);
			    intCity =  mc.getInt(0);
				// submit is false, so onQueryTextSubmit does not fire and onClick runs directly
				// with the chosen id.
				mSearchView.setQuery(strCity, false);
				onClick(); 
				return true;
			}
		});

	}



	@Override
	public boolean onQueryTextChange(String newText) {
		// Try prefix matches first, then fall back to substring matches
		MatrixCursor c = getCities(newText,true);
		// For example, typing "ja" first looks for names starting with "ja", and only if none
		// exist looks for names containing it.
		if (c.getCount()==0)
			c =  getCities(newText,false);
		
		  // Check if at least one Existing suggestion matches the provided newText
		boolean b;
		// With no matches, the empty cursor is closed and the adapter keeps its previous
		// suggestions.
		if (c.getCount() > 0) {
			cAdapter.changeCursor(c);
			b = true;
		} else {
	       c.close();
		   b = false;
		}
		return b;
	}

	private MatrixCursor getCities(String newText, boolean bStartW){
      // The scan returns once the count exceeds MaxRec, so up to 41 rows. Text shorter than
      // MinChar after trimming yields an empty cursor.
      final int MaxRec = 40;
      final int MinChar = 2;
	  MatrixCursor c = new MatrixCursor(new String[] {BaseColumns._ID, "city"});
	  if (newText.trim().length()>=MinChar){
    	  mCursor.moveToFirst();
    	  while (!mCursor.isAfterLast()) {
    		  if (bStartW) {
	    	      // Both sides are lowercased with Locale.US so matching ignores case; ids for
	    	      // which isExclude is true are skipped.
	    	      if (mCursor.getString(1).toLowerCase(Locale.US).startsWith(newText.toLowerCase(Locale.US)) && !CitiesDataSource.isExclude(mCursor.getInt(0)))
	    	    	  c.addRow(new Object[] { 
	    	    			  mCursor.getString(0),
	    	    			  mCursor.getString(1)});
    		  }
    		  else
    		  {
	    	      if (mCursor.getString(1).toLowerCase(Locale.US).contains(newText.toLowerCase(Locale.US)) && !CitiesDataSource.isExclude(mCursor.getInt(0)))
	    	    	  c.addRow(new Object[] {
	    	    			  mCursor.getString(0),
	    	    			  mCursor.getString(1)});
    		  }
    	      if (c.getCount()>MaxRec)
    	    	  return c;
    		  mCursor.moveToNext();
    	  }
	  }
	  return c;  
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Called when the action bar search text has been submitted
		// (the user has pressed the enter key).
		strCity = query;
		// Typed text has no id, so onClick expands the first result rather than a specific city.
		intCity =-1;
		onClick(); 
		return false;
	}

	// Call from MenuItem listener
	protected void onDownload() {
		if (!Tools.isOnline(this)) {
			Toast.makeText(this, getString(R.string.checkInternet), Toast.LENGTH_LONG).show();
			return;
		}
		// [0] is the sheet's name, [1] its URL; both are empty when none is stored.
		final String[] googleURL = myDbHelper.getGoogleURL();
		// With no stored URL the user is told there is no update and nothing is downloaded.
		if (googleURL[1].isEmpty()) {
			Toast.makeText(this, getString(R.string.NoUpdate), Toast.LENGTH_LONG).show();
			return;
		}
		Toast.makeText(this, getString(R.string.download_msg), Toast.LENGTH_LONG).show();
		// The network read runs off the UI thread, and the result is passed back through
		// runOnUiThread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String text = null;
				try {
					// The \A delimiter makes next() return the whole stream as one token; an empty
					// stream gives "".
					Scanner scanner = new Scanner(new URL(googleURL[1]).openStream(), "UTF-8").useDelimiter("\\A");
					text = scanner.hasNext() ? scanner.next() : "";
					scanner.close();
				} catch (IOException e) {
				}
				// An IOException leaves text null, which the UI thread reports as a connection
				// problem instead of importing.
				final String strTarif = text;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (strTarif == null) {
							Toast.makeText(MainActivity.this, getString(R.string.checkInternet), Toast.LENGTH_LONG).show();
							return;
						}
						myDbHelper.importTarifGoogleCSV(strTarif, MainActivity.this);
						// The import empties row -1; store the name and URL again for the next download.
						myDbHelper.setGoogleURL(googleURL[0], googleURL[1]);
						// Recreating the activity rebuilds the views and the search cursor from
						// the imported data.
						MainActivity.this.recreate();
					}
				});
			}
		}).start();
	}

	// Call from MenuItem listener
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.mi_help) {
				String strText = getString(R.string.app_name) + "\n";
				strText += getString(R.string.clickSearch) + "\n";
				strText += getString(R.string.clickShare) + "\n";
				Toast.makeText(this, strText,	Toast.LENGTH_LONG).show();
		} 
		else if (item.getItemId() == R.id.mi_download) {
			onDownload();
		}
		else if (item.getItemId() == R.id.mi_theme) 
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// Chain together various setter methods to set the dialog characteristics
			builder.setMessage(R.string.change_theme)
					.setPositiveButton(R.string.White, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The choice is stored both in the database and in the static field, so
						// the recreated activity passes the theme check in onCreate.
						currentTheme = R.style.LightTheme;
						myDbHelper.setTheme(currentTheme);
						MainActivity.this.recreate();
					}
				})
					.setNegativeButton(R.string.Black, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					currentTheme = R.style.BlackTheme;
					myDbHelper.setTheme(currentTheme);
					MainActivity.this.recreate(); 
				}
			});
			AlertDialog dialog = builder.create();
			dialog.show();			
		}
		else if (item.getItemId() == R.id.mi_about) {
				String strText = getString(R.string.app_name) + "\n";
				strText = strText + getString(R.string.author) + "\n";
				strText = strText + getString(R.string.website) + "\n";
				try {
					strText = strText + getString(R.string.appVersion) + ": "
							+ getPackageManager().getPackageInfo(getPackageName(), 0).versionName + "\n";
					strText = strText + getString(R.string.appCode) + ": "
							+ getPackageManager().getPackageInfo(getPackageName(), 0).versionCode + "\n";
				} catch (PackageManager.NameNotFoundException e1) {
				}
				
				// The about text is shown as a long toast rather than in a dialog.
				strText = strText + getString(R.string.tariffVersion) + ": " + myDbHelper.getTariffVersion() + "\n";
				Toast.makeText(this, strText,	Toast.LENGTH_LONG).show();
		}
		// Every branch falls through to the superclass, and its result is returned.
		return super.onOptionsItemSelected(item);
	}

	public void shareText(City city) {
		String subject = getString(R.string.app_name) +" - " + getString(R.string.author);
		String shareBody = subject + "\n";
		// When MODE is 1 the share text also names the tariff table.
		if (DataBaseHelper.MODE == 1)
			shareBody = shareBody + DataBaseHelper.TARIFF_NAME + "\n";
		// The weight shown is the static value from the last search, the same one used to compute
		// each price.
		shareBody = shareBody + city.getCity() + " " +  Tariff.weight + "kg \n";
		
		for (int i = 0; i < city.tariffs.size(); i++) {
			Tariff item = city.tariffs.get(i);
			// One line per tariff: service, formatted price and edt, separated by bars.
			shareBody = shareBody + item.getService()+" | "+item.getStrTariff()+" | "+item.getEdt()+"\n";
		}
		
		// Copy the text to the clipboard
		ClipboardManager clipboard = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText(subject,shareBody);
		// The text goes to the clipboard as well as to the share chooser, so it can be pasted even
		// if sharing is cancelled.
		clipboard.setPrimaryClip(clip);
		
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		
		startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_via)));

	}

	

}
