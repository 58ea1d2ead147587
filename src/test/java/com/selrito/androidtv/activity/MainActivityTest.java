package com.selrito.androidtv.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrito.androidtv.AppContext;
import com.selrito.androidtv.Screens;
import com.selrito.androidtv.WithBackend;
import com.selrito.androidtv.fragment.AboutFragment;
import com.selrito.androidtv.fragment.DiscoveryFragment;
import com.selrito.androidtv.fragment.TopicFragment;
import com.selrito.androidtv.fragment.TopicListFragment;
import com.selrito.androidtv.widget.ZoomImageView;
import com.syvivel.yogaTime.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends WithBackend {

	@Test
	public void startShowsStripOverTopicGridAndTheKeysMoveThroughPages() {
		MainActivity activity = Screens.start();
		// The static strip field must be the very view from the inflated layout, because the tests
		// give it focus through that field.
		assertSame(activity.findViewById(R.id.main_strip), MainActivity.strip);
		View grid = Screens.page(activity).getView();
		// The tiles are topic_view_topic1 to topic_view_topic16. Tile i's first child must show
		// the drawable topic_icon_i and its second child topic_bottom_i, all looked up by name.
		// For example, tile 3 expects topic_icon_3 and topic_bottom_3.
		for (int i = 1; i <= 16; i++) {
			ZoomImageView tile = (ZoomImageView) grid.findViewById(
					activity.getResources().getIdentifier("topic_view_topic" + i, "id", activity.getPackageName()));
			assertEquals(activity.getResources().getIdentifier("topic_icon_" + i, "drawable", activity.getPackageName()),
					shadowOf(((ImageView) tile.getChildAt(0)).getDrawable()).getCreatedFromResId());
			assertEquals(activity.getResources().getIdentifier("topic_bottom_" + i, "drawable", activity.getPackageName()),
					shadowOf(((ImageView) tile.getChildAt(1)).getDrawable()).getCreatedFromResId());
		}
		TextView notice = (TextView) grid.findViewById(R.id.urgent_notice);
		assertEquals(View.VISIBLE, notice.getVisibility());
		// The notice comes from the backend, so it must be non-blank, and it is shown exactly as
		// fetched.
		assertFalse(MainActivity.urgentNotifyData.trim().isEmpty());
		assertEquals(MainActivity.urgentNotifyData, notice.getText().toString());

		// theme -> info -> person -> search (no page: person's stays) and back.
		MainActivity.strip.requestFocus();
		// From the strip, each right press moves one tab: the topic grid, then discovery, then
		// about.
		Screens.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertTrue(Screens.page(activity) instanceof DiscoveryFragment);
		Screens.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertTrue(Screens.page(activity) instanceof AboutFragment);
		Object about = Screens.page(activity);
		Screens.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
		// The third right press lands on search, which has no page of its own, so the same
		// AboutFragment instance stays in the container.
		assertSame(about, Screens.page(activity));
		// The first left press goes from search back to the person tab, and the second one to
		// discovery.
		Screens.press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
		Screens.press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
		assertTrue(Screens.page(activity) instanceof DiscoveryFragment);
		Screens.press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
		// The way back to the topic list is waited for rather than asserted at once.
		Screens.waitFor(() -> Screens.page(activity) instanceof TopicListFragment);

		// Enter moves focus from the strip into the grid, onto the first tile.
		Screens.press(activity, KeyEvent.KEYCODE_ENTER);
		View first = Screens.page(activity).getView().findViewById(R.id.topic_view_topic1);
		assertSame(first, activity.getWindow().getDecorView().findFocus());

		first.performClick();
		Screens.waitFor(() -> Screens.page(activity) instanceof TopicFragment);
		// Back from a topic returns to the list without finishing the activity. Only a Back press
		// on the list finishes it.
		Screens.press(activity, KeyEvent.KEYCODE_BACK);
		assertTrue(Screens.page(activity) instanceof TopicListFragment);
		assertFalse(activity.isFinishing());
		Screens.press(activity, KeyEvent.KEYCODE_BACK);
		assertTrue(activity.isFinishing());
	}

	@Test
	@Config(qualifiers = "mcc998")
	public void withTheTopicButtonShownItOpensTheCategoryTopic() {
		MainActivity activity = Screens.start();
		MainActivity.strip.requestFocus();
		Screens.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
		Screens.waitFor(() -> Screens.page(activity) instanceof TopicFragment
				&& ((TopicFragment) Screens.page(activity)).mContentListLayout.getChildCount() > 0);
		assertEquals(AppContext.getCategoryID(), ((TopicFragment) Screens.page(activity)).getCurrentTopicID());
		MainActivity.strip.requestFocus(); // the page took focus for its first item
		Screens.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertTrue(Screens.page(activity) instanceof DiscoveryFragment);
	}

	@Test
	public void musicPlaysWhenTheMainPageResumesAndStops() {
		// Gives every data source a 500 ms duration, so that the shadow media player can be
		// prepared and can play.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
		MainActivity activity = Screens.start();
		// musicPlayer is a private static field, so it is read by reflection.
		MediaPlayer player = ReflectionHelpers.getStaticField(MainActivity.class, "musicPlayer");
		assertTrue(player.isPlaying());
		// Turning the music off must release the player, which leaves it in the END state.
		MainActivity.setMusic(activity, false, false);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}
}
