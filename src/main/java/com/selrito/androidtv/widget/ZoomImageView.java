/*
 * Builds a focusable, clickable vertical tile from two image views, which setTopicIcon and
 * setTopicBottom fill. On every focus change it plays a 100 ms scale animation about the tile's
 * centre, up to 110% when focus arrives and back to 100% when it leaves.
 */
package com.selrito.androidtv.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Focusable topic tile: the topic icon with its bottom art under it. The tile grows about its
 * centre while it has focus, as the other tiles do.
 */
public class ZoomImageView extends LinearLayout {

	private ImageView iconView;
	private ImageView bottomView;
	private Animation scaleBigAnimation;
	private Animation scaleSmallAnimation;

	public ZoomImageView(Context context) {
		this(context, null);
	}

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		iconView = new ImageView(context);
		bottomView = new ImageView(context);
		// Weight 1 with zero height gives the icon all the height left over after the bottom art
		// takes its wrapped height.
		addView(iconView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(bottomView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		iconView.setScaleType(ImageView.ScaleType.FIT_XY);
		bottomView.setScaleType(ImageView.ScaleType.FIT_XY);
		// Adjusting bounds lets the bottom art's height follow the image's aspect ratio at full
		// width, so FIT_XY fills the view without distorting the art.
		bottomView.setAdjustViewBounds(true);
		setFocusable(true);
		setClickable(true);
	}

	public void setTopicIcon(int resId) {
		iconView.setImageResource(resId);
	}

	public void setTopicBottom(int resId) {
		bottomView.setImageResource(resId);
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		// Both animations are built together on the first focus change and reused afterwards, so
		// scaleSmallAnimation is never null when picked below.
		if (scaleBigAnimation == null) {
			scaleBigAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			scaleSmallAnimation = new ScaleAnimation(1.1f, 1.0f, 1.1f, 1.0f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			scaleBigAnimation.setDuration(100);
			// Fill-after holds the tile at 1.1 once the grow ends, until the shrink replaces it;
			// the scale only changes drawing, not the tile's layout bounds.
			scaleBigAnimation.setFillAfter(true);
			scaleSmallAnimation.setDuration(100);
			scaleSmallAnimation.setFillAfter(true);
		}
		startAnimation(gainFocus ? scaleBigAnimation : scaleSmallAnimation);
	}
}
