package com.selrito.androidtv.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Single-line text that scrolls sideways, endlessly, once startMarquee is called.
 */
public class MarqueeScrollTextView extends TextView {

	public MarqueeScrollTextView(Context context) {
		super(context);
	}

	public MarqueeScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MarqueeScrollTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Sets up endless scrolling: MARQUEE ellipsizing only runs on a single line, and a repeat
	 * limit of -1 repeats without end.
	 */
	public void startMarquee() {
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setMarqueeRepeatLimit(-1);
		// TextView runs its marquee while the view is selected, so it needs no focus.
		setSelected(true);
	}
}
