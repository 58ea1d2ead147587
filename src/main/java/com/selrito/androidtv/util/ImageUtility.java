/*
 * Two parallel tables of drawable ids for the topic tiles, looked up by topic id minus one, so
 * topic 1 uses element 0 and topic 16 uses element 15.
 */
package com.selrito.androidtv.util;

import com.syvivel.yogaTime.R;

/**
 * 主题图片: the tiles' icon and bottom art, indexed by topic id - 1.
 */
public class ImageUtility {

	/**
	 * Icon for each topic; a topic id below 1 or above 16 gives an index outside these 16 entries
	 * and throws ArrayIndexOutOfBoundsException.
	 */
	public static final int[] topicIcons = {
			R.drawable.topic_icon_1, R.drawable.topic_icon_2, R.drawable.topic_icon_3, R.drawable.topic_icon_4,
			R.drawable.topic_icon_5, R.drawable.topic_icon_6, R.drawable.topic_icon_7, R.drawable.topic_icon_8,
			R.drawable.topic_icon_9, R.drawable.topic_icon_10, R.drawable.topic_icon_11, R.drawable.topic_icon_12,
			R.drawable.topic_icon_13, R.drawable.topic_icon_14, R.drawable.topic_icon_15, R.drawable.topic_icon_16 };

	/**
	 * Bottom art in the same order as topicIcons, so one index picks a matching pair; the two
	 * tables must keep their 16 entries in step.
	 */
	public static final int[] topicBottomDrawables = {
			R.drawable.topic_bottom_1, R.drawable.topic_bottom_2, R.drawable.topic_bottom_3, R.drawable.topic_bottom_4,
			R.drawable.topic_bottom_5, R.drawable.topic_bottom_6, R.drawable.topic_bottom_7, R.drawable.topic_bottom_8,
			R.drawable.topic_bottom_9, R.drawable.topic_bottom_10, R.drawable.topic_bottom_11, R.drawable.topic_bottom_12,
			R.drawable.topic_bottom_13, R.drawable.topic_bottom_14, R.drawable.topic_bottom_15, R.drawable.topic_bottom_16 };
}
