/*
 * Looks up a play address for one video of a program and hands it to an external player. onCreate
 * parses the video list from the "prg_video_json" extra and posts the chosen video's address to
 * the server with sendData. A successful reply goes to playVideo, which starts the player by
 * intent action. savePlayRecord then returns the video id and index as the result and closes the
 * activity. A failed request shows a toast, and a refused one shows a prompt dialog.
 */
package com.selrito.androidtv.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.selrito.androidtv.AppContext;
import com.selrito.androidtv.entity.ProgramVideoItemData;
import com.selrito.androidtv.util.CommonUtility;
import com.selrito.androidtv.util.HttpURL;
import com.selrito.androidtv.util.JsonData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlratoVideoActivity extends Activity {
	public static final int RESULT_CODE_VIDEO_DEMO_NOPERMISSION = 10001;
	public static final int ADD_SCORE = 10002;
	public static final int PLAY_CURRENT_VIDEO = 10003;
	public static final int ADD_VIDEO_PLAY_LOG = 10004;
	/**
	 * Result code passed to setResult by savePlayRecord along with the last video's id and index.
	 */
	public static final int RESULT_CODE_VIDEO_EXIT = 10005;

	private String programID;
	private int mInitialIndex = 0;

	/**
	 * Set once from the "index" extra and used to pick both the requested video and the returned
	 * record.
	 */
	private int mCurrentIndex = 0;
	private ArrayList<ProgramVideoItemData> videoList = new ArrayList<ProgramVideoItemData>();

	private int old_duration = 0;
	private boolean mIsReady = false;
	private boolean result = true;
	private Boolean mHasPermission = true;
	private int programFeeType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Missing extras fall back to null, 0, false and 0.
		this.programID = getIntent().getStringExtra("program_id");
		this.programFeeType = getIntent().getIntExtra("program_fee_type", 0);
		this.mHasPermission = getIntent().getBooleanExtra("hasPermission", false);
		this.mInitialIndex = getIntent().getIntExtra("index", 0);
		mCurrentIndex = mInitialIndex;

		try {
			// A JSONException from parsing or from a missing "video_list" finishes the activity
			// and returns before any request is sent.
			JSONObject listObject = new JSONObject(getIntent().getStringExtra("prg_video_json"));
			videoList.clear();
			JSONArray jsonVideoList = listObject.getJSONArray("video_list");
			if (jsonVideoList != null) {
				for (int i = 0; i < jsonVideoList.length(); i++) {
					JSONObject item = (JSONObject) jsonVideoList.get(i);
					ProgramVideoItemData programVideoItemData = new ProgramVideoItemData();
					programVideoItemData.setVideoID(JsonData.getString(item, "id", null));

					programVideoItemData.setVideoName(JsonData.getString(item, "name", null));

					programVideoItemData.setVideoURL(JsonData.getString(item, "url", null));

					videoList.add(programVideoItemData);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			finish();
			return;
		}

		// The index must fall inside the parsed list. An empty list or out-of-range index throws
		// IndexOutOfBoundsException here.
		String videoURL = videoList.get(mCurrentIndex).getVideoURL();
		// The request is a POST with device_id, areaCode "0" and the video's address as query
		// parameters.
		String urlTianwei = HttpURL.SERVER_URL + "userLogin?method=get_video";
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("device_id", AppContext.getDeviceID());
		params.addQueryStringParameter("areaCode", "0");
		params.addQueryStringParameter("url", videoURL);
		sendData(getApplicationContext(), urlTianwei, params);

	}

	/**
	 * Sends the request asynchronously; onCreate returns before either callback runs. Context is
	 * used only for the toast and the dialog.
	 */
	public void sendData(final Context context, String url, RequestParams params) {
		HttpUtils hu = new HttpUtils();
		hu.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException e, String msg) {
				Toast.makeText(context, "链接异常", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String json = responseInfo.result;
				// code starts at 100, so an unparsable reply takes the dialog branch. A missing
				// field throws in the try block and leaves the later fields at their defaults.
				int code = 100;
				String result = null;
				String url = null;
				JSONObject jo = null;
				try {
					jo = new JSONObject(json);
					code = jo.getInt("return_code");
					result = jo.getString("return_msg");
					url = jo.getString("url");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// A code 0 answer without an address is shown like a refusal.
				if (code == 0 && url != null) {
					// The server returns the address with ampersands HTML-escaped, so
					// "a=1&amp;b=2" becomes "a=1&b=2".
					playVideo(url.replace("&amp;", "&"));
				} else {
					CommonUtility.showCommonPromptDialog(context, result);
				}
			}
		});

	}

	/**
	 * Starts whatever activity handles this action, with the address under "url". If none handles
	 * it, startActivity throws ActivityNotFoundException.
	 */
	public void playVideo(String url) {
		Intent intent = new Intent();
		intent.setAction("com.alrato.vod.action.ACTION_VIEW_PLAY");
		intent.putExtra("url", url);
		startActivity(intent);
		savePlayRecord();
	}

	/**
	 * Called right after the player starts, so this activity closes at once and its caller gets
	 * the record without waiting for playback.
	 */
	public void savePlayRecord() {
		Intent resultIntent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("last_video_id", videoList.get(mCurrentIndex).getVideoID());
		bundle.putInt("last_video_index", mCurrentIndex);
		bundle.putLong("play_time", 123345589);
		resultIntent.putExtras(bundle);
		setResult(RESULT_CODE_VIDEO_EXIT, resultIntent);
		finish();
	}

	/**
	 * Back on key-down finishes without setResult, so the caller gets the default canceled result.
	 * All other keys and events go to the normal dispatch.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean dispatchKeyEventFlag = false;
		if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				finish();
				dispatchKeyEventFlag = true;
				break;
			default:
				dispatchKeyEventFlag = super.dispatchKeyEvent(event);
			}
		} else {
			dispatchKeyEventFlag = super.dispatchKeyEvent(event);
		}

		return dispatchKeyEventFlag;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Page tracking is ended here and restarted in onResume, so paused time is not counted.
		MobclickAgent.onPageEnd(this.getClass().getName());
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
