// Replacement for the helpers of the maker's ad library (no registry serves it), written from
// their callers: store pages and sharing.
package com.norvefen.bit.admanager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class Utils {

	public static void moreapps(Activity activity, String publisher) {
		openStore(activity, "market://search?q=pub:" + publisher);
	}

	public static void rateThisApp(Activity activity) {
		openStore(activity, "market://details?id=" + activity.getPackageName());
	}

	public static void share(Activity activity, String text) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, text);
		activity.startActivity(Intent.createChooser(send, null));
	}

	private static void openStore(Activity activity, String uri) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
	}
}
