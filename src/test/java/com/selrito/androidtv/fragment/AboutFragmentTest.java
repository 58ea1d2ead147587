/*
 * Tests that the about page shows the backend's image and keeps its address in
 * AppContext.aboutImage. The test starts and stops the backend itself, instead of extending
 * WithBackend, so that the second visit to the about page happens with no server running. The
 * absence of an error prompt on that visit shows the page used the cached address rather than
 * asking again.
 */
package com.selrito.androidtv.fragment;

import static org.junit.Assert.*;

import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrito.androidtv.AppContext;
import com.selrito.androidtv.Screens;
import com.selrito.androidtv.activity.MainActivity;
import com.syvivel.yogaTime.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {

	@Test
	public void aboutPageShowsTheImageAndCachesItsAddress() {
		BackendServer server = BackendServer.start(8787);
		MainActivity activity;
		String address;
		try {
			// Reads the image address from the backend before the screen starts, so it can be
			// compared with what the page caches.
			address = AppContext.getInstance().getAboutImage().getContent();
			activity = Screens.start();
			MainActivity.strip.requestFocus();
			// Two right presses from the strip reach the about page.
			Screens.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
			Screens.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
			Screens.waitFor(() -> image(activity) != null && image(activity).getDrawable() != null);
			assertEquals(address, AppContext.aboutImage);
			assertNotNull(image(activity).getDrawable());
			Screens.press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
			// The test moves back to discovery and waits for its name before the server is
			// stopped.
			Screens.waitFor(() -> ((TextView) activity.findViewById(R.id.discovery_name)).length() > 0);
		} finally {
			// Everything after this runs with the backend gone.
			server.stop();
		}
		// With the backend gone, a second visit that asked it again would prompt the network error.
		Screens.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
		Screens.waitFor(() -> image(activity) != null && image(activity).getDrawable() != null);
		assertTrue(Screens.page(activity) instanceof AboutFragment);
		// No dialog means no network-error prompt, and the address is still the one cached on the
		// first visit.
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(address, AppContext.aboutImage);
		assertNotNull(image(activity).getDrawable());
	}

	private static ImageView image(MainActivity activity) {
		// Returns null while any page other than about is showing.
		return Screens.page(activity) instanceof AboutFragment
				? (ImageView) Screens.page(activity).getView().findViewById(R.id.about_image) : null;
	}
}
