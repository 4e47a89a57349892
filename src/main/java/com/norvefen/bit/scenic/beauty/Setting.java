/*
 * Hosts the wallpaper's settings: Setting places a MyFragment in its content area, and the
 * fragment builds its widgets from R.xml.preference, stored in the "scenicb" file. On every change
 * the fragment copies the lowercase widget keys into capitalized keys in the same file, with
 * birdlist copied as the int "birdcount", and enables the bird list only while birds are on. The
 * rate, share and reset entries get click handlers. The ad manager from AdApplication supplies a
 * banner inside the fragment's layout and full-page ads on back press.
 */
package com.norvefen.bit.scenic.beauty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.norvefen.bit.admanager.AdApplication;
import com.norvefen.bit.admanager.Admanager;
import com.norvefen.bit.admanager.Utils;

import java.util.Map;

public class Setting extends PreferenceActivity {
	private PreferenceActivity context;
	public static final String SHARED_PREF_NAME = "scenicb";

	/**
	 * Static so the static nested MyFragment can assign it; both classes fetch it from
	 * AdApplication before use.
	 */
	private static Admanager admanager;
	@Override
	public void onBackPressed() {
		// The app id is set here before the full-page ad loads; super.onBackPressed is not called,
		// so leaving depends on onBackPressedAds.
		admanager = ((AdApplication)getApplication()).getAdmanager();
		admanager.initAdmobAppId(getString(R.string.app_id));
		admanager.loadAds(Setting.this, null, null, getString(R.string.fullpage_id));
		admanager.onBackPressedAds(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;

		// replace swaps out any fragment restored after recreation instead of stacking a second
		// one.
		getFragmentManager().beginTransaction()
				.replace(android.R.id.content, new MyFragment()).commit();
	}

	@SuppressLint("ValidFragment")
	public static class MyFragment extends PreferenceFragment implements
			SharedPreferences.OnSharedPreferenceChangeListener {
		private PreferenceScreen prefScreen;
		PreferenceCategory catPref;
		PreferenceFragment preferenceFragment;
		SharedPreferences preference;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			PreferenceManager prefMgr = getPreferenceManager();
			// Must come before addPreferencesFromResource so the widgets read and write "scenicb"
			// instead of the default preferences file.
			prefMgr.setSharedPreferencesName(SHARED_PREF_NAME);
			addPreferencesFromResource(R.xml.preference);
			// Registered on the same store that preference opens below; onDestroy unregisters it.
			prefMgr.getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

			preference = getActivity().getSharedPreferences(SHARED_PREF_NAME,
					Context.MODE_PRIVATE);

			preferenceFragment = this;

			// Reads the capitalized copy "Bird", which only exists after the listener has run
			// once; until then the default true leaves the bird list enabled.
			if (preference.getBoolean("Bird", true))
				getPreferenceScreen().findPreference("birdlist").setEnabled(
						true);
			else
				getPreferenceScreen().findPreference("birdlist").setEnabled(
						false);

			findPreference("ratethisapp")
					.setOnPreferenceClickListener(
							new Preference.OnPreferenceClickListener() {

								@Override
								public boolean onPreferenceClick(
										Preference preference) {
									Utils.rateThisApp(getActivity());
									return true;
								}
							});

			findPreference("default").setOnPreferenceClickListener(
					new Preference.OnPreferenceClickListener() {

						@Override
						public boolean onPreferenceClick(Preference preference) {
							reset();
							return true;
						}

					});
			findPreference("share").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

				@Override
				public boolean onPreferenceClick(
						Preference preference) {
					Utils.share(getActivity(), getResources().getString(R.string.app_name));
					return true;
				}
			});

			// Setting the static field here makes it non-null in onCreateView even if the
			// activity's back handler has never run.
			admanager = ((AdApplication)getActivity().getApplication()).getAdmanager();
			admanager.setRequestCode(Admanager.AdmanagerRequest.RequestPreferenceActivity);
			admanager.setPreferenceData(this, "mKey");
		}

		@Override
		public void onSharedPreferenceChanged(
				SharedPreferences sharedPreferences, String key) {
			SharedPreferences.Editor editor = preference.edit();
			// The list widget stores its value as a string, with "4" used when absent;
			// Integer.valueOf throws NumberFormatException if a list value is not numeric.
			editor.putInt("birdcount",
					Integer.valueOf(sharedPreferences.getString(
							"birdlist", "4")));
			editor.putBoolean("Tap",
					sharedPreferences.getBoolean("tap", false));
			editor.putBoolean("Swipe",
					sharedPreferences.getBoolean("swipe", false));
			editor.putBoolean("Cloud",
					sharedPreferences.getBoolean("cloud", true));
			editor.putBoolean("Bird",
					sharedPreferences.getBoolean("bird", true));
			// preference and the widgets share the "scenicb" file, so this commit re-enters the
			// listener for each copied key it changes; on the repeated copy the values are equal
			// and change nothing.
			editor.commit();
			
			if(sharedPreferences.getBoolean("bird", true))
				getPreferenceScreen().findPreference("birdlist").setEnabled(true);
			else
				getPreferenceScreen().findPreference("birdlist").setEnabled(false);
		}

		@Override
		public void onDestroy() {
			// Unregistered before super so no change callback reaches a destroyed fragment.
			getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
			super.onDestroy();
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// attachToRoot is false because the framework adds the returned view to container; the
			// banner is placed into this view, not into the activity's layout.
			View rv = inflater.inflate(R.layout.settings_layout, container,
					false);
			admanager = ((AdApplication)getActivity().getApplication()).getAdmanager();
			String ad_id = getResources().getString(R.string.banner_id);
			admanager.init_banner(getActivity(), rv, ad_id);
			return rv;
		}

		/**
		 * Clears "scenicb", then resets the widgets. The keys stored in "scenicb" before the clear
		 * are visited; the widgets store their values there.
		 */
		private void reset() {
			Map<String, ?> allPrefs = preference.getAll();
			preference.edit().clear().commit();
			Toast.makeText(getActivity(), "Applied Default Settings Successfully", Toast.LENGTH_SHORT).show();

			for (String key : allPrefs.keySet()) {

				// Keys are compared without case, so for a snapshot holding bird=false and
				// tap=true, the bird box is checked again and the tap box cleared. Capitalized
				// copies such as "Bird" also match, but findPreference looks keys up by exact
				// spelling, and when no widget has that key the instanceof checks fail and the key
				// is skipped.
				if (key.equalsIgnoreCase("bird")
						|| key.equalsIgnoreCase("cloud")
						|| key.equalsIgnoreCase("birdlist")) {
					Preference pref = findPreference(key);
					if (pref instanceof CheckBoxPreference) {
						CheckBoxPreference chkPref = (CheckBoxPreference) pref;
						chkPref.setChecked(true);
					}
					else if(pref instanceof ListPreference) {
						ListPreference listPreference= (ListPreference)pref;
										
						// Selects the second entry of the list's values array, whatever value it
						// holds; setChecked and setValueIndex write back to "scenicb" and so fire
						// the listener again.
						listPreference.setValueIndex(1);
						
					}

				} else if (key.equalsIgnoreCase("swipe") || key.equalsIgnoreCase("tap")) {
					Preference pref = findPreference(key);
					if (pref instanceof CheckBoxPreference) {
						CheckBoxPreference chkPref = (CheckBoxPreference) pref;
						chkPref.setChecked(false);
					}
				}

			}		
		}
		   /**
		    * Accepts only Setting's fully qualified class name; any other string, including null,
		    * gives false.
		    */
		   protected boolean isValidFragment(String fragmentName) {
		        if (Setting.class.getName().equals(fragmentName))
		            return true;
		        return false;
		    }
	}

}
