package com.norvefen.bit.scenic.beauty;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.bravotix.lwp.WallpaperLauncher;

public class Wallpaper extends AndroidLiveWallpaperService {
	WallpaperLauncher launch;
	@Override
	public void onCreateApplication() {
		// The libGDX listener is created and initialized before super. onDestroy disposes it.
		launch = new WallpaperLauncher(this);
		// Touch events must be asked for, or the double tap and swipe settings never fire.
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.getTouchEventsForLiveWallpaper = true;
		initialize(launch, config);
		super.onCreateApplication();
	}
	@Override
	public void onDestroy() {
		launch.dispose();
		super.onDestroy();
	}
}
