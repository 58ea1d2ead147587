/*
 * Tests the discovery page, shown for a chosen fresh id over the main screen, together with the
 * player it opens. A known entry shows its name, and clicking its image starts
 * DiscoveryVideoActivity with the entry's video URLs joined by ';'. The player loops through those
 * URLs on each completion and finishes with an error result on the first player error. An unknown
 * id shows the server's message in a dialog.
 */
package com.selrito.androidtv.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.VideoView;

import com.selrito.androidtv.WithBackend;
import com.selrito.androidtv.activity.DiscoveryVideoActivity;
import com.selrito.androidtv.activity.MainActivity;
import com.selrito.androidtv.activity.VideoActivityTest;
import com.selrito.androidtv.common.TabManager;
import com.syvivel.yogaTime.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryFragmentTest extends WithBackend {

	/** Shows the discovery page for a fresh id over the main screen, as a topic's discovery tile does. */
	static MainActivity showDiscovery(String freshID) throws Exception {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Waits until the topic list fragment exists, so the discovery page is switched in over a
		// fully started main screen.
		VideoActivityTest.waitFor(() -> main.getFragmentManager().findFragmentByTag("ATV_TopicListFragment") != null);
		DiscoveryFragment page = new DiscoveryFragment();
		Bundle b = new Bundle();
		b.putString("from_tab_name", "ATV_TopicFragment");
		b.putString("fresh_id", freshID);
		page.setArguments(b);
		// The page is given the fresh id through its arguments before the tab change, as the tile
		// passes it.
		TabManager.changeTab(main, "ATV_InfoFragment", page, true);
		return main;
	}

	@Test
	public void theEntryPlaysItsVideosInALoopUntilAnError() throws Exception {
		final MainActivity main = showDiscovery("1");
		VideoActivityTest.waitFor(() -> main.findViewById(R.id.discovery_name) != null
				&& ((TextView) main.findViewById(R.id.discovery_name)).getText().length() > 0);
		assertEquals("Yoga on the beach", ((TextView) main.findViewById(R.id.discovery_name)).getText().toString());
		main.findViewById(R.id.discovery_image).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(DiscoveryVideoActivity.class.getName(), intent.getComponent().getClassName());
		String beach1 = "http://127.0.0.1:8787/yogatime/videos/beach1.mp4";
		String beach2 = "http://127.0.0.1:8787/yogatime/videos/beach2.mp4";
		// Both of entry 1's videos are passed in one extra, separated by ';'.
		assertEquals(beach1 + ";" + beach2, intent.getStringExtra("video_urls"));

		ActivityController<DiscoveryVideoActivity> screen = Robolectric.buildActivity(DiscoveryVideoActivity.class, intent).setup();
		DiscoveryVideoActivity player = screen.get();
		ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.video_activity_videoView));
		assertEquals(beach1, video.getVideoURIString());
		// Each completion moves to the next URL. After the last one it wraps to the first: beach1,
		// then beach2, then beach1 again.
		video.getOnCompletionListener().onCompletion(new MediaPlayer());
		assertEquals(beach2, video.getVideoURIString());
		video.getOnCompletionListener().onCompletion(new MediaPlayer());
		assertEquals(beach1, video.getVideoURIString());
		// One error ends the loop, and the player finishes with RESULT_CODE_VIDEO_ERROR.
		video.getOnErrorListener().onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		assertEquals(DiscoveryVideoActivity.RESULT_CODE_VIDEO_ERROR, shadowOf(player).getResultCode());
		assertTrue(player.isFinishing());
		VideoActivityTest.assertBufferingCheckEndsAtDestroy(screen);
	}

	@Test
	public void anUnknownEntryPromptsTheServersMessage() throws Exception {
		showDiscovery("9");
		// Entry 9 is unknown to the backend, so the page prompts with the server's message.
		VideoActivityTest.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertEquals("discovery entry 9 not found",
				((TextView) prompt.findViewById(R.id.diglog_content_view)).getText().toString());
	}
}
