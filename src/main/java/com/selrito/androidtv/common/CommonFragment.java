package com.selrito.androidtv.common;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 页面基类: inflates the page's layout with a progress indicator over it.
 */
public class CommonFragment extends Fragment {

	/**
	 * True while TabManager clears the page stack: a page re-created on the way is removed at
	 * once, so it skips its setup and loading (isPopRemove).
	 */
	static boolean popRemoving = false;

	private boolean popRemove = false;

	private String currentTag;

	private ProgressBar progressBar;

	/**
	 * Wraps the page's layout in a FrameLayout with a hidden, centred ProgressBar on top.
	 * Subclasses call this from their own onCreateView and return its result.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int layoutId) {
		// The static flag is only true while TabManager's pop runs, so it is copied here at
		// creation for later checks.
		popRemove = popRemoving;
		FrameLayout root = new FrameLayout(inflater.getContext());
		root.addView(inflater.inflate(layoutId, root, false));
		progressBar = new ProgressBar(inflater.getContext());
		progressBar.setVisibility(View.GONE);
		root.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		return root;
	}

	public void setCurrentTag(String tag) {
		currentTag = tag;
	}

	public boolean isPopRemove() {
		return popRemove;
	}

	/**
	 * Only valid after onCreateView has built the progress bar; before that progressBar is null.
	 */
	public void showProgess() {
		progressBar.setVisibility(View.VISIBLE);
	}

	public void dismissProgess() {
		progressBar.setVisibility(View.GONE);
	}
}
