/*
 * Opens the Setting screen under Robolectric and checks that its preference widgets are copied
 * into the SHARED_PREF_NAME store under the keys the wallpaper reads ("birdcount", "Bird", "Tap"
 * and so on), which differ from the widget keys ("birdlist", "bird", "tap"). It also checks that
 * the store is read back when the screen opens. open() is called inside each test, so a value
 * stored first is seen when the screen is created. click() fires a preference's click listener
 * directly.
 */
package com.norvefen.bit.scenic.beauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
	private Setting setting;
	private Setting.MyFragment fragment;

	private void open() {
		setting = Robolectric.buildActivity(Setting.class).setup().get();
		// The settings fragment is expected to fill the activity's content view; any other
		// fragment there fails the cast.
		fragment = (Setting.MyFragment) setting.getFragmentManager().findFragmentById(android.R.id.content);
	}

	private SharedPreferences scenicb() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(Setting.SHARED_PREF_NAME, Context.MODE_PRIVATE);
	}

	private <T extends Preference> T pref(String key) {
		// Unchecked cast: the caller picks the widget type, and a wrong type fails only where the
		// result is used.
		return (T) fragment.findPreference(key);
	}

	private Intent click(String key) {
		Preference pref = pref(key);
		// The listener is called directly instead of through a view, and it must report the click
		// as handled.
		assertTrue(pref.getOnPreferenceClickListener().onPreferenceClick(pref));
		return shadowOf(setting).getNextStartedActivity();
	}

	@Test
	public void birdListIsDisabledWhenBirdsAreStoredOff() {
		scenicb().edit().putBoolean("Bird", false).commit();
		open();
		assertFalse(pref("birdlist").isEnabled());
	}

	@Test
	public void changesAreCopiedForTheWallpaper() {
		open();
		assertTrue(pref("birdlist").isEnabled());
		((ListPreference) pref("birdlist")).setValue("8");
		((CheckBoxPreference) pref("tap")).setChecked(true);
		((CheckBoxPreference) pref("cloud")).setChecked(false);
		((CheckBoxPreference) pref("bird")).setChecked(false);
		SharedPreferences stored = scenicb();
		// The list value "8" is stored as the int 8. Swipe was never touched, yet reading it with
		// a default of true gives false, so a change also writes the other settings.
		assertEquals(8, stored.getInt("birdcount", 0));
		assertTrue(stored.getBoolean("Tap", false));
		assertFalse(stored.getBoolean("Swipe", true));
		assertFalse(stored.getBoolean("Cloud", true));
		assertFalse(stored.getBoolean("Bird", true));
		assertFalse(pref("birdlist").isEnabled());
		// Opening a fresh screen checks that the widgets are restored from what was stored.
		open();
		assertEquals("8", ((ListPreference) pref("birdlist")).getValue());
		assertTrue(((CheckBoxPreference) pref("tap")).isChecked());
		assertFalse(((CheckBoxPreference) pref("cloud")).isChecked());
		assertFalse(((CheckBoxPreference) pref("bird")).isChecked());
	}

	@Test
	public void defaultRestoresEveryWidget() {
		open();
		((ListPreference) pref("birdlist")).setValue("8");
		((CheckBoxPreference) pref("swipe")).setChecked(true);
		((CheckBoxPreference) pref("bird")).setChecked(false);
		// No widget writes this key, so its removal shows that Default clears the whole store
		// instead of only rewriting known keys.
		scenicb().edit().putString("stale", "x").commit();
		click("default");
		assertEquals("Applied Default Settings Successfully", ShadowToast.getTextOfLatestToast());
		assertFalse(scenicb().contains("stale"));
		assertTrue(((CheckBoxPreference) pref("bird")).isChecked());
		assertTrue(((CheckBoxPreference) pref("cloud")).isChecked());
		assertFalse(((CheckBoxPreference) pref("swipe")).isChecked());
		assertFalse(((CheckBoxPreference) pref("tap")).isChecked());
		assertEquals("4", ((ListPreference) pref("birdlist")).getValue());
		assertEquals(4, scenicb().getInt("birdcount", 0));
		assertTrue(pref("birdlist").isEnabled());
	}

	@Test
	public void rateAndShareStartTheirIntents() {
		open();
		assertEquals("market://details?id=com.norvefen.bit.scenic.beauty", click("ratethisapp").getDataString());
		Intent send = click("share").getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(setting.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void backFinishesTheScreen() {
		open();
		setting.onBackPressed();
		assertTrue(setting.isFinishing());
	}
}
