package com.selrito.androidtv.activity;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.selrito.androidtv.AppContext;
import com.selrito.androidtv.common.TabManager;
import com.selrito.androidtv.entity.SystemConfigItem;
import com.selrito.androidtv.fragment.AboutFragment;
import com.selrito.androidtv.fragment.DiscoveryFragment;
import com.selrito.androidtv.fragment.TopicFragment;
import com.selrito.androidtv.fragment.TopicListFragment;
import com.selrito.androidtv.widget.PagerTabStrip;
import com.syvivel.yogaTime.R;

/**
 * 主界面: the nav strip over the page container. The strip's buttons are 0 theme/hotspot (the
 * topic grid), 1 topic (the app's category), 2 info (discovery), 3 person (about), 4 search.
 */
public class MainActivity extends Activity {

	/**
	 * Static, so it always refers to the strip of the most recently created MainActivity.
	 */
	public static PagerTabStrip strip;

	/**
	 * The urgent notice fetched at start, shown by the topic grid when it is not blank.
	 */
	public static String urgentNotifyData;

	private static MediaPlayer musicPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		strip = (PagerTabStrip) findViewById(R.id.main_strip);
		strip.setOnStripMove(new PagerTabStrip.OnStripMoveListener() {
			@Override
			public void onStripMove(int position) {
				// With the topic button hidden, page position p is button p > 0 ? p + 1 : 0.
				showPage(AppContext.isHideShowThem() && position > 0 ? position + 1 : position);
			}
		});
		strip.setOnStripClick(new PagerTabStrip.OnStripClickedListener() {
			@Override
			public void onStripClick() {
				// OK on the strip moves focus to the view below it, which is the current page.
				View page = strip.focusSearch(View.FOCUS_DOWN);
				if (page != null) {
					page.requestFocus();
				}
			}
		});
		strip.requestFocus();
		// The first page is shown only after the notice fetch answers, so the topic grid can read
		// urgentNotifyData when it is created.
		getUrgentNotify();
	}

	private void showPage(int button) {
		switch (button) {
		case 0:
			TabManager.changeTab(this, "ATV_TopicListFragment", new TopicListFragment(), false);
			break;
		case 1:
			TabManager.changeTab(this, "ATV_TopicFragment", new TopicFragment(), false);
			break;
		case 2:
			TabManager.changeTab(this, "ATV_InfoFragment", new DiscoveryFragment(), false);
			break;
		case 3:
			TabManager.changeTab(this, "ATV_AboutFragment", new AboutFragment(), false);
			break;
		default:
			// search has no page in this project: the current page stays
		}
	}

	/**
	 * Fetches the urgent notice, then shows the topic grid.
	 */
	private void getUrgentNotify() {
		// Created on the main thread, so handleMessage and the page change run on the UI thread.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				urgentNotifyData = (String) msg.obj;
				showPage(0);
			}
		};
		new Thread() {
			@Override
			public void run() {
				SystemConfigItem notify = AppContext.getInstance().getUrgentNotify();
				Message msg = new Message();
				// Any failure leaves the notice null, so the grid has nothing to show.
				msg.obj = notify.getReturnCode() == 0 ? notify.getContent() : null;
				handler.sendMessage(msg);
			}
		}.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// restart false: coming back from another screen continues the music where it stopped.
		setMusic(this, true, false);
	}

	@Override
	protected void onDestroy() {
		setMusic(this, false, false);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// BACK pops the page stack; at its root it closes the app.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (getFragmentManager().getBackStackEntryCount() > 0) {
				getFragmentManager().popBackStack();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 背景音乐: plays (from the start when restart) or stops the main page's music.
	 */
	public static void setMusic(Context context, boolean play, boolean restart) {
		if (!play) {
			if (musicPlayer != null) {
				musicPlayer.release();
				musicPlayer = null;
			}
			return;
		}
		if (musicPlayer == null) {
			// The application context keeps the static player from holding this activity. create
			// returns null on failure, and then there is simply no music.
			musicPlayer = MediaPlayer.create(context.getApplicationContext(), R.raw.main_music);
			if (musicPlayer == null) {
				return;
			}
			musicPlayer.setLooping(true);
		} else if (restart) {
			// Only an existing player needs the seek, because a new one already starts at 0.
			musicPlayer.seekTo(0);
		}
		if (!musicPlayer.isPlaying()) {
			musicPlayer.start();
		}
	}
}
