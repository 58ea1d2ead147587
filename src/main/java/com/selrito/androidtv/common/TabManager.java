package com.selrito.androidtv.common;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import com.syvivel.yogaTime.R;

/**
 * 页面切换: shows a page in MainActivity's container. A page kept on the back stack is popped by
 * BACK; a page shown without it is a new root, so the stack is cleared first.
 */
public class TabManager {

	/**
	 * When addToBackStack is false and entries exist, all of them are popped first, so the new
	 * page becomes the root.
	 */
	public static void changeTab(Activity activity, String tag, Fragment fragment, boolean addToBackStack) {
		FragmentManager fm = activity.getFragmentManager();
		if (!addToBackStack && fm.getBackStackEntryCount() > 0) {
			// Set only around the synchronous pop, so that pages re-created by it see isPopRemove.
			// The finally block resets it even if the pop throws.
			CommonFragment.popRemoving = true;
			try {
				fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			} finally {
				CommonFragment.popRemoving = false;
			}
		}
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.main_fragment_container, fragment, tag);
		if (addToBackStack) {
			// The back stack entry is named by the page's tag.
			ft.addToBackStack(tag);
		}
		ft.commit();
	}
}
