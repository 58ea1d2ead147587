/*
 * Tests the program detail screen, opened with the same extras a topic tile sends. It loads the
 * name and image for a program id from the backend, starts VideoActivity for a result when play is
 * clicked, and carries the fee type, the permission and the video list along. It resumes from the
 * last_video_index that a previous play returned. A demo-without-permission result, or a program
 * the backend does not know, shows a prompt dialog with the relevant text.
 */
package com.selrito.androidtv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrito.androidtv.WithBackend;
import com.syvivel.yogaTime.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProgramDetailActivityTest extends WithBackend {

	/** Opens the detail screen as TopicFragment does for a program tile. */
	static ProgramDetailActivity open(String programID) {
		// The same two extras TopicFragment sends for a program tile.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProgramDetailActivity.class)
				.putExtra("from_tab_name", "ATV_TopicFragment")
				.putExtra("program_id", programID);
		return Robolectric.buildActivity(ProgramDetailActivity.class, intent).setup().get();
	}

	static String promptText() {
		Dialog prompt = ShadowDialog.getLatestDialog();
		// Returns null while no dialog has been shown yet. Otherwise it reads the dialog's content
		// view.
		return prompt == null ? null : ((TextView) prompt.findViewById(R.id.diglog_content_view)).getText().toString();
	}

	@Test
	public void showsTheProgramAndPlaysItFromWhereTheLastPlayStopped() throws Exception {
		ProgramDetailActivity a = open("103");
		final TextView name = a.findViewById(R.id.program_detail_name);
		// The name arrives from the backend in the background, so the test waits for non-empty
		// text.
		VideoActivityTest.waitFor(() -> name.getText().length() > 0);
		assertEquals("Strong Core", name.getText().toString());
		final ImageView image = a.findViewById(R.id.program_detail_image);
		// The image counts as loaded only once it is no longer the default loading drawable.
		VideoActivityTest.waitFor(() -> image.getDrawable() != null
				&& shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.default_loading_image);

		View playControl = a.findViewById(R.id.program_detail_play);
		playControl.performClick();
		// The player is started for a result, which lets receiveResult below feed the player's
		// answer back to this screen.
		Intent play = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("103", play.getStringExtra("program_id"));
		// Program 103 has fee type 0 and plays without permission, starting at video index 0 on
		// the first play.
		assertEquals(0, play.getIntExtra("program_fee_type", -1));
		assertFalse(play.getBooleanExtra("hasPermission", true));
		assertEquals(0, play.getIntExtra("index", -1));
		JSONObject program = new JSONObject(play.getStringExtra("prg_video_json"));
		// The program's video list is passed along as JSON. Its second entry has id 10302.
		assertEquals("10302", program.getJSONArray("video_list").getJSONObject(1).getString("id"));

		// A video-exit result with last_video_index 1 makes the next play start at index 1.
		shadowOf(a).receiveResult(play, VideoActivity.RESULT_CODE_VIDEO_EXIT,
				new Intent().putExtra("last_video_index", 1));
		playControl.performClick();
		assertEquals(1, shadowOf(a).getNextStartedActivityForResult().intent.getIntExtra("index", -1));

		// Ending the preview without permission prompts the program_detail_preview_ended text.
		shadowOf(a).receiveResult(play, VideoActivity.RESULT_CODE_VIDEO_DEMO_NOPERMISSION, new Intent());
		assertEquals(a.getString(R.string.program_detail_preview_ended), promptText());
	}

	@Test
	public void onlyAFreeProgramPlaysWithPermission() throws Exception {
		ProgramDetailActivity a = open("101");
		final TextView name = a.findViewById(R.id.program_detail_name);
		VideoActivityTest.waitFor(() -> name.getText().length() > 0);
		a.findViewById(R.id.program_detail_play).performClick();
		Intent play = shadowOf(a).getNextStartedActivityForResult().intent;
		// Program 101 has fee type 2, and only this program is started with hasPermission true.
		assertEquals(2, play.getIntExtra("program_fee_type", -1));
		assertEquals(true, play.getBooleanExtra("hasPermission", false));
	}

	@Test
	public void anUnknownProgramPromptsTheServersMessage() throws Exception {
		ProgramDetailActivity a = open("999");
		VideoActivityTest.waitFor(() -> promptText() != null);
		// The server's own message for the unknown id is shown verbatim.
		assertEquals("program 999 not found", promptText());
		a.findViewById(R.id.program_detail_play).performClick();
		// With no program loaded, clicking play starts nothing.
		assertEquals(null, shadowOf(a).getNextStartedActivityForResult());
	}
}
