package com.norvefen.bit.scenic.beauty;

import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.bravotix.lwp.WallpaperLauncher;

public class Wallpaper extends AndroidLiveWallpaperService {
	WallpaperLauncher launch;
	@Override
	public void onCreateApplication() {
		// The libGDX listener is created and initialized before super. onDestroy disposes it.
		launch = new WallpaperLauncher(this);
		initialize(launch);
		super.onCreateApplication();
	}
	@Override
	public void onDestroy() {
		launch.dispose();
		super.onDestroy();
	}
}
