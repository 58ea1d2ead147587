package com.selrito.androidtv;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;

import com.selrito.androidtv.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

/**
 * The start (README "Start"): on Robolectric as the host, starts the backend stand-in, launches
 * MainActivity through its lifecycle on a 720p TV screen and saves the screen to target/start.png.
 * Not a test: the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class StartApp {

	/**
	 * The runner needs a test method. The body asserts nothing and only produces the picture.
	 */
	@Test
	public void start() throws Exception {
		// The host's device id and media player (the music clip plays for half a second).
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "robolectric-tv");
		// Every data source reports 500 ms of media and no preparation delay, so the music can
		// play without a real file.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
		// Must be started before the launch, because the activity fetches from this port as it
		// starts.
		BackendServer server = BackendServer.start(8787);
		try {
			MainActivity activity = Screens.start();
			// The decor view has its size only because setup() ran layout. At 1280x720 dp and mdpi
			// this gives a 1280x720 px bitmap.
			View screen = activity.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			// A relative path. FileOutputStream fails if target/ does not exist in the working
			// directory.
			File file = new File("target/start.png");
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screenshot: " + file.getAbsolutePath());
		} finally {
			// Stopped in finally so port 8787 is free for the next run, even if the launch failed.
			server.stop();
		}
	}
}
