/*
 * Shows a grid of 16 topic tiles. AppContext supplies a colon-separated list of topic ids, and
 * each id selects an icon and a bottom drawable from ImageUtility arrays by id minus one. Every
 * tile is tagged with its topic id and its position. A click opens a TopicFragment for that id
 * through TabManager, logs a "category" event and remembers the tile position in focusedIndex.
 * When the view is created again, a non-zero focusedIndex is refocused after a short delay. An
 * optional urgent notice from MainActivity is shown as a marquee, or hidden when blank.
 */
package com.selrito.androidtv.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.selrito.androidtv.AppContext;
import com.selrito.androidtv.activity.MainActivity;
import com.selrito.androidtv.common.CommonFragment;
import com.selrito.androidtv.common.TabManager;
import com.selrito.androidtv.util.ImageUtility;
import com.selrito.androidtv.widget.MarqueeScrollTextView;
import com.selrito.androidtv.widget.ZoomImageView;
import com.syvivel.yogaTime.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 主题fragment
 *
 */
public class TopicListFragment extends CommonFragment implements View.OnClickListener {
	
	private final String TAG = "ATV_TopicListFragment";

	private View topicListFragmentView = null;

	private ArrayList<ZoomImageView> topicViewList = new ArrayList<ZoomImageView>();
	
	private int focusedIndex = 0;
	
	private MarqueeScrollTextView urgentNotice;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		topicListFragmentView = super.onCreateView(inflater, container, savedInstanceState, R.layout.fragment_topic_list_layout);
		setCurrentTag(TAG);
		if (isPopRemove()) {
			return topicListFragmentView;
		}
		// The split must yield at least 16 entries, each an integer id from 1 up to the length of
		// the icon arrays; the loop below reads indices 0..15 without checks.
		String[] topicIDs = AppContext.getInstance().getTopicIDs().split(":");
		// The list is a field, so it is cleared before re-adding; otherwise a second onCreateView
		// would append 16 more views and get(i) would return stale ones.
		topicViewList.clear();
		topicViewList.add((ZoomImageView) topicListFragmentView.findViewById(R.id.topic_view_topic1));
		topicViewList.add((ZoomImageView) topicListFragmentView.findViewById(R.id.topic_view_topic2));
		topicViewList.add((ZoomImageView) topicListFragmentView.findViewById(R.id.topic_view_topic3));
		topicViewList.add((ZoomImageView) topicListFragmentView.findViewById(R.id.topic_view_topic4));
		topicViewList.add((ZoomImageView) topicListFragmentView.findViewById(R.id.topic_view_topic5));
		topicViewList.add((ZoomImageView) topicListFragmentView.findViewById(R.id.topic_view_topic6));
		topicViewList.add((ZoomImageView) topicListFragmentView.findViewById(R.id.topic_view_topic7));
		topicViewList.add((ZoomImageView) topicListFragmentView.findViewById(R.id.topic_view_topic8));
		topicViewList.add((ZoomImageView) topicListFragmentView.findViewById(R.id.topic_view_topic9));
		topicViewList.add((ZoomImageView) topicListFragmentView.findViewById(R.id.topic_view_topic10));
		topicViewList.add((ZoomImageView) topicListFragmentView.findViewById(R.id.topic_view_topic11));
		topicViewList.add((ZoomImageView) topicListFragmentView.findViewById(R.id.topic_view_topic12));
		topicViewList.add((ZoomImageView) topicListFragmentView.findViewById(R.id.topic_view_topic13));
		topicViewList.add((ZoomImageView) topicListFragmentView.findViewById(R.id.topic_view_topic14));
		topicViewList.add((ZoomImageView) topicListFragmentView.findViewById(R.id.topic_view_topic15));
		topicViewList.add((ZoomImageView) topicListFragmentView.findViewById(R.id.topic_view_topic16));
		for (int i = 0; i < 16; i++) {
			// Ids are 1-based: an entry "5" selects index 4 in both drawable arrays.
			int topicID = Integer.parseInt(topicIDs[i]) - 1;
				topicViewList.get(i).setTopicIcon(ImageUtility.topicIcons[topicID]);
				topicViewList.get(i).setTopicBottom(ImageUtility.topicBottomDrawables[topicID]);
			// The plain tag holds the id string that onClick passes as "topic_id"; the keyed tag
			// holds the tile's position for focus restore.
			topicViewList.get(i).setTag(topicIDs[i]);
			topicViewList.get(i).setTag(R.id.topic_item_index, i);
			topicViewList.get(i).setOnClickListener(this);
		}
		
		// Tiles 0 through 3 send focus up to the strip, and the strip sends focus down to tile 0.
		topicViewList.get(0).setNextFocusUpId(MainActivity.strip.getId());
		topicViewList.get(1).setNextFocusUpId(MainActivity.strip.getId());
		topicViewList.get(2).setNextFocusUpId(MainActivity.strip.getId());
		topicViewList.get(3).setNextFocusUpId(MainActivity.strip.getId());
		MainActivity.strip.setNextFocusDownId(topicViewList.get(0).getId());
		
		urgentNotice = (MarqueeScrollTextView) topicListFragmentView.findViewById(R.id.urgent_notice);
		String urgentStr = MainActivity.urgentNotifyData;
		// A notice made only of whitespace counts as empty and hides the view.
		if (urgentStr != null && urgentStr.trim().length() > 0) {
			urgentNotice.setText(urgentStr);
			urgentNotice.setVisibility(View.VISIBLE);
			// The marquee starts 3000 ms after the view is created.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					urgentNotice.startMarquee();
				}
			}, 3000);
		} else {
			urgentNotice.setVisibility(View.GONE);
		}
		
		// Restore runs only for a non-zero index; tile 0 is already reachable as the strip's down
		// target.
		if (focusedIndex != 0) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					topicViewList.get(focusedIndex).requestFocus();
				}
			}, 200);
		}
		
		return topicListFragmentView;
	}

	@Override
	public void onClick(View view) {
		TopicFragment topicFragment = new TopicFragment();
		Bundle bundle = new Bundle();
		bundle.putString("from_tab_name", TAG);
		bundle.putString("topic_id", (String)view.getTag());
		topicFragment.setArguments(bundle);
		TabManager.changeTab(getActivity(), "ATV_TopicFragment", topicFragment, true);
		HashMap<String, String> m = new HashMap<String, String>();
		// Analytics name lookup uses the same id-minus-one indexing as the drawable arrays.
		m.put("name", AppContext.topicNames[Integer.parseInt((String)view.getTag()) - 1]);
		m.put("pid", (String)view.getTag());
		MobclickAgent.onEventValue(getActivity(), "category", m, 1);
		// The remembered position is used the next time onCreateView runs on this instance.
		focusedIndex = (Integer) view.getTag(R.id.topic_item_index);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getName());
	}
	
	@Override
	public void onPause() {
		// onPageEnd precedes super.onPause, matching onPageStart after super.onResume.
		MobclickAgent.onPageEnd(this.getClass().getName());
		super.onPause();
	}

}
