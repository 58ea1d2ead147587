/*
 * Checks that HorizontalFlowLayout places each item by the row given as addItemView's third
 * argument. Items run left to right within a row, each row starts below the tallest item of the
 * row above, and child drawing order does not matter.
 */
package com.selrito.androidtv.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HorizontalFlowLayoutTest {

	private View item(Activity activity, int width, int height) {
		View view = new View(activity);
		view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
		return view;
	}

	@Test
	public void placesItemsSideBySideInTheirRowsWhateverTheDrawingOrder() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		HorizontalFlowLayout layout = new HorizontalFlowLayout(activity);
		View a = layout.addItemView(item(activity, 100, 50), 0, 0);
		View b = layout.addItemView(item(activity, 80, 60), 1, 1);
		// c shares row 0 with a, so it sits after a: left 0 + 100 = 100.
		View c = layout.addItemView(item(activity, 120, 40), 2, 0);
		activity.setContentView(layout);
		// A focused tile is brought to the front; it must keep its place.
		a.bringToFront();
		// This runs the pending layout pass so the positions can be read.
		ShadowLooper.idleMainLooper();

		assertEquals(0, a.getLeft());
		assertEquals(100, c.getLeft());
		assertEquals(0, c.getTop());
		assertEquals(0, b.getLeft());
		// b starts below row 0, whose tallest item is a: max(50, 40) = 50.
		assertEquals(50, b.getTop());
	}
}
