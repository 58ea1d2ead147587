/*
 * Checks that SmoothHorizontalScrollView calls its focus-canceled listener only when focus leaves
 * the scroll view, and passes the child that held focus last, not when focus moves between its own
 * children.
 */
package com.selrito.androidtv.widget;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SmoothHorizontalScrollViewTest {

	/**
	 * Stays null until the listener fires.
	 */
	private View canceled;

	private View focusable(Activity activity) {
		View view = new View(activity);
		view.setFocusable(true);
		return view;
	}

	@Test
	public void reportsLastFocusedChildOnlyWhenFocusLeaves() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		LinearLayout root = new LinearLayout(activity);
		View outside = focusable(activity);
		SmoothHorizontalScrollView scroll = new SmoothHorizontalScrollView(activity);
		LinearLayout row = new LinearLayout(activity);
		View first = focusable(activity);
		View second = focusable(activity);
		// Two 300 px children inside the 400 px wide scroll view make a row wider than the view.
		row.addView(first, 300, 100);
		row.addView(second, 300, 100);
		scroll.addView(row);
		// outside is a focusable sibling of the scroll view, used to move focus out of it.
		root.addView(outside, 50, 50);
		root.addView(scroll, 400, 100);
		scroll.setOnFocusCanceledListener(new SmoothHorizontalScrollView.OnFocusCanceledListener() {
			@Override
			public void onFocusCanceled(View view) {
				canceled = view;
			}
		});
		activity.setContentView(root);
		ShadowLooper.idleMainLooper();

		first.requestFocus();
		second.requestFocus();
		// Moving focus from first to second stays inside the scroll view, so the listener does not
		// fire.
		assertNull(canceled);

		outside.requestFocus();
		// second was the last child focused before focus left.
		assertSame(second, canceled);
	}
}
