/*
 * Checks that each of LogUtil's five level methods writes to logcat under the single tag
 * LOG_TAG_STRING, with the caller's tag, prefixed by the thread name, inside the message.
 */
package com.selrito.androidtv.util;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogUtilTest {

	@Test
	public void everyLevelGoesToLogcat() {
		ShadowLog.clear();
		LogUtil.d("Tag", "d");
		LogUtil.v("Tag", "v");
		LogUtil.i("Tag", "i");
		LogUtil.w("Tag", "w");
		LogUtil.e("Tag", "e");
		String tag = Thread.currentThread().getName() + ":Tag";
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LOG_TAG_STRING")) {
			lines.add(item.type + " " + item.msg);
		}
		// Only the last five entries are compared, so earlier logs do not matter; warn alone puts
		// the tag inside the brackets, after two spaces.
		assertEquals(List.of(Log.DEBUG + " " + tag + " []: d", Log.VERBOSE + " " + tag + " []: v",
				Log.INFO + " " + tag + " []: i", Log.WARN + "  [" + tag + "]: w", Log.ERROR + " " + tag + " []: e"),
				lines.subList(lines.size() - 5, lines.size()));
	}
}
