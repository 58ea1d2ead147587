package com.selrito.androidtv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.lidroid.xutils.http.RequestParams;
import com.selrito.androidtv.WithBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlratoVideoActivityTest extends WithBackend {

	@Test
	public void resolvesTheAddressHandsItToTheVodPlayerAndExits() throws Exception {
		// declared for an intent from outside the program
		Application app = RuntimeEnvironment.getApplication();
		// exported must be true for an intent from another package to reach this activity.
		assertTrue(app.getPackageManager().getActivityInfo(new ComponentName(app, AlratoVideoActivity.class), 0).exported);
		AlratoVideoActivity a = VideoActivityTest.play(AlratoVideoActivity.class, true,
				VideoActivityTest.videoJson(VideoActivityTest.VIDEO_A));
		VideoActivityTest.waitFor(a::isFinishing);
		// The screen asks for .../videos/101_1.mp4, and the backend answers with
		// .../play/101_1.mp4, which is the address the player must receive.
		VideoActivityTest.assertHandedOff(a, "http://127.0.0.1:8787/yogatime/play/101_1.mp4");
		Intent result = shadowOf(a).getResultIntent();
		assertEquals("v1", result.getStringExtra("last_video_id"));
		assertEquals(0, result.getIntExtra("last_video_index", -1));

		// The answer from this address has return_code 0 and return_msg "ok" but no url, so there
		// is nothing to hand off.
		a.sendData(a.getApplicationContext(), VideoActivityTest.ANSWER_WITHOUT_URL, new RequestParams());
		VideoActivityTest.waitFor(() -> "ok".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
