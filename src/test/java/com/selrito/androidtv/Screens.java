/*
 * Drives MainActivity under Robolectric for the UI tests. start builds the activity through its
 * lifecycle and returns once the fragment in the main container is the topic list. page reads
 * whichever fragment that container holds now, and press sends a key down and up pair and then
 * lets queued main-thread work run. waitFor alternates real sleeps, which give background fetches
 * time to finish, with idling the main looper, so that the results those fetches post are applied.
 */
package com.selrito.androidtv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.view.KeyEvent;

import com.selrito.androidtv.activity.MainActivity;
import com.selrito.androidtv.fragment.TopicListFragment;
import com.syvivel.yogaTime.R;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helper: launches the app as the launcher does and waits for its background fetches. */
public class Screens {

	/** Idles the main looper until the condition holds, for at most 5 s of real time. */
	public static void waitFor(BooleanSupplier condition) {
		// The deadline is wall-clock time. When it passes, the loop just stops without failing, so
		// callers still have to assert the state they were waiting for.
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		// Whether or not the condition held, 2 s of looper time is always idled afterwards, so
		// delayed posts such as loading images or focus changes settle before the caller looks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	public static MainActivity start() {
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The first page reaches the container only after the activity's startup work, so setup()
		// alone is not enough.
		waitFor(() -> page(activity) instanceof TopicListFragment);
		return activity;
	}

	public static Fragment page(Activity activity) {
		return activity.getFragmentManager().findFragmentById(R.id.main_fragment_container);
	}

	public static void press(Activity activity, int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		// Advances the looper 200 ms so that the page switch or focus move triggered by the key
		// has run before the caller checks page().
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
	}
}
