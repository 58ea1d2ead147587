/*
 * A focusable menu item that inflates a layout holding a text label and a focus image, and places
 * it inside itself with wrap-content size. The label text comes from index 0 of the menuBackground
 * styleable, falls back to the dialog_menu_confirm string, and can be replaced later with
 * setMenuText. onFocusChanged drives the look: gaining focus raises the view, re-lays out the root
 * view and shows the focus image with a scale-up animation, and losing focus hides the image
 * again.
 */
package com.selrito.androidtv.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvivel.yogaTime.R;

public class DialogMenuView extends RelativeLayout {

	private final String TAG = "ATV_TabMenuView";

	private TextView menuTextView;
	private String menuText;
	private ImageView focusView;
	private Animation scaleBigAnimation1;
	private Animation scaleSmallAnimation1;

	/**
	 * This constructor reads no attributes, so menuText is still null when initView sets the
	 * label, and the label shows no text until setMenuText is called.
	 */
	public DialogMenuView(Context context) {
		super(context);
		initView(context);
	}

	public DialogMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.menuBackground);
		// If the attribute at index 0 is absent, getResourceId returns the default, so the label
		// reads the confirm string.
		menuText = context.getString(typedArray.getResourceId(0,
				R.string.dialog_menu_confirm));
		// The TypedArray is recycled as soon as the resource id has been read, and it must not be
		// touched after this.
		typedArray.recycle();
		initView(context);
	}

	public DialogMenuView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.menuBackground);
		menuText = context.getString(typedArray.getResourceId(0,
				R.string.dialog_menu_confirm));
		typedArray.recycle();
		initView(context);
	}

	/**
	 * Initialize the view
	 * 
	 * @param context
	 * */
	private void initView(Context context) {
		// The layout is inflated without a parent, so its root's own layout params are dropped;
		// the wrap-content params built below take their place when it is added.
		View viewRoot = LayoutInflater.from(context).inflate(
				R.layout.dialog_menu_view_layout, null);
		menuTextView = (TextView) viewRoot.findViewById(R.id.menu_content);
		menuTextView.setText(menuText);
		focusView = (ImageView) viewRoot.findViewById(R.id.menu_focus_image);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// With clipping off, the focus image can draw outside this view's bounds once it is scaled
		// past them.
		setClipChildren(false);
		setClipToPadding(false);
		// The view must be focusable, or D-pad navigation never reaches it and onFocusChanged
		// never runs.
		setFocusable(true);
		addView(viewRoot, lp);
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		if (gainFocus) {

			// bringToFront moves this view to the end of its parent's drawing order, so the
			// enlarged focus image is drawn over its siblings; the root is then laid out and
			// redrawn to apply the new order.
			this.bringToFront();
			this.getRootView().requestLayout();
			this.getRootView().invalidate();
			zoomOut();
		} else {
			// Clearing the animation drops its filled-after scale, so the next focus starts again
			// from scale 1.
			focusView.setVisibility(View.GONE);
			focusView.clearAnimation();
			this.getRootView().requestLayout();
			this.getRootView().invalidate();
		}
	}

	private void zoomIn() {
		focusView.setVisibility(View.GONE);
		// get this view's size
		float nHeight = 0;
		float nWidth = 0;
		nHeight = this.getMeasuredHeight() * 1;
		nWidth = this.getMeasuredWidth() * 1;
		nHeight += 20;
		nWidth += 20;

		if (null == scaleSmallAnimation1) {
			scaleSmallAnimation1 = new ScaleAnimation(nWidth
					/ this.getMeasuredWidth(), 1f, nHeight
					/ this.getMeasuredHeight(), 1f, Animation.RELATIVE_TO_SELF,
					0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			scaleSmallAnimation1.setDuration(100);
			scaleSmallAnimation1.setFillAfter(true);// animation ended keep
			scaleBigAnimation1.setRepeatCount(0);
		}
		this.requestLayout();
		this.invalidate();
		focusView.startAnimation(scaleBigAnimation1);
	}

	/**
	 * The scale factors come from this view's measured size plus 20 pixels. For a view measured at
	 * 200x100, the target is 220/200 = 1.1 across and 120/100 = 1.2 down, about the image's
	 * centre.
	 */
	private void zoomOut() {
		focusView.setVisibility(View.VISIBLE);
		// get this view's size
		float nHeight = 0;
		float nWidth = 0;
		nHeight = this.getMeasuredHeight() * 1;
		nWidth = this.getMeasuredWidth() * 1;
		nHeight += 20;
		nWidth += 20;

		// Until the view has been measured both sizes are 0, so no animation is built or shown.
		if (null == scaleBigAnimation1 && this.getMeasuredWidth() > 0 && this.getMeasuredHeight() > 0) {
			// The animation is built once and cached, so the factors keep the size the view had
			// the first time it was focused.
			scaleBigAnimation1 = new ScaleAnimation(1f, nWidth
					/ this.getMeasuredWidth(), 1f, nHeight
					/ this.getMeasuredHeight(), Animation.RELATIVE_TO_SELF,
					0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			scaleBigAnimation1.setDuration(100);
			scaleBigAnimation1.setFillAfter(true);// animation ended keep
			scaleBigAnimation1.setRepeatCount(0);
		}
		this.requestLayout();
		if (null != scaleBigAnimation1) {
			focusView.startAnimation(scaleBigAnimation1);
		}
	}
	
	/**
	 * Both the field and the label are updated; menuTextView always exists here because every
	 * constructor calls initView.
	 */
	public void setMenuText(String menuText) {
		this.menuText = menuText;
		this.menuTextView.setText(menuText);
	}
}
