/*
 * Tests the tab strip's key and mouse handling through two listeners: one records each page
 * position the strip reports and the other counts clicks. setUp attaches the strip as the
 * activity's content, runs a layout pass and gives the strip focus, so key events sent to the
 * activity reach it. The tests show that left and right moves stop at the ends, that the hidden
 * topic button is skipped, that keys pressed while the indicator is still moving are dropped, and
 * that a mouse press both moves and clicks.
 */
package com.selrito.androidtv.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.selrito.androidtv.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PagerTabStripTest {

	private Activity activity;
	private PagerTabStrip strip;
	/**
	 * Holds each position reported by onStripMove, in order.
	 */
	private final List<Integer> pages = new ArrayList<>();
	private int clicks;

	@Before
	public void setUp() {
		activity = Robolectric.setupActivity(Activity.class);
		strip = new PagerTabStrip(activity, null, 0);
		strip.setOnStripMove(new PagerTabStrip.OnStripMoveListener() {
			@Override
			public void onStripMove(int position) {
				pages.add(position);
			}
		});
		strip.setOnStripClick(new PagerTabStrip.OnStripClickedListener() {
			@Override
			public void onStripClick() {
				clicks++;
			}
		});
		activity.setContentView(strip);
		// The strip is laid out before it takes focus.
		ShadowLooper.idleMainLooper();
		strip.requestFocus();
	}

	/**
	 * A key down followed by a key up goes through the activity, as a remote's key press would.
	 */
	private void press(int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	private void pressAndSettle(int keyCode) {
		press(keyCode);
		// This advances the main looper clock by 200 ms so the indicator's move can finish before
		// the next key.
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
	}

	@Test
	public void dpadSkipsHiddenTopicButtonReportsPagesAndStopsAtEnds() {
		// Left on the first button reports no page.
		pressAndSettle(KeyEvent.KEYCODE_DPAD_LEFT);
		// Four right presses give three positions, because the last press comes when the strip is
		// already on the last button.
		for (int i = 0; i < 4; i++) {
			pressAndSettle(KeyEvent.KEYCODE_DPAD_RIGHT);
		}
		// (hotspot is the first) info, person, search, (search is the last)
		assertEquals(Arrays.asList(1, 2, 3), pages);
	}

	@Test
	public void keysAreSwallowedWhileIndicatorMovesThenEnterClicks() {
		press(KeyEvent.KEYCODE_DPAD_RIGHT);
		// This press and the following Enter arrive while the first move is still running, so both
		// are dropped: one page, no click.
		press(KeyEvent.KEYCODE_DPAD_RIGHT);
		press(KeyEvent.KEYCODE_ENTER);
		assertEquals(Arrays.asList(1), pages);
		assertEquals(0, clicks);

		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		// Once the move has settled, Enter counts as a click.
		press(KeyEvent.KEYCODE_ENTER);
		assertEquals(1, clicks);
	}

	@Test
	public void mouseClickOnAButtonPastTheHiddenTopicShowsItsPage() {
		// This builds a single-pointer primary-button press from a mouse source, which is sent
		// straight to the info button's generic motion handler.
		MotionEvent click = MotionEvent.obtain(0, 0, MotionEvent.ACTION_BUTTON_PRESS, 1,
				new MotionEvent.PointerProperties[] {new MotionEvent.PointerProperties()},
				new MotionEvent.PointerCoords[] {new MotionEvent.PointerCoords()}, 0,
				MotionEvent.BUTTON_PRIMARY, 1, 1, 0, 0, InputDevice.SOURCE_MOUSE, 0);
		strip.findViewById(R.id.nav_info).dispatchGenericMotionEvent(click);
		// info is the second page when the topic button is hidden
		assertEquals(Arrays.asList(1), pages);
		// The same mouse press both reports the page and counts as a click.
		assertEquals(1, clicks);
	}
}
