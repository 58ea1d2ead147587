/*
 * Shows the items of one topic as tiles in a horizontally scrolling flow layout with two rows. The
 * topic id comes from the "topic_id" argument or, when that is absent, from
 * AppContext.getCategoryID(). getTopicInfoByID loads the topic on a worker thread, and its
 * main-thread Handler stores programList and calls initContentList. initContentList builds one
 * AutoRelativeView per item and places it in a row chosen by itemTypeRowCalculate. The click
 * listener records focusIndex and scrolledX, and initContentList uses both to restore the scroll
 * position and focused tile. A click opens a program detail screen, a nested TopicFragment or a
 * DiscoveryFragment, depending on the tile's item type.
 */
package com.selrito.androidtv.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;
import com.selrito.androidtv.AppContext;
import com.selrito.androidtv.activity.MainActivity;
import com.selrito.androidtv.activity.ProgramDetailActivity;
import com.selrito.androidtv.common.CommonFragment;
import com.selrito.androidtv.common.TabManager;
import com.selrito.androidtv.entity.ProgramItemData;
import com.selrito.androidtv.entity.TopicInfoData;
import com.selrito.androidtv.util.CommonUtility;
import com.selrito.androidtv.widget.AutoRelativeView;
import com.selrito.androidtv.widget.HorizontalFlowLayout;
import com.selrito.androidtv.widget.SmoothHorizontalScrollView;
import com.syvivel.yogaTime.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 主题栏目fragment
 */
public class TopicFragment extends CommonFragment {

	private final String TAG = "ATV_TopicFragment";
	
	private View topicFragmentView = null;

	private DisplayImageOptions topicImageOptions;
	
	/**
	 * 除主要推荐位外其他内容列表布局
	 */
	public HorizontalFlowLayout mContentListLayout = null;
	
	/**
	 * 横向滑动总布局
	 */
	private SmoothHorizontalScrollView mHorizontalScrollView = null;

	/**
	 * 当前主题栏目名
	 */
	private TextView columnNameTextView = null;

	/**
	 * 记录主题栏目列表的当前聚焦item的位置
	 */
	private int focusIndex = 0;
	
	/**
	 * 记录横向滑动的位置
	 */
	private int scrolledX = 0;
	
	/**
	 * 主题内容
	 */
	private ArrayList<ProgramItemData> programList = new ArrayList<ProgramItemData>();
	
	/**
	 * 当前主题id
	 */
	private String currentTopicID;


	public TopicFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		topicFragmentView = super.onCreateView(inflater, container, savedInstanceState, R.layout.fragment_topic_layout);
		setCurrentTag(TAG);
		// If isPopRemove() is true, the view is returned before options, listeners or data loading
		// are set up.
		if (isPopRemove()) {
			return topicFragmentView;
		}
		// Tiles show a loading placeholder and are drawn with rounded corners whose radius comes
		// from R.dimen.image_corner.
		topicImageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_loading_image) 
			.resetViewBeforeLoading(false) // default
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.displayer(new RoundedBitmapDisplayer(getResources().getDimensionPixelSize(R.dimen.image_corner))) // 圆角图片大小
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
		initView();
		initData();
		return topicFragmentView;
	}

	/**
	 * 初始化 View数据
	 */
	private void initView() {
		//获取主题数据
		if (getArguments() != null && getArguments().getString("topic_id", null) != null) {
			currentTopicID = getArguments().getString("topic_id", null);
		} else {
			// Fallback used when no argument bundle exists or it lacks "topic_id".
			currentTopicID = AppContext.getCategoryID();
		}
		columnNameTextView = (TextView) topicFragmentView.findViewById(R.id.column_name);
		// topicNames is indexed by id minus one, so topic "3" shows topicNames[2]. The id must
		// parse as an integer (otherwise NumberFormatException) and must fall within
		// 1..topicNames.length.
		columnNameTextView.setText(AppContext.topicNames[Integer.parseInt(currentTopicID) - 1]);
		mContentListLayout = (HorizontalFlowLayout) topicFragmentView.findViewById(R.id.topic_content_list_layout);
		// Pressing up from the content list moves focus to the shared strip in MainActivity.
		mContentListLayout.setNextFocusUpId(MainActivity.strip.getId());
		mContentListLayout.setOnItemClickedListener(new HorizontalFlowLayout.OnItemClickedListener() {
			@Override
			public void onItemClicked(View view) {
				//记录焦点位置
				focusIndex = (Integer) view.getTag();
				scrolledX = mHorizontalScrollView.getScrollX();
				// Type 0 opens a program, type 1 a nested topic, type 2 the discovery screen; any
				// other type does nothing apart from recording focus.
				int type = ((AutoRelativeView)view).getItemType();
				if (type == 0) { // 节目
					Intent intent = new Intent(getActivity(), ProgramDetailActivity.class);
					intent.putExtra("from_tab_name", TAG);
					intent.putExtra("program_id", programList.get((Integer)view.getTag()).getId());
					startActivity(intent);
					// The analytics event carries the tile title and program id with a value of 1.
					HashMap<String, String> m = new HashMap<String, String>();
					m.put("name", ((AutoRelativeView) view).getTitle());
					m.put("pid", programList.get((Integer)view.getTag()).getId());
					MobclickAgent.onEventValue(getActivity(), "program", m, 1);
				} else if (type == 1) { // 主题
					TopicFragment topicFragment = new TopicFragment();
					Bundle b = new Bundle();
					b.putString("from_tab_name", TAG);
					b.putString("topic_id", programList.get((Integer)view.getTag()).getId());
					topicFragment.setArguments(b);
					// The nested topic is passed this fragment's TAG, and the item's id becomes
					// its "topic_id", which its own initView reads.
					TabManager.changeTab(getActivity(), TAG, topicFragment, true);
				} else if (type == 2) { // 导航条（发现）
					DiscoveryFragment infoFragment = new DiscoveryFragment();
					Bundle b = new Bundle();
					b.putString("from_tab_name", TAG);
					// For discovery tiles the item id travels under "fresh_id" rather than
					// "topic_id".
					b.putString("fresh_id", programList.get((Integer)view.getTag()).getId());
					infoFragment.setArguments(b);
					TabManager.changeTab(getActivity(), "ATV_InfoFragment", infoFragment, true);
				}
			}
		});
		mHorizontalScrollView = (SmoothHorizontalScrollView) topicFragmentView.findViewById(R.id.topic_horizontal_Scroll_View);
		mHorizontalScrollView.setOnFocusCanceledListener(new SmoothHorizontalScrollView.OnFocusCanceledListener() {
			@Override
			public void onFocusCanceled(View view) {
				// When focus leaves the scroll view, the strip's down target is pointed at the
				// view passed in, so pressing down on the strip returns there.
				MainActivity.strip.setNextFocusDownId(view.getId());
			}
		});
		mHorizontalScrollView.setFadingEdgeLength(getResources().getDimensionPixelSize(R.dimen.fading_edge));
		mHorizontalScrollView.setSmoothScrollingEnabled(true);
	}
	
	/**
	 * 初始化主题栏目数据
	 */
	public void initData() {
		getTopicInfoByID(currentTopicID);
	}
	
	/**
	 * 获取主题信息
	 * @param topicID
	 */
	private void getTopicInfoByID(final String topicID) {
		showProgess();
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				dismissProgess();
				if (msg.what == 0) {
					TopicInfoData topicInfoData = (TopicInfoData) msg.obj;
					// Only the program list is kept; the recommend list is consulted solely in the
					// worker's emptiness check.
					programList = topicInfoData.getProgramList();
					initContentList();
				} else {
					CommonUtility.showCommonPromptDialog(getActivity(), (String)msg.obj);
				}
			}
		};

		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				AppContext ac = AppContext.getInstance();
				TopicInfoData topicInfo = ac.getTopicInfo(currentTopicID);
				// Only code 0 with items reaches initContentList. Every other outcome carries a
				// String shown in a prompt dialog.
				if (topicInfo != null && topicInfo.getReturnCode() == 0 
						&& topicInfo.getRecommendList().size() <= 0 
						&& topicInfo.getProgramList().size() <= 0) {
					// A response with recommendations but no programs is not caught here: it takes
					// the code-0 branch and produces no tiles. This branch must stay first, or the
					// plain code-0 test below would accept empty results too.
					msg.what = 1;
					msg.obj = "\u8fd4\u56de\u6570\u636e\u9519\u8bef";
				} else if (topicInfo != null && topicInfo.getReturnCode() == 0) {
					msg.what = 0;
					msg.obj = topicInfo;
				} else if (topicInfo != null && topicInfo.getReturnCode() == -1) {
					msg.what = -1;
					msg.obj = topicInfo.getReturnMsg();
				} else if (topicInfo != null && topicInfo.getReturnCode() == 500) {
					msg.what = 500;
					msg.obj = "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5";
				} else {
					msg.what = -2;
					msg.obj = "\u6570\u636e\u8fd4\u56de\u9519\u8bef\n\u8bf7\u7a0d\u540e\u91cd\u8bd5\u6216\u8054\u7cfb\u5ba2\u670d\u4eba\u5458";
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	
	private void initContentList() {
		int contentItemSize = programList.size();
		for (int i = 0; i < contentItemSize; i++) {
			// Positions are passed 1-based, so the first item is index 1 when the row is computed.
			int row = itemTypeRowCalculate(i + 1, programList.get(i).getPositionType());
			final AutoRelativeView newFrameLayout = new AutoRelativeView(getActivity()).bindData(programList.get(i), topicImageOptions);
			addView(newFrameLayout, i, row);
			// The tag is the programList index that the click listener reads back.
			newFrameLayout.setTag(i);
		}
		
		// The strip's down target is set only when the remembered index exists among the new
		// children; with zero items the step is skipped.
		if (MainActivity.strip != null && mContentListLayout.getChildCount() > focusIndex) {
			MainActivity.strip.setNextFocusDownId(mContentListLayout.getChildAt(focusIndex).getId());
		}
		
		// The scroll restore and focus request run 1000 ms later on this thread's looper. A null
		// child (focusIndex past the end) is skipped.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mHorizontalScrollView.scrollTo(scrolledX, 0);
				View focusView = mContentListLayout.getChildAt(focusIndex);
				if (focusView != null) {
					focusView.requestFocus();
				}
			}
		}, 1000);
		
	}

	/**
	 * Item类型所处行计算
	 * @param index
	 * @param positionType
	 * @return
	 */
	public int itemTypeRowCalculate(int index, int positionType) {
		// Returns only 0 or 1. positionType 1 always gives row 0. positionType 2 alternates by
		// (index % 11) % 2: index 3 → 1, index 4 → 0, index 22 → 0. Other types behave the same
		// except at multiples of 11, which go to row 1: index 11 → 1, index 12 → 1.
		int itemRow = 0;
		if (positionType != 1) {
			if (positionType == 2) {
				itemRow = (index % 11) % 2;
			} else if (index % 11 == 0) {
				itemRow = 1;
			} else {
				itemRow = (index % 11) % 2;
			}
		}
		return itemRow;
	}
	
	public View addView(AutoRelativeView view, int index, int row) {
		// Only row-0 tiles get an explicit up target pointing at the strip.
		if (row == 0) {
			view.setNextFocusUpId(MainActivity.strip.getId());
		}
		return mContentListLayout.addItemView(view, index, row);
	}
	

	public String getCurrentTopicID() {
		return currentTopicID;
	}

	/**
	 * initView assigns currentTopicID on every onCreateView, so a value set before the view is
	 * created is replaced there.
	 */
	public void setCurrentTopicID(String currentTopicID) {
		this.currentTopicID = currentTopicID;
	}
	

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getName());
	}
	
	@Override
	public void onPause() {
		MobclickAgent.onPageEnd(this.getClass().getName());
		super.onPause();
	}

}
