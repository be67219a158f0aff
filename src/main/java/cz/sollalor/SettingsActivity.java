/*
 * Lets the user pick the live and normal refresh intervals and the article count from three
 * spinners, and stores each choice in appPrefs as milliseconds or as a number of articles.
 * afterView first sets each spinner to its stored value through select, then attaches listeners
 * that turn the chosen label back into a number and apply it. onResume shows the menu banner each
 * time the screen returns, and cleanTemp empties the REST and image caches behind a progress
 * dialog.
 */
package cz.sollalor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.Bean;

import cz.sollalor.components.CacheImageDownloader;
import cz.sollalor.components.CacheRestClient;
import cz.sollalor.components.MainAppContext;
import cz.sollalor.components.MenuComponent;

public class SettingsActivity extends Activity {

	@Bean
	CacheRestClient restClient;
	
	@Bean
	CacheImageDownloader downloader;
	
	@Bean
	MenuComponent menuComponent;
	
	AppPrefs_ appPrefs;	
	
	Spinner live;
	
	Spinner normal;
	
	Spinner articleCount;
	
	TextView titleTextView;
	
	String loadingString;
	
	MainAppContext context;
	
	ProgressDialog progressDialog;
	
	/**
	 * The views and appPrefs must already be bound when this runs, since it reads and writes all
	 * of them.
	 */
	void afterView() {
		titleTextView.setText(R.string.setup);
		
		// Each spinner shows the stored choice before its listener is set, so opening the screen keeps it.
		select(live, appPrefs.liveRefreshInterval().get(), 30000, 60000, 300000, 900000, 0);
		select(normal, appPrefs.normalRefreshInterval().get(), 300000, 1800000, 3600000, 86400000, 0);
		// The value list follows the spinner's entry order, not numeric order, so a stored 6
		// selects position 1.
		select(articleCount, appPrefs.articleCount().get(), 10, 6, 12);
		
		live.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View view,
					int position, long id) {
				// Matching is by displayed label, so these strings must equal the spinner entries
				// exactly; any other label stores 300000, the same as "5 minut".
				String selected = (String)arg0.getItemAtPosition(position);
				
				if(selected.equals("30 sekund")) {
					appPrefs.edit().liveRefreshInterval().put(30000).apply();
					
				}
				else if(selected.equals("1 minut")) {
					appPrefs.edit().liveRefreshInterval().put(60000).apply();	
				}
				else if(selected.equals("5 minut")) {
					appPrefs.edit().liveRefreshInterval().put(300000).apply();	
				}
				else if(selected.equals("15 minut")) {
					appPrefs.edit().liveRefreshInterval().put(900000).apply();	
				}
				else if(selected.equals("Vypnuto")) {
					appPrefs.edit().liveRefreshInterval().put(0).apply();	
				}
				else {
					appPrefs.edit().liveRefreshInterval().put(300000).apply();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});

		normal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View view,
					int position, long id) {
				// Any label not listed stores 600000, which select finds in no list, so the next
				// visit shows the first entry.
				String selected = (String)arg0.getItemAtPosition(position);
				
				if(selected.equals("5 minut")) {
					appPrefs.edit().normalRefreshInterval().put(300000).apply();	
				}
				else if(selected.equals("30 minut")) {
					appPrefs.edit().normalRefreshInterval().put(1800000).apply();	
				}
				else if(selected.equals("1 hodina")) {
					appPrefs.edit().normalRefreshInterval().put(3600000).apply();	
				}
				else if(selected.equals("1 den")) {
					appPrefs.edit().normalRefreshInterval().put(86400000).apply();	
				}
				else if(selected.equals("Vypnuto")) {
					appPrefs.edit().normalRefreshInterval().put(0).apply();
				}
				else{
					appPrefs.edit().normalRefreshInterval().put(600000).apply();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		
		articleCount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View view,
					int position, long id) {
				// A label outside the three counts falls back to 12 articles.
				String selected = (String)arg0.getItemAtPosition(position);
				
				if(selected.equals("6 článků")) {
					appPrefs.edit().articleCount().put(6).apply();
				}
				else if(selected.equals("10 článků")) {
					appPrefs.edit().articleCount().put(10).apply();	
				}
				else if(selected.equals("12 článků")) {
					appPrefs.edit().articleCount().put(12).apply();	
				}
				else{
					appPrefs.edit().articleCount().put(12).apply();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
	}
	
	/**
	 * Selects the entry whose value, in the order of the spinner's array, is the stored one; the
	 * first entry stays selected where none is.
	 */
	private static void select(Spinner spinner, int stored, int... values) {
		// Checks every value without stopping; with distinct values at most one matches, so a
		// stored 60000 among 30000, 60000, … selects index 1.
		for (int i = 0; i < values.length; i++) {
			if (values[i] == stored) {
				spinner.setSelection(i);
			}
		}
	}
	
	void showProgress() {
		progressDialog = ProgressDialog.show(this, "", loadingString);
	}
	
	void hideProgress() {
		// Stays safe when hide is called before any dialog was shown.
		if(progressDialog != null) {
			progressDialog.dismiss();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		menuComponent.showBanner();
	}
	
	void cleanTemp() {
		showProgress();
		// An exception from either cache is caught so the dialog still closes; if invalidateAll
		// throws, cleanCache is skipped.
		try {
			restClient.invalidateAll();
			downloader.cleanCache();
		}
		catch(Exception ex) {}
		hideProgress();
	}
}
