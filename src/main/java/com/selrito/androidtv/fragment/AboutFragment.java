/*
 * Shows a single "about" image. When the view is created, initData checks whether
 * AppContext.aboutImage already holds a URL. If it does, Universal Image Loader displays it
 * straight away. If not, getAboutImage fetches the config item on a worker thread and posts the
 * outcome to a Handler. That Handler stores the URL in AppContext.aboutImage, so later views skip
 * the fetch, and displays it; any failure is shown as a prompt dialog. onResume and onPause report
 * page start and end to MobclickAgent.
 */
package com.selrito.androidtv.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;
import com.selrito.androidtv.AppContext;
import com.selrito.androidtv.common.CommonFragment;
import com.selrito.androidtv.entity.SystemConfigItem;
import com.selrito.androidtv.util.CommonUtility;
import com.syvivel.yogaTime.R;

/**
 * 关于fragment
 *
 */
public class AboutFragment extends CommonFragment {
	
	private final String TAG = "ATV_AboutFragment";

	private ImageView aboutImageView;
	
	private DisplayImageOptions imageOptions;
	
	private View aboutFragmentView = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		aboutFragmentView = super.onCreateView(inflater, container, savedInstanceState, R.layout.fragment_about_layout);
		setCurrentTag(TAG);
		// When isPopRemove() is true, the inflated view is returned without building image options
		// or loading anything, so aboutImageView stays null for this pass.
		if (isPopRemove()) {
			return aboutFragmentView;
		}
		// Memory and disk caching let the same about URL reappear without another download;
		// RGB_565 stores two bytes per pixel instead of four.
		imageOptions = new DisplayImageOptions.Builder()
			    .resetViewBeforeLoading(false)  // default
			    .cacheInMemory(true)
			    .cacheOnDisk(true)
			    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			    .bitmapConfig(Bitmap.Config.RGB_565)
			    .build();
		aboutImageView = (ImageView) aboutFragmentView.findViewById(R.id.about_image);
		initData();
		return aboutFragmentView;
	}

	/**
	 * 初始化关于图片数据
	 */
	private void initData() {
		// Both null and a zero-length string count as "not cached yet" and lead to a network
		// fetch.
		if (AppContext.aboutImage != null && AppContext.aboutImage.length() > 0) {
			ImageLoader.getInstance().displayImage(AppContext.aboutImage, aboutImageView, imageOptions);
		} else {
			getAboutImage();
		}
	}
	
	
	/**
	 * 获取关于信息
	 */
	private void getAboutImage() {
		showProgess();
		// A Handler built without a Looper argument binds to the calling thread's looper;
		// onCreateView runs on the main thread, so handleMessage can touch views and dialogs.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				dismissProgess();
				if (msg.what == 0) { //0
					SystemConfigItem aboutData = (SystemConfigItem) msg.obj;
					// Caching the URL here means the next onCreateView takes the direct display
					// path in initData.
					AppContext.aboutImage = aboutData.getContent();
					ImageLoader.getInstance().displayImage(aboutData.getContent(), aboutImageView, imageOptions);
				} else {
					// Every non-zero what value is paired with a String in obj by the worker
					// below, so this cast holds for all failure branches.
					CommonUtility.showCommonPromptDialog(getActivity(), (String)msg.obj);
				}
			}
		};

		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				AppContext ac = AppContext.getInstance();
				SystemConfigItem aboutData = ac.getAboutImage();
				// Maps the result to a message: return code 0 carries the item itself, -1 carries
				// the server's own message, 500 and any other code carry fixed text, and a null
				// result also falls through to the final else with what -2.
				if (aboutData != null && aboutData.getReturnCode() == 0) {
					msg.what = 0;
					msg.obj = aboutData;
				} else if (aboutData != null && aboutData.getReturnCode() == -1) {
					msg.what = -1;
					msg.obj = aboutData.getReturnMsg();
				} else if (aboutData != null && aboutData.getReturnCode() == 500) {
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
		// onPageEnd runs before super.onPause, mirroring onPageStart after super.onResume, so each
		// start is paired with an end.
		MobclickAgent.onPageEnd(this.getClass().getName());
		super.onPause();
	}

}
