/*
 * Runs the app's home screen: onCreate inflates the layout, makes this activity the click listener
 * of five buttons, and sets up the ad manager shared through AdApplication with the app id and a
 * banner. onClick routes each button id to the wallpaper picker, the publisher's app list, rating,
 * the Setting screen or sharing. setWallpaper opens the system preview of the Wallpaper service on
 * Jelly Bean and later, and the generic live wallpaper chooser with a hint toast on older
 * releases. Back presses go to the ad manager fetched in onCreate.
 */
package com.norvefen.bit.scenic.beauty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.norvefen.bit.admanager.AdApplication;
import com.norvefen.bit.admanager.Admanager;
import com.norvefen.bit.admanager.Utils;

public class Launcher extends AppCompatActivity implements
		View.OnClickListener {

	Button setWallpaper, featured, moreFree, rateApp, settings,
			share;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallpaper_launcher);
		setWallpaper = initButton(R.id.setwallpaper);
		moreFree = initButton(R.id.morefree);
		rateApp = initButton(R.id.rate);
		settings = initButton(R.id.settings);
		share = initButton(R.id.share);

		// The cast requires the application object to be an AdApplication; the same manager
		// instance is reused by onBackPressed.
		admanager = ((AdApplication)getApplication()).getAdmanager();
		admanager.initAdmobAppId(getString(R.string.app_id));

		String ad_id = getResources().getString(R.string.banner_id);
		admanager.init_banner(Launcher.this, null, ad_id);
	}

	/**
	 * The id must exist in wallpaper_launcher, or findViewById returns null and setOnClickListener
	 * throws.
	 */
	private Button initButton(int id) {
		Button button = findViewById(id);
		button.setOnClickListener(this);
		return button;
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		// Each case matches an id wired in onCreate; any other id reaches default and does
		// nothing.
		switch (view.getId()) {
		case R.id.setwallpaper:
			setWallpaper(this);
			break;
		case R.id.morefree:
			Utils.moreapps(Launcher.this, PUBLISHER);
			break;
		case R.id.rate:
			Utils.rateThisApp(this);
			break;
		case R.id.settings:
			intent = new Intent(Launcher.this, Setting.class);
			startActivity(intent);
			break;
		case R.id.share:
			Utils.share(this, getResources().getString(R.string.app_name));
			break;
		default:
			break;
		}

	}

	public static final String PUBLISHER = "TwoBit";

	@SuppressLint("InlinedApi")
	public void setWallpaper(Activity activity) {
		final Intent intent = new Intent();
		// The direct-preview action and its component extra exist from Jelly Bean (API 16), which
		// is why the InlinedApi lint warning is suppressed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
			String packageName = Wallpaper.class.getPackage().getName();
			// The ComponentName uses the Java package of Wallpaper as the application package, so
			// it resolves only when the two are the same.
			String className = Wallpaper.class.getCanonicalName();
			intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
					new ComponentName(packageName, className));
		} else {
			// The chooser lists every live wallpaper, so the toast names the entry to pick.
			intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
			Toast.makeText(
					activity,
					"Set "
							+ activity.getResources().getString(
									R.string.app_name) + " Wallpaper",
					Toast.LENGTH_LONG).show();
		}
		// Request code 0; this class does not override onActivityResult, so the result is not
		// read.
		activity.startActivityForResult(intent, 0);
	}

	/* ADS */
	Admanager admanager;

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so whether the activity closes depends on
		// onBackPressedAds.
		admanager.loadAds(Launcher.this, null, null, getString(R.string.fullpage_id));
		admanager.onBackPressedAds(this);
	}

}
