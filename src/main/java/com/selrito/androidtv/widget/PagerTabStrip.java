/*
 * Draws a row of five navigation image buttons for a TV screen with a movable indicator image
 * behind them, driven by D-pad keys, mouse hover and mouse button presses. A left or right key
 * press goes through onKeyEvent to exeAnimation. That method measures the pixel distance between
 * two buttons, slides the indicator with a short TranslateAnimation and reports the new page
 * position to the OnStripMoveListener. The animation listener then pins the indicator with a left
 * margin and refreshes the button images. Button indices run 0 to 4 (hotspot, topic, info, person,
 * search); when AppContext.isHideShowThem() hides the topic button, page positions skip index 1.
 */
package com.selrito.androidtv.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tianci.media.api.Log;
import com.selrito.androidtv.AppContext;
import com.selrito.androidtv.R;

public class PagerTabStrip extends RelativeLayout implements View.OnHoverListener {

	/**
	 * Rebuilt for each move by setBgTranslateAnim, which resets the previous one first.
	 */
	private Animation bgTranslateAnim;
	private Animation.AnimationListener bgAnimListener;
	private ImageView indicatorView = null;

	private final String TAG = "PagerTabStrip";

	/**
	 * Static fields, so every initView call reassigns them for all instances.
	 */
	private static ImageButton hotspotBtn, topicBtn, infoBtn, personBtn,
			searchBtn;

	private Context context;

	/**
	 * Set on focus gain, cleared on focus loss or a DPAD_DOWN press, and read through getFocused;
	 * setViewSelection uses View.hasFocus() instead of this field.
	 */
	private boolean hasFocus = false;

	/**
	 * Callback hooks are plain classes with empty bodies, so callers subclass them and override
	 * the one method.
	 */
	public static class OnStripClickedListener {
		public void onStripClick() {
		}
	};

	public static class OnStripMoveListener {
		public void onStripMove(int position) {
		};
	}

	/**
	 * Button index (0–4) the indicator sits on, changed by key moves, hover and
	 * resetFocusBgPosition.
	 */
	private int currentFocusIndex = 0;
	/**
	 * Last index passed to setViewSelection, reapplied on every focus change.
	 */
	private int currentSelectIndex = 0;

	public PagerTabStrip(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	
	public void setOnStripClick(OnStripClickedListener listener){
		this.onStripClick = listener;
	}
	
	public void setOnStripMove(OnStripMoveListener listener){
		this.onStripMove = listener;
	}

	public PagerTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	/**
	 * Unlike the other two constructors, this one also makes the strip focusable and blocks focus
	 * from reaching the child buttons, so key events arrive at this view.
	 */
	public PagerTabStrip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
		setFocusable(true);
		setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
	}

	private void initView() {

		// The indicator is added before the buttons are inflated, so it comes first in child order
		// and draws behind them; it starts hidden at the left edge.
		indicatorView = new ImageView(context);
		indicatorView.setImageResource(R.drawable.nav_jd);
		indicatorView.setScaleType(ImageView.ScaleType.FIT_XY);
		LayoutParams lpIndicator = new LayoutParams((int) getResources()
				.getDimension(R.dimen.dip_720_mdpi_129),
				(int) getResources().getDimension(R.dimen.dip_720_mdpi_65));
		lpIndicator.leftMargin = 0;
		lpIndicator.addRule(ALIGN_PARENT_BOTTOM);
		lpIndicator.addRule(ALIGN_PARENT_LEFT);
		indicatorView.setLayoutParams(lpIndicator);
		indicatorView.setVisibility(View.INVISIBLE);
		this.addView(indicatorView);
		View.inflate(context, R.layout.page_tab_strip_layout, this);
		hotspotBtn = (ImageButton) findViewById(R.id.nav_hotspot);
		topicBtn = (ImageButton) findViewById(R.id.nav_topic);
		infoBtn = (ImageButton) findViewById(R.id.nav_info);
		personBtn = (ImageButton) findViewById(R.id.nav_person);
		searchBtn = (ImageButton) findViewById(R.id.nav_search);

		// 热点
		if (AppContext.isMainPage) {
			hotspotBtn.setImageResource(R.drawable.nav_hotpot_btn);
		} else {
			hotspotBtn.setImageResource(R.drawable.nav_theme_btn);
		}
		hotspotBtn.setOnHoverListener(this);
		topicBtn.setOnHoverListener(this);
		infoBtn.setOnHoverListener(this);
		personBtn.setOnHoverListener(this);
		searchBtn.setOnHoverListener(this);
		setOnHoverListener(this);

		setGenericMotionListener(hotspotBtn);
		setGenericMotionListener(topicBtn);
		setGenericMotionListener(infoBtn);
		setGenericMotionListener(personBtn);
		setGenericMotionListener(searchBtn);

		{
			// The translation only moves the drawing, not the layout position, so on end the
			// animation is cleared and the same offset is written into leftMargin. Example:
			// indicator at left 0 with translateX 140 gives leftMargin 140. Setting
			// keydownFinished re-enables key moves.
			bgAnimListener = new Animation.AnimationListener() {

				@Override
				public void onAnimationEnd(Animation animation) {
					keydownFinished = true;
					// 动画结束后把指示器固定到移动后的位置
					indicatorView.clearAnimation();
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicatorView
							.getLayoutParams();
					layoutParams.leftMargin = indicatorView.getLeft()
							+ translateX;
					indicatorView.setLayoutParams(layoutParams);
					setViewSelection(currentFocusIndex);
					indicatorView.invalidate();
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationStart(Animation animation) {

				}

			};
		}
		{
			// Hiding the topic button is why exeAnimation jumps over index 1 and page positions
			// shift down by one.
			if (AppContext.isHideShowThem()) {
				topicBtn.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		// Focus gain shows the indicator and focus loss hides it; both reapply the last selection
		// so the button images match the new state.
		if (gainFocus) {
			hasFocus = true;
			this.getRootView().requestLayout();
			this.getRootView().invalidate();
			indicatorView.setVisibility(View.VISIBLE);
			indicatorView.invalidate();
			setViewSelection(currentSelectIndex);
		} else {
			hasFocus = false;
			indicatorView.setVisibility(View.INVISIBLE);
			setViewSelection(currentSelectIndex);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return onKeyEvent(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return onKeyEvent(keyCode, event);
	}

	private boolean keydownFinished = true;
	private OnStripMoveListener onStripMove = null;
	private OnStripClickedListener onStripClick = null;

	/**
	 * While a move animation runs, every key event, down or up, is consumed and ignored. Right at
	 * index 4 and left at index 0 are consumed without moving. Enter or center calls the click
	 * listener. DPAD_DOWN only clears the hasFocus flag and returns false so focus can leave;
	 * other keys and all key-up events also return false.
	 */
	private boolean onKeyEvent(int keyCode, KeyEvent event) {
		if (event != null) {
			if (!keydownFinished) {
				return true;
			}
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				// Right
				if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
					if (currentFocusIndex == 4)
						return true;
					keydownFinished = false;
					exeAnimation(currentFocusIndex, true);
					return true;
				}
				// Left
				else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
					if (currentFocusIndex == 0)
						return true;
					keydownFinished = false;
					exeAnimation(currentFocusIndex, false);
					return true;
				}
				// Enter
				else if (keyCode == KeyEvent.KEYCODE_ENTER
						|| keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
					onStripClick.onStripClick();
					return true;
				} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
					hasFocus = false;
				}
			} else if (event.getAction() == KeyEvent.ACTION_UP) {

			}
		}

		return false;
	}

	/**
	 * Forwards a page position to the move listener; the key path and the mouse path both end
	 * here.
	 */
	private void switchFragment(int position) {
		onStripMove.onStripMove(position);
	}

	int translateX = 0;
	int translateY = 0;

	/**
	 * Each case takes the distance from the current button's left edge to the neighbour's and
	 * stores it in translateX for onAnimationEnd. It updates currentFocusIndex before the slide.
	 * With the topic button hidden, moves from 0 or 2 jump over index 1. The page switch at the
	 * end runs even when no slide happened.
	 */
	private void exeAnimation(int currentFocusIndex, boolean isRight) {
		switch (currentFocusIndex) {
		case 0: {
			if (isRight) {
				if (AppContext.isHideShowThem() == false) {
					translateX = topicBtn.getLeft() - hotspotBtn.getLeft();
					this.currentFocusIndex = 1;
				} else {
					translateX = infoBtn.getLeft() - hotspotBtn.getLeft();
					this.currentFocusIndex = 2;
				}
				Log.e(TAG, "==currentFocusIndex=" + this.currentFocusIndex
						+ "========translateX==========" + translateX);
				setBgTranslateAnim(translateX, translateY);
			} else {

				keydownFinished = true;
			}
		}
			break;
		case 1: {
			if (isRight) {
				translateX = infoBtn.getLeft() - topicBtn.getLeft();
				this.currentFocusIndex = 2;
			} else {
				translateX = hotspotBtn.getLeft() - topicBtn.getLeft();
				this.currentFocusIndex = 0;
			}
			setBgTranslateAnim(translateX, translateY);
		}
			break;
		case 2: {
			if (isRight) {
				translateX = personBtn.getLeft() - infoBtn.getLeft();
				this.currentFocusIndex = 3;
			} else {
				if (AppContext.isHideShowThem()) {
					translateX = hotspotBtn.getLeft() - infoBtn.getLeft();
					this.currentFocusIndex = 0;
				} else {
					translateX = topicBtn.getLeft() - infoBtn.getLeft();
					this.currentFocusIndex = 1;
				}

			}
			setBgTranslateAnim(translateX, translateY);
		}
			break;
		case 3: {
			if (isRight) {
				translateX = searchBtn.getLeft() - personBtn.getLeft();
				this.currentFocusIndex = 4;
			} else {
				translateX = infoBtn.getLeft() - personBtn.getLeft();
				this.currentFocusIndex = 2;
			}
			setBgTranslateAnim(translateX, translateY);
		}
			break;
		case 4: {
			if (isRight) {
				keydownFinished = true;
			} else {
				this.currentFocusIndex = 3;
				translateX = personBtn.getLeft() - searchBtn.getLeft();
				setBgTranslateAnim(translateX, translateY);
			}
		}
			break;
		}
		// Converts a button index to a page position: with the topic button hidden, buttons 2, 3
		// and 4 map to pages 1, 2 and 3, and button 0 stays page 0.
		if (AppContext.isHideShowThem()) {
			if (this.currentFocusIndex > 0) {
				switchFragment(this.currentFocusIndex - 1);
			} else {
				switchFragment(this.currentFocusIndex);
			}
		} else {
			switchFragment(this.currentFocusIndex);
		}
	}

	/**
	 * Moves the indicator x pixels from its current place, linearly over 50 ms. Fill-after holds
	 * the moved image until onAnimationEnd turns the offset into a margin. The listener is
	 * attached before startAnimation so that the end callback fires.
	 */
	private void setBgTranslateAnim(int x, int y) {
		if (bgTranslateAnim != null) {
			bgTranslateAnim.reset();
		}
		bgTranslateAnim = new TranslateAnimation(0, x, 0, y);
		bgTranslateAnim.setAnimationListener(bgAnimListener);
		bgTranslateAnim.setDuration(50);
		bgTranslateAnim.setFillAfter(true);
		bgTranslateAnim.setFillEnabled(true);
		bgTranslateAnim.setRepeatCount(0);
		bgTranslateAnim.setInterpolator(new LinearInterpolator());
		indicatorView.startAnimation(bgTranslateAnim);
	}

	/**
	 * While the strip itself has focus, all five buttons show their normal images. Otherwise only
	 * the button at index shows its selected image; for example, index 2 marks the info button. An
	 * index outside 0–4 leaves every button unselected.
	 */
	public void setViewSelection(int index) {
		this.currentSelectIndex = index;
		if (this.hasFocus()) {
			if (AppContext.isMainPage) {
				hotspotBtn.setImageResource(R.drawable.nav_hotpot_btn);
			} else {
				hotspotBtn.setImageResource(R.drawable.nav_theme_btn);
			}
			topicBtn.setImageResource(R.drawable.nav_topic_btn);
			infoBtn.setImageResource(R.drawable.nav_fx_btn);
			personBtn.setImageResource(R.drawable.nav_gr_btn);
			searchBtn.setImageResource(R.drawable.nav_search_btn);
		} else {
			if (index == 0) {
				if (AppContext.isMainPage) {
					hotspotBtn.setImageResource(R.drawable.nav_hotpot_btn_selected);
				} else {
					hotspotBtn.setImageResource(R.drawable.nav_theme_btn_selected);
				}
			} else {
				if (AppContext.isMainPage) {
					hotspotBtn.setImageResource(R.drawable.nav_hotpot_btn);
				} else {
					hotspotBtn.setImageResource(R.drawable.nav_theme_btn);
				}
			}

			if (index == 1) {
				topicBtn.setImageResource(R.drawable.nav_topic_btn_selected);
			} else {
				topicBtn.setImageResource(R.drawable.nav_topic_btn);
			}

			if (index == 2) {
				infoBtn.setImageResource(R.drawable.nav_fx_btn_selected);
			} else {
				infoBtn.setImageResource(R.drawable.nav_fx_btn);
			}

			if (index == 3) {
				personBtn.setImageResource(R.drawable.nav_gr_btn_selected);
			} else {
				personBtn.setImageResource(R.drawable.nav_gr_btn);
			}

			if (index == 4) {
				searchBtn.setImageResource(R.drawable.nav_search_btn_selected);
			} else {
				searchBtn.setImageResource(R.drawable.nav_search_btn);
			}
		}
	}

	/**
	 * Takes a page position and converts it back to a button index, so page 1 with the topic
	 * button hidden becomes button 2. It then places the indicator 4 pixels left of that button
	 * without animation, as hover does. It returns early when the indicator is already on that
	 * index.
	 */
	public void resetFocusBgPosition(int index) {
		if (AppContext.isHideShowThem()) {
			if (index > 0) {
				index += 1;
			}
		}
		if (this.currentFocusIndex == index)
			return;
		View targetBtn = getPositionButtonView(index);
		if (index != 5) {// 索引 5 没有对应按钮,不移动指示器
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicatorView
					.getLayoutParams();
			layoutParams.leftMargin = targetBtn.getLeft() - 4;
			indicatorView.setLayoutParams(layoutParams);
			indicatorView.invalidate();
		}
		this.currentFocusIndex = index;
		setViewSelection(currentFocusIndex);
	}

	/**
	 * Returns null for any index outside 0–4.
	 */
	private View getPositionButtonView(int index) {
		View targetView = null;
		switch (index) {
		case 0:
			targetView = hotspotBtn;
			break;
		case 1:
			targetView = topicBtn;
			break;
		case 2:
			targetView = infoBtn;
			break;
		case 3:
			targetView = personBtn;
			break;
		case 4:
			targetView = searchBtn;
			break;
		}
		return targetView;
	}

	public boolean getFocused() {
		return hasFocus;
	}

	/**
	 * 获取 焦点 对应 的 btn iD
	 * 
	 * @param v
	 * @return
	 */
	private int getMouseOnBtnId(View v) {

		// Maps the five button ids to indices 0–4; any other view, such as the strip itself,
		// yields -1.
		switch (v.getId()) {
		case R.id.nav_hotspot:
			return 0;
		case R.id.nav_topic:
			return 1;
		case R.id.nav_info:
			return 2;
		case R.id.nav_person:
			return 3;
		case R.id.nav_search:
			return 4;
		default:
		}

		return -1;
	}

	@Override
	public boolean onHover(View v, MotionEvent event) {
		// Entering a button moves the indicator under it. Exiting hides the indicator only when
		// the exited view is the strip, not a button. Returns false, so hover events are never
		// consumed.
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_HOVER_ENTER:// 鼠标移入
			if (getMouseOnBtnId(v) > -1)
				zoomOut(v);
			break;
		case MotionEvent.ACTION_HOVER_EXIT:// 鼠标移出
			if (getMouseOnBtnId(v) == -1)
				zoomIn();
			break;
		}
		return false;
	}

	private void setGenericMotionListener(View btn) {
		btn.setOnGenericMotionListener(new OnGenericMotionListener() {

			/**
			 * 鼠标 监听: 左键按下时切换到对应的页面
			 */
			@SuppressLint("NewApi")
			@Override
			public boolean onGenericMotion(View v, MotionEvent event) {
				// The page switch happens on any generic motion while the primary button is held,
				// and the event is never consumed.
				if (event.getButtonState() == MotionEvent.BUTTON_PRIMARY) {
					// Any exception from the page switch or the click listener is logged and
					// swallowed.
					try {
						// Page switching from the mouse happens only on API level 15 or later.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {

							int id = getMouseOnBtnId(v);
							if (id > -1) {
								// A button index becomes a page position as in exeAnimation.
								switchFragment(AppContext.isHideShowThem() && id > 0 ? id - 1 : id);
								onStripClick.onStripClick();
							}
						}
					} catch (Exception ex) {
						Log.e(TAG, ex.toString());
					}

				}
				return false;
			}

		});
	}

	private void zoomOut(View v) {
		// Places the indicator 4 pixels left of the hovered button and shows it, without
		// animation.
		translateX = v.getLeft();
		// The next key move starts from the hovered button.
		currentFocusIndex = getMouseOnBtnId(v);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicatorView
				.getLayoutParams();
		layoutParams.leftMargin = v.getLeft() - 4;
		indicatorView.setLayoutParams(layoutParams);
		indicatorView.setVisibility(View.VISIBLE);
	}

	private void zoomIn() {
		indicatorView.setVisibility(View.INVISIBLE);
	}
}
