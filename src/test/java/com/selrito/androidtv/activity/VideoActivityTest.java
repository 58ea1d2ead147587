/*
 * Tests VideoActivity and provides shared helpers for the other screen tests. screen and play
 * launch a player with a JSON video list built by videoJson. The tests check that the list
 * advances on completion when permitted and finishes instead when not, that the preview stops at
 * one minute, that a once-a-second check shows buffering and stall indicators, and that the Back
 * dialog returns the last video, its index and the position. With the mcc999 qualifier, the
 * address is resolved through the backend and handed to the VOD player over a bound service
 * instead of being played in the VideoView.
 */
package com.selrito.androidtv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.VideoView;

import com.alrato.vod.media.service.VodMediaService;
import com.lidroid.xutils.http.RequestParams;
import com.selrito.androidtv.WithBackend;
import com.syvivel.yogaTime.R;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest extends WithBackend {

	/** Videos of the backend's data (program 101), which it resolves. */
	static final String VIDEO_A = "http://127.0.0.1:8787/yogatime/videos/101_1.mp4";
	/**
	 * Both videos belong to program 101, so the backend resolves them.
	 */
	static final String VIDEO_B = "http://127.0.0.1:8787/yogatime/videos/101_2.mp4";
	/** A backend answer of return_code 0 and return_msg "ok" with no url: a config value's. */
	static final String ANSWER_WITHOUT_URL = "http://127.0.0.1:8787/yogatime/system?method=get_config&config_key=urgent_notify";

	/**
	 * Builds a program JSON whose videos get ids v1, v2 and so on, all named V. For example,
	 * videoJson(A, B) gives
	 * {"id":"p1","name":"P","video_list":[{"id":"v1","name":"V","url":"A"},{"id":"v2","name":"V","url":"B"}]}.
	 * The URLs are inserted unescaped.
	 */
	static String videoJson(String... urls) {
		StringBuilder list = new StringBuilder();
		for (int i = 0; i < urls.length; i++) {
			list.append(i > 0 ? "," : "").append("{\"id\":\"v").append(i + 1)
					.append("\",\"name\":\"V\",\"url\":\"").append(urls[i]).append("\"}");
		}
		return "{\"id\":\"p1\",\"name\":\"P\",\"video_list\":[" + list + "]}";
	}

	static <T extends Activity> T play(Class<T> screen, boolean permission, String json) {
		return screen(screen, permission, json).get();
	}

	/**
	 * With permission the fee type is 2, and without it 0. The start index is always 0. setup()
	 * takes the activity through create, start and resume before it is returned.
	 */
	static <T extends Activity> ActivityController<T> screen(Class<T> screen, boolean permission, String json) {
		Intent intent = new Intent()
				.putExtra("program_id", "p1")
				.putExtra("program_fee_type", permission ? 2 : 0)
				.putExtra("hasPermission", permission)
				.putExtra("index", 0)
				.putExtra("prg_video_json", json);
		return Robolectric.buildActivity(screen, intent).setup();
	}

	/** Runs the main looper until the condition holds; background threads get up to 10 s. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Unlike Screens.waitFor, this fails with "timed out" after 10 s. It runs only the
		// main-looper tasks that are already due and does not advance the clock.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** The box's VOD media service: the manifest's service for its action, bound in this process. */
	static void provideVodService() {
		Application app = RuntimeEnvironment.getApplication();
		// Finds the service the manifest declares for the VOD action. It then binds that component
		// name to the binder of an in-process VodMediaService, so the screen's bindService call
		// connects.
		ServiceInfo vod = app.getPackageManager()
				.resolveService(new Intent("com.alrato.vod.service.VOD_MEDIA_SERVICE"), 0).serviceInfo;
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(vod.packageName, vod.name),
				Robolectric.setupService(VodMediaService.class).onBind(null));
	}

	/** The resolved address of the video went to the VOD player and the screen exited. */
	static void assertHandedOff(Activity a, String playAddress) {
		// The address must come first, followed by the device_id query parameter, with a token
		// parameter after it. The & separators must not be HTML-escaped as &amp;.
		Intent handOff = shadowOf(a).getNextStartedActivity();
		assertEquals("com.alrato.vod.action.ACTION_VIEW_PLAY", handOff.getAction());
		String url = handOff.getStringExtra("url");
		assertTrue(url, url.startsWith(playAddress + "?device_id=") && url.contains("&token=") && !url.contains("&amp;"));
		assertEquals(VideoActivity.RESULT_CODE_VIDEO_EXIT, shadowOf(a).getResultCode());
		assertTrue(a.isFinishing());
	}

	static int visibility(Activity a, int id) {
		return a.findViewById(id).getVisibility();
	}

	/** Once the screen is destroyed, its once-a-second buffering check no longer runs. */
	public static void assertBufferingCheckEndsAtDestroy(ActivityController<? extends Activity> screen) {
		View buffering = screen.get().findViewById(R.id.video_activity_bufferring);
		// Takes the activity through its remaining lifecycle, ending with destroy.
		screen.pause().stop().destroy();
		// the check only ever shows the view or makes it GONE
		buffering.setVisibility(View.INVISIBLE);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(View.INVISIBLE, buffering.getVisibility());
	}

	@Test
	public void playsTheListShowsBufferingAndExitsThroughTheDialog() {
		ActivityController<VideoActivity> screen = screen(VideoActivity.class, true, videoJson(VIDEO_A, VIDEO_B));
		VideoActivity a = screen.get();
		VideoView video = a.findViewById(R.id.video_activity_videoView);
		ShadowVideoView player = shadowOf(video);
		assertEquals(VIDEO_A, player.getVideoURIString());
		assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
		// playing at position 0: loading
		assertEquals(View.VISIBLE, visibility(a, R.id.video_activity_bufferring));
		assertEquals(View.VISIBLE, visibility(a, R.id.totle_message));
		// Moving the position to 3 s and idling one check interval makes it count as playing,
		// which hides buffering and the progress bar.
		video.seekTo(3000);
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		assertEquals(View.GONE, visibility(a, R.id.video_activity_bufferring));
		assertEquals(View.GONE, visibility(a, R.id.video_activity_progressBar));
		// the position stalls mid-play
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		// One more second with an unchanged position counts as a stall, which shows the progress
		// bar again.
		assertEquals(View.VISIBLE, visibility(a, R.id.video_activity_progressBar));

		// Completing the first video starts the second one, and the screen stays open.
		player.getOnCompletionListener().onCompletion(new MediaPlayer());
		assertEquals(VIDEO_B, player.getVideoURIString());
		assertFalse(a.isFinishing());

		// The result returns the second video (id v2, index 1) and the 5000 ms position as
		// play_time, then the screen finishes.
		video.seekTo(5000);
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_menu_confirm_view).performClick();
		ShadowActivity shadow = shadowOf(a);
		assertEquals(VideoActivity.RESULT_CODE_VIDEO_EXIT, shadow.getResultCode());
		assertEquals("v2", shadow.getResultIntent().getStringExtra("last_video_id"));
		assertEquals(1, shadow.getResultIntent().getIntExtra("last_video_index", -1));
		assertEquals(5000L, shadow.getResultIntent().getLongExtra("play_time", -1));
		assertTrue(a.isFinishing());
		assertBufferingCheckEndsAtDestroy(screen);
	}

	@Test
	public void withoutPermissionNothingAdvancesAndThePreviewEndsAtOneMinute() throws Exception {
		// Without permission, completing the first video finishes the screen instead of advancing
		// to the second.
		VideoActivity first = play(VideoActivity.class, false, videoJson(VIDEO_A, VIDEO_B));
		shadowOf((VideoView) first.findViewById(R.id.video_activity_videoView))
				.getOnCompletionListener().onCompletion(new MediaPlayer());
		assertTrue(first.isFinishing());

		final VideoActivity a = play(VideoActivity.class, false, videoJson(VIDEO_A, VIDEO_B));
		VideoView video = a.findViewById(R.id.video_activity_videoView);
		// The prepared callback is fired by hand before the position is set.
		shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
		video.seekTo(59000);
		// At 59 s the screen is still open after 1.5 s of waiting. At 60 s it finishes with the
		// demo-without-permission result, so the limit lies between these two positions.
		Thread.sleep(1500);
		assertFalse(a.isFinishing());
		video.seekTo(60000);
		waitFor(a::isFinishing);
		assertEquals(VideoActivity.RESULT_CODE_VIDEO_DEMO_NOPERMISSION, shadowOf(a).getResultCode());
	}

	@Test
	@Config(qualifiers = "mcc999")
	public void onChannel1302TheResolvedAddressGoesToTheVodPlayer() throws Exception {
		provideVodService();
		VideoActivity a = play(VideoActivity.class, true, videoJson(VIDEO_A));
		waitFor(a::isFinishing);
		// The screen binds to the VOD service exactly once.
		assertEquals(1, shadowOf(a.getApplication()).getBoundServiceConnections().size());
		// The VideoView is never given a URI on this path.
		assertEquals(null, shadowOf((VideoView) a.findViewById(R.id.video_activity_videoView)).getVideoURIString());
		assertHandedOff(a, "http://127.0.0.1:8787/yogatime/play/101_1.mp4");
	}

	@Test
	@Config(qualifiers = "mcc999")
	public void onChannel1302ARefusedAddressShowsTheServersMessage() throws Exception {
		provideVodService();
		final String unknown = "http://127.0.0.1:8787/yogatime/videos/none.mp4";
		VideoActivity a = play(VideoActivity.class, true, videoJson(unknown));
		// For an address the backend refuses, its not-found message is shown as a toast.
		waitFor(() -> ("video " + unknown + " not found").equals(ShadowToast.getTextOfLatestToast()));
		a.sendData(a.getApplicationContext(), ANSWER_WITHOUT_URL, new RequestParams());
		waitFor(() -> "ok".equals(ShadowToast.getTextOfLatestToast()));
		// Neither refusal nor the url-less answer starts a player, and the screen stays open.
		assertEquals(null, shadowOf(a).getNextStartedActivity());
		assertFalse(a.isFinishing());
	}
}
