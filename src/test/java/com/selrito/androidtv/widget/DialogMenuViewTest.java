/*
 * Checks that DialogMenuView's focus zoom scales to the measured size, even when focus first came
 * and went before the view had been measured.
 */
package com.selrito.androidtv.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.syvivel.yogaTime.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogMenuViewTest {

	@Test
	public void focusBeforeMeasuringLeavesTheZoomToTheMeasuredSize() {
		DialogMenuView menu = new DialogMenuView(Robolectric.setupActivity(Activity.class));
		// Gaining and losing focus here happens while the view still has no measured size.
		menu.onFocusChanged(true, View.FOCUS_DOWN, null);
		menu.onFocusChanged(false, View.FOCUS_DOWN, null);
		menu.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		// This focus comes after a 200 x 100 measure, and the zoom is expected to use that size.
		menu.onFocusChanged(true, View.FOCUS_DOWN, null);

		// the frame grows by 20 px: 220 x 120 at the end of the zoom
		Animation zoom = menu.findViewById(R.id.menu_focus_image).getAnimation();
		// The animation is given the view's own 200 x 100 size, so its scale can be read as a
		// plain matrix.
		zoom.initialize(200, 100, 200, 100);
		zoom.setStartTime(0);
		Transformation end = new Transformation();
		zoom.getTransformation(100, end);
		float[] values = new float[9];
		end.getMatrix().getValues(values);
		// Worked numbers: 220 / 200 gives 1.1 across and 120 / 100 gives 1.2 down; a zoom sized
		// while the view was unmeasured would not give these.
		assertEquals(1.1f, values[Matrix.MSCALE_X], 0.001f);
		assertEquals(1.2f, values[Matrix.MSCALE_Y], 0.001f);
	}
}
