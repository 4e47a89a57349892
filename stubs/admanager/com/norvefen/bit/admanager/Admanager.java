// Stand-in for the maker's ad service: ads are not rebuilt. It shows no ad; only back handling,
// which the screens hand over to it, does its work.
package com.norvefen.bit.admanager;

import android.app.Activity;
import android.preference.PreferenceFragment;
import android.view.View;

public class Admanager {

	public enum AdmanagerRequest {
		RequestPreferenceActivity
	}

	public void initAdmobAppId(String appId) {
	}

	public void init_banner(Activity activity, View layout, String adId) {
	}

	public void loadAds(Activity activity, View banner, View fullPage, String adId) {
	}

	public void setRequestCode(AdmanagerRequest request) {
	}

	public void setPreferenceData(PreferenceFragment fragment, String key) {
	}

	/** No ad is shown, so back does its own work: the screen closes. */
	public void onBackPressedAds(Activity activity) {
		activity.finish();
	}
}
