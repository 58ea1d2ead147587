/*
 * Plays the addresses from the "video_urls" extra one after another in a VideoView, going back to
 * the first after the last. A runnable re-posted every second compares the playback position with
 * the previous tick to show the buffering animation, the message or the progress bar. The media
 * controller is shown while the view has focus. A playback error closes the activity with
 * RESULT_CODE_VIDEO_ERROR.
 */
package com.selrito.androidtv.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.umeng.analytics.MobclickAgent;
import com.selrito.androidtv.common.CustomMediaController;
import com.syvivel.yogaTime.R;

public class DiscoveryVideoActivity extends Activity {

	public static final int RESULT_CODE_VIDEO_ERROR = 10006;

	private ImageView mBuffering = null;
	private TextView mTotleMessage = null;
	private ProgressBar mProgressBar = null;
	private VideoView mVideoView = null;
	private CustomMediaController mMc = null;

	private boolean mIsReady = false;
	private String[] urlArray;

	private int mCurrentIndex = 0;
	private int old_duration = 0;

	private AnimationDrawable buffering = null;
	private Handler handler;
	private Runnable runnable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_layout);

		MainActivity.setMusic(DiscoveryVideoActivity.this, false, false);

		mBuffering = (ImageView) findViewById(R.id.video_activity_bufferring);
		mTotleMessage = (TextView) findViewById(R.id.totle_message);
		mProgressBar = (ProgressBar) findViewById(R.id.video_activity_progressBar);

		// The extra is split on semicolons, so "a;b" gives two addresses. Without the extra,
		// urlArray stays null and start() runs with no address set.
		String videos = getIntent().getStringExtra("video_urls");
		if (videos != null) {
			urlArray = videos.split(";");
		}

		// Must run before setVideoURI below, because it assigns mVideoView.
		initialVideoView();

		if (null != urlArray && urlArray.length > 0)
			mVideoView.setVideoURI(Uri.parse(urlArray[mCurrentIndex]));

		mVideoView.start();

	}

	/**
	 * Sets up the video view, its media controller, the buffering indicator
	 * polling and the playback listeners.
	 */
	private void initialVideoView() {
		// The controller gets the layout's pause button and must be focusable to take key input.
		mMc = new CustomMediaController(this, (ImageButton) findViewById(R.id.pause));
		mMc.setFocusable(true);
		mVideoView = (VideoView) findViewById(R.id.video_activity_videoView);

		// The animation is started once. The poller below only hides or shows its view.
		mBuffering.setBackgroundResource(R.anim.buffer_animation);
		buffering = (AnimationDrawable) mBuffering.getBackground();
		buffering.start();

		if (mProgressBar.getVisibility() != View.GONE) {
			mProgressBar.setVisibility(View.GONE);
		}

		// Polls the playback position once a second. Playing with the position stuck at 0 shows
		// the buffering animation and message. Playing but stuck past 0 shows only the progress
		// bar. An advancing position hides all three. When not playing, a position of 0 counts as
		// still loading. onDestroy removes it.
		handler = new Handler();
		runnable = new Runnable() {
			@Override
			public void run() {

				// This is the playback position in milliseconds, not the length of the video.
				int duration = mVideoView.getCurrentPosition();

				if (mVideoView.isPlaying()) {

					if (old_duration == duration) {
						if (duration == 0) {
							mBuffering.setVisibility(View.VISIBLE);
							mTotleMessage.setVisibility(View.VISIBLE);
							mProgressBar.setVisibility(View.GONE);
						} else {
							mBuffering.setVisibility(View.GONE);
							mTotleMessage.setVisibility(View.GONE);
							mProgressBar.setVisibility(View.VISIBLE);
						}
					} else {
						mBuffering.setVisibility(View.GONE);
						mTotleMessage.setVisibility(View.GONE);
						mProgressBar.setVisibility(View.GONE);
					}
				} else {
					if (mVideoView.getCurrentPosition() > 0) {
						mBuffering.setVisibility(View.GONE);
						mTotleMessage.setVisibility(View.GONE);
						mProgressBar.setVisibility(View.GONE);
					} else {
						mBuffering.setVisibility(View.VISIBLE);
						mTotleMessage.setVisibility(View.VISIBLE);
						mProgressBar.setVisibility(View.GONE);
					}
				}

				// old_duration starts at 0. So a video still at position 0 on the first tick while
				// playing counts as stuck and shows the buffering views.
				old_duration = duration;
				// Re-posts itself every 1000 ms until onDestroy removes the callbacks.
				handler.postDelayed(this, 1000);
			}
		};
		// A delay of 0 runs the first check as soon as the main thread is free.
		handler.postDelayed(runnable, 0);

		mVideoView.setMediaController(mMc);

		mVideoView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (mMc != null) {
						// Focus shows the controller for 5000 ms, and losing focus hides it at
						// once.
						mMc.show(5000);
					}
				} else {
					if (mMc != null) {
						mMc.hide();
					}
				}
			}
		});

		mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				// mIsReady becomes true at the first buffering update. The listener then removes
				// itself, so later updates cost nothing until onCompletion clears the flag.
				mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

					@Override
					public void onBufferingUpdate(MediaPlayer mp, int percent) {
						if (!mIsReady) {
							mIsReady = true;
							mp.setOnBufferingUpdateListener(null);
						}
					}
				});
			}
		});

		mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {

				// Returning true marks the error as handled, so the completion listener is not
				// called and this activity's caller receives the error code instead.
				Intent resultIntent = new Intent();
				DiscoveryVideoActivity.this.setResult(RESULT_CODE_VIDEO_ERROR, resultIntent);
				DiscoveryVideoActivity.this.finish();
				return true;

			}
		});

		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {

				// Moves to the next address and wraps to 0 past the end. With three addresses,
				// index 2 goes to 3 and then back to 0, and a single address repeats itself.
				mCurrentIndex += 1;
				mCurrentIndex = mCurrentIndex < urlArray.length ? mCurrentIndex : 0;

				// Resets the player and readiness flag and shows the buffering views before the
				// next address loads.
				mp.reset();
				mIsReady = false;
				mBuffering.setVisibility(View.VISIBLE);
				mTotleMessage.setVisibility(View.VISIBLE);
				mVideoView.setVideoURI(Uri.parse(urlArray[mCurrentIndex]));
				mVideoView.requestFocus();
				mVideoView.start();

				if (mProgressBar.getVisibility() != View.GONE) {
					mProgressBar.setVisibility(View.GONE);
				}

			}

		});

	}

	@Override
	protected void onDestroy() {
		// The poller is removed before the view is torn down, so it stops touching the views.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends page tracking on pause, paired with onResume.
		MobclickAgent.onPageEnd(this.getClass().getName());
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onPageStart(this.getClass().getName());
		MobclickAgent.onResume(this);
	}

}
