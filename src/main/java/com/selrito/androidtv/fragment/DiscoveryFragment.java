/*
 * A page fragment built through CommonFragment. It skips all setup when it is created only to be
 * removed during a page-stack clear. Otherwise it picks a fresh id, fetches that discovery entry
 * on a worker thread, and shows its name and image through a main-thread Handler while the
 * progress indicator is up. Clicking the image opens DiscoveryVideoActivity with the entry's
 * video_urls, and the image and the main nav strip are linked so the D-pad moves focus between
 * them.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;
import com.selrito.androidtv.AppContext;
import com.selrito.androidtv.activity.DiscoveryVideoActivity;
import com.selrito.androidtv.activity.MainActivity;
import com.selrito.androidtv.common.CommonFragment;
import com.selrito.androidtv.entity.ProgramItemData;
import com.selrito.androidtv.util.CommonUtility;
import com.syvivel.yogaTime.R;

/**
 * 发现fragment: shows a discovery entry and plays its videos in DiscoveryVideoActivity
 */
public class DiscoveryFragment extends CommonFragment {

	/**
	 * The same tag MainActivity uses when it shows this page through TabManager.
	 */
	private final String TAG = "ATV_InfoFragment";

	private View discoveryFragmentView = null;

	private DisplayImageOptions imageOptions;

	private TextView nameTextView;

	private ImageView discoveryImageView;

	/**
	 * 当前发现id
	 */
	private String currentFreshID;

	private ProgramItemData discoveryData = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		discoveryFragmentView = super.onCreateView(inflater, container, savedInstanceState, R.layout.fragment_discovery_layout);
		setCurrentTag(TAG);
		// This page is being removed at once, so it returns before the views and image options are
		// set up and starts no fetch.
		if (isPopRemove()) {
			return discoveryFragmentView;
		}
		imageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_loading_image)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
		initView();
		getDiscoveryInfo();
		return discoveryFragmentView;
	}

	private void initView() {
		// A non-null "fresh_id" argument takes priority. Without one, the category id from the
		// app's configuration is used.
		if (getArguments() != null && getArguments().getString("fresh_id", null) != null) {
			currentFreshID = getArguments().getString("fresh_id", null);
		} else {
			currentFreshID = AppContext.getCategoryID();
		}
		nameTextView = (TextView) discoveryFragmentView.findViewById(R.id.discovery_name);
		discoveryImageView = (ImageView) discoveryFragmentView.findViewById(R.id.discovery_image);
		discoveryImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks before a successful load do nothing.
				if (discoveryData != null) {
					Intent intent = new Intent(getActivity(), DiscoveryVideoActivity.class);
					intent.putExtra("video_urls", discoveryData.getVideoUrls());
					startActivity(intent);
				}
			}
		});
		// strip is the static set in MainActivity.onCreate. The two focus links let D-pad up leave
		// the image for the strip, and D-pad down enter the image from the strip.
		if (MainActivity.strip != null) {
			discoveryImageView.setNextFocusUpId(MainActivity.strip.getId());
			MainActivity.strip.setNextFocusDownId(discoveryImageView.getId());
		}
	}

	/**
	 * 获取发现信息
	 */
	private void getDiscoveryInfo() {
		// Shown before the worker starts and hidden at the top of handleMessage, so it goes away
		// on success and on every error.
		showProgess();
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				dismissProgess();
				// what 0 carries the ProgramItemData, and every other value of what carries a
				// String message.
				if (msg.what == 0) {
					discoveryData = (ProgramItemData) msg.obj;
					nameTextView.setText(discoveryData.getName());
					ImageLoader.getInstance().displayImage(discoveryData.getImage(), discoveryImageView, imageOptions);
				} else {
					CommonUtility.showCommonPromptDialog(getActivity(), (String) msg.obj);
				}
			}
		};

		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				// A blocking network call, kept off the main thread.
				ProgramItemData discovery = AppContext.getInstance().getDiscoveryInfo(currentFreshID);
				if (discovery != null && discovery.getReturnCode() == 0) {
					msg.what = 0;
					msg.obj = discovery;
				} else if (discovery != null && discovery.getReturnCode() == -1) {
					msg.what = -1;
					msg.obj = discovery.getReturnMsg();
				} else if (discovery != null && discovery.getReturnCode() == 500) {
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

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getName());
	}

	@Override
	public void onPause() {
		// onPageEnd runs before super, pairing with the onPageStart in onResume so each visit to
		// the page is closed out.
		MobclickAgent.onPageEnd(this.getClass().getName());
		super.onPause();
	}

}
