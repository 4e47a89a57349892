// Stand-in for the maker's ad library (no registry serves it): the Application that both
// screens cast getApplication() to, holding its one Admanager.
package com.norvefen.bit.admanager;

import android.app.Application;

public class AdApplication extends Application {
	private final Admanager admanager = new Admanager();

	public Admanager getAdmanager() {
		return admanager;
	}
}
