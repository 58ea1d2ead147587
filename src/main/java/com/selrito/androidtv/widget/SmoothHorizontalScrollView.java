package com.selrito.androidtv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;

/**
 * Scrolls smoothly to keep the focused item in view, remembers the last focused item and reports
 * it when focus leaves the scroll view.
 */
public class SmoothHorizontalScrollView extends HorizontalScrollView {

	public interface OnFocusCanceledListener {
		void onFocusCanceled(View view);
	}

	private OnFocusCanceledListener onFocusCanceledListener;
	private View lastFocusedChild;

	private final ViewTreeObserver.OnGlobalFocusChangeListener focusWatcher = new ViewTreeObserver.OnGlobalFocusChangeListener() {
		@Override
		public void onGlobalFocusChanged(View oldFocus, View newFocus) {
			// Reports only when focus moves from a descendant to a view outside. A cleared focus
			// (newFocus null) does not count, and nothing is reported before any child has had
			// focus.
			if (onFocusCanceledListener != null && lastFocusedChild != null && newFocus != null
					&& isInside(oldFocus) && !isInside(newFocus)) {
				onFocusCanceledListener.onFocusCanceled(lastFocusedChild);
			}
		}
	};

	public SmoothHorizontalScrollView(Context context) {
		super(context);
	}

	public SmoothHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SmoothHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnFocusCanceledListener(OnFocusCanceledListener listener) {
		this.onFocusCanceledListener = listener;
	}

	/**
	 * D-pad moves go to the window's focus search, so the scroll below is the only one: the
	 * default arrow handling scrolls and then jumps again when the item takes focus.
	 */
	@Override
	public boolean arrowScroll(int direction) {
		return false;
	}

	@Override
	public void requestChildFocus(View child, View focused) {
		// Kept after focus leaves, so the listener receives the item that was focused last.
		lastFocusedChild = focused;
		// Read before super, which may jump the scroll to show the item.
		int from = getScrollX();
		super.requestChildFocus(child, focused);
		int to = getScrollX();
		if (to != from) {
			// The base class jumps to show the item; go back and glide there instead.
			scrollTo(from, getScrollY());
			smoothScrollBy(to - from, 0);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		getViewTreeObserver().addOnGlobalFocusChangeListener(focusWatcher);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Paired with the add in onAttachedToWindow, so the observer stops calling back once the
		// view leaves the window.
		getViewTreeObserver().removeOnGlobalFocusChangeListener(focusWatcher);
		super.onDetachedFromWindow();
	}

	private boolean isInside(View view) {
		// Starts from the parent, so this view itself counts as outside. A null view counts as
		// outside.
		for (ViewParent p = view == null ? null : view.getParent(); p != null; p = p.getParent()) {
			if (p == this) {
				return true;
			}
		}
		return false;
	}
}
