package com.selrito.androidtv.util;

import android.view.View;

/**
 * Unique ids for views made in code.
 */
public class ViewIdGenerator {

	public static int generateViewId() {
		// Needs API level 17 or later.
		return View.generateViewId();
	}
}
