/*
 * A MediaController that keeps its own reference to the player it is given, so that a separate
 * pause button can toggle play and pause on that player.
 */
package com.selrito.androidtv.common;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.MediaController;

/**
 * 播放控制条 whose pause button toggles playback of the player it controls.
 */
public class CustomMediaController extends MediaController {

	/**
	 * Null until setMediaPlayer is called. Until then, the pause button does nothing.
	 */
	private MediaPlayerControl player;

	public CustomMediaController(Context context, ImageButton pause) {
		super(context);
		if (pause != null) {
			pause.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (player == null) {
						return;
					}
					if (player.isPlaying()) {
						player.pause();
					} else {
						player.start();
					}
				}
			});
		}
	}

	@Override
	public void setMediaPlayer(MediaPlayerControl player) {
		// The base controller still gets the player, so its standard controls keep working as
		// well.
		super.setMediaPlayer(player);
		this.player = player;
	}
}
