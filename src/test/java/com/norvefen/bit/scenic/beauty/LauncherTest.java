/*
 * Opens the Launcher screen under Robolectric and checks what each button starts, by reading the
 * intents its ShadowActivity recorded. open() runs before every test, so each test starts from a
 * freshly resumed screen. click() presses a view and returns the next started intent, or null if
 * there is none.
 */
package com.norvefen.bit.scenic.beauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
	private Launcher launcher;
	private ShadowActivity shadow;

	@Before
	public void open() {
		launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		shadow = shadowOf(launcher);
	}

	private Intent click(int id) {
		// performClick() returns true only when a click listener is attached, so a button with no
		// listener fails here.
		assertTrue(launcher.findViewById(id).performClick());
		return shadow.getNextStartedActivity();
	}

	@Test
	public void setWallpaperOpensThePreviewOfThisService() {
		// The wallpaper button starts its activity for a result, so its intent is read from the
		// for-result queue instead of through click().
		launcher.findViewById(R.id.setwallpaper).performClick();
		ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started.intent.getAction());
		assertEquals(new ComponentName(launcher, Wallpaper.class),
				started.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
	}

	@Test
	public void settingsOpensTheSettingScreen() {
		assertEquals(Setting.class.getName(), click(R.id.settings).getComponent().getClassName());
	}

	@Test
	public void storeButtonsOpenThePublisherAndThisAppsPage() {
		assertEquals(Uri.parse("market://search?q=pub:TwoBit"), click(R.id.morefree).getData());
		assertEquals(Uri.parse("market://details?id=com.norvefen.bit.scenic.beauty"), click(R.id.rate).getData());
	}

	@Test
	public void shareStartsAChooserCarryingTheAppName() {
		Intent chooser = click(R.id.share);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual send intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(launcher.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void backFinishesTheScreen() {
		launcher.onBackPressed();
		assertTrue(launcher.isFinishing());
	}
}
