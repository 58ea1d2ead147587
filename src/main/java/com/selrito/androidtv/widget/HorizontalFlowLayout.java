package com.selrito.androidtv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Two rows of items laid left to right, each item as wide as it measures. Items keep the place
 * they were added in, so a focused item brought to the front only draws on top.
 */
public class HorizontalFlowLayout extends ViewGroup {

	/**
	 * Receives the clicked item view.
	 */
	public interface OnItemClickedListener {
		void onItemClicked(View view);
	}

	@SuppressWarnings("unchecked")
	private final ArrayList<View>[] rows = new ArrayList[] { new ArrayList<View>(), new ArrayList<View>() };
	/**
	 * Tallest visible item in each row. It is set in onMeasure and used by onLayout to place row
	 * 1.
	 */
	private final int[] rowHeights = new int[2];
	private OnItemClickedListener onItemClickedListener;

	public HorizontalFlowLayout(Context context) {
		this(context, null);
	}

	public HorizontalFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Focused items zoom past their bounds.
		setClipChildren(false);
		setClipToPadding(false);
	}

	public void setOnItemClickedListener(OnItemClickedListener l) {
		this.onItemClickedListener = l;
	}

	/** Adds the view as child number index, at the end of row 0 or 1, and returns it. */
	public View addItemView(View view, int index, int row) {
		// row must be 0 or 1, or this throws. The view goes into both the row list and the
		// children so that measure and layout find it.
		rows[row].add(view);
		addView(view, index);
		// Replaces any click listener the view already had.
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClickedListener != null) {
					onItemClickedListener.onItemClicked(v);
				}
			}
		});
		return view;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		for (int r = 0; r < 2; r++) {
			int rowWidth = 0;
			rowHeights[r] = 0;
			for (View child : rows[r]) {
				// GONE items take no space, while INVISIBLE ones still do.
				if (child.getVisibility() == GONE) {
					continue;
				}
				// Each child gets the parent's specs less padding, so rows never wrap.
				measureChild(child, widthMeasureSpec, heightMeasureSpec);
				rowWidth += child.getMeasuredWidth();
				rowHeights[r] = Math.max(rowHeights[r], child.getMeasuredHeight());
			}
			// Width is the wider row: rows of 300 and 250 px give 300 plus padding.
			width = Math.max(width, rowWidth);
		}
		width += getPaddingLeft() + getPaddingRight();
		// Height stacks the rows: row heights of 120 and 80 give 200 plus padding.
		int height = rowHeights[0] + rowHeights[1] + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
				resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int top = getPaddingTop();
		for (int row = 0; row < 2; row++) {
			int left = getPaddingLeft();
			for (View child : rows[row]) {
				if (child.getVisibility() == GONE) {
					continue;
				}
				// Each item is top-aligned in its row, not centred.
				child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
				left += child.getMeasuredWidth();
			}
			top += rowHeights[row];
		}
	}
}
