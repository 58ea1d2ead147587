/*
 * An Application subclass that, on creation, reads the app's configuration resources into static
 * fields and records itself as the shared instance. Its public fetch methods each build a query
 * path and pass it to get, which adds the device, channel and category parameters and does a
 * blocking HTTP GET. The JSON answer then goes through code and msg for the status, and through
 * item and items to fill entity objects. Because every fetch blocks on the network, callers run
 * them on worker threads and hand results back through a Handler. getInstance returns null until
 * onCreate has run.
 */
package com.selrito.androidtv;

import android.app.Application;
import android.content.res.Resources;
import android.provider.Settings;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.selrito.androidtv.entity.ProgramItemData;
import com.selrito.androidtv.entity.ProgramVideoItemData;
import com.selrito.androidtv.entity.SystemConfigItem;
import com.selrito.androidtv.entity.TopicInfoData;
import com.selrito.androidtv.util.HttpURL;
import com.selrito.androidtv.util.JsonData;
import com.syvivel.yogaTime.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 应用上下文: the app's settings (res/values/config.xml) and its blocking backend fetches.
 * Each fetch answers return code 0 with the data, the server's code and message otherwise,
 * 500 when the backend cannot be reached and -2 when its answer cannot be read.
 */
public class AppContext extends Application {

	/**
	 * Set in onCreate, so getInstance and getDeviceID must not be used before the Application is
	 * created.
	 */
	private static AppContext instance;

	private static String deviceIDSource;
	private static String channelID;
	private static String categoryID;
	private static boolean needOTTLogin;
	private static boolean hideShowThem;

	public static boolean isMainPage;
	public static String aboutImage;
	public static String[] topicNames;

	private String topicIDs;

	public static AppContext getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		Resources res = getResources();
		// get joins SERVER_URL and the path with nothing between them, so the configured value
		// must already end where a path like "system?method=..." can follow.
		HttpURL.SERVER_URL = res.getString(R.string.server_url);
		channelID = res.getString(R.string.channel_id);
		categoryID = res.getString(R.string.category_id);
		deviceIDSource = res.getString(R.string.device_id_source);
		topicIDs = res.getString(R.string.topic_ids);
		topicNames = res.getStringArray(R.array.topic_names);
		isMainPage = res.getBoolean(R.bool.is_main_page);
		hideShowThem = res.getBoolean(R.bool.hide_show_theme);
		needOTTLogin = res.getBoolean(R.bool.need_ott_login);
		aboutImage = null;
		// The ImageLoader singleton must be initialised before any displayImage call, so it is set
		// up here, before any page loads images.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static String getDeviceID() {
		// The device id source is a switch. The exact text "android_id" reads the platform's
		// Secure ANDROID_ID, and any other value is itself used as the device id.
		return "android_id".equals(deviceIDSource)
				? Settings.Secure.getString(instance.getContentResolver(), Settings.Secure.ANDROID_ID) : deviceIDSource;
	}

	public static String getChannelID() {
		return channelID;
	}

	public static String getCategoryID() {
		return categoryID;
	}

	public static boolean isNeedOTTLogin() {
		return needOTTLogin;
	}

	public static boolean isHideShowThem() {
		return hideShowThem;
	}

	public String getTopicIDs() {
		return topicIDs;
	}

	public SystemConfigItem getAboutImage() {
		return getSystemConfig("about_image");
	}

	public SystemConfigItem getUrgentNotify() {
		return getSystemConfig("urgent_notify");
	}

	private SystemConfigItem getSystemConfig(String key) {
		SystemConfigItem item = new SystemConfigItem();
		JSONObject answer = get("system?method=get_config&config_key=" + key);
		item.setReturnCode(code(answer));
		item.setReturnMsg(msg(answer));
		// code returns 0 only when a data object is present, so reading data here cannot hit a
		// missing object.
		if (item.getReturnCode() == 0) {
			item.setContent(JsonData.getString(answer.optJSONObject("data"), "content", ""));
		}
		return item;
	}

	public TopicInfoData getTopicInfo(String topicID) {
		TopicInfoData info = new TopicInfoData();
		JSONObject answer = get("topic?method=get_topic_info&topic_id=" + encode(topicID));
		info.setReturnCode(code(answer));
		info.setReturnMsg(msg(answer));
		if (info.getReturnCode() == 0) {
			JSONObject data = answer.optJSONObject("data");
			// A missing recommend_list or program_list reaches items as null and yields an empty
			// list.
			info.setRecommendList(items(data.optJSONArray("recommend_list")));
			info.setProgramList(items(data.optJSONArray("program_list")));
		}
		return info;
	}

	public ProgramItemData getProgramDetail(String programID) {
		ProgramItemData program = new ProgramItemData();
		JSONObject answer = get("program?method=get_program_detail&program_id=" + encode(programID));
		program.setReturnCode(code(answer));
		program.setReturnMsg(msg(answer));
		if (program.getReturnCode() == 0) {
			JSONObject data = answer.optJSONObject("data");
			item(data, program);
			// The whole data object is kept as text, video_list included. ProgramDetailActivity
			// passes it on as the "prg_video_json" extra.
			program.setVideoJson(data.toString());
			ArrayList<ProgramVideoItemData> videos = new ArrayList<ProgramVideoItemData>();
			JSONArray list = data.optJSONArray("video_list");
			// A missing video_list leaves the video list empty rather than null.
			for (int i = 0; list != null && i < list.length(); i++) {
				JSONObject v = list.optJSONObject(i);
				ProgramVideoItemData video = new ProgramVideoItemData();
				video.setVideoID(JsonData.getString(v, "id", null));
				video.setVideoName(JsonData.getString(v, "name", null));
				video.setVideoURL(JsonData.getString(v, "url", null));
				videos.add(video);
			}
			program.setVideoList(videos);
		}
		return program;
	}

	public ProgramItemData getDiscoveryInfo(String freshID) {
		ProgramItemData entry = new ProgramItemData();
		JSONObject answer = get("discovery?method=get_discovery&fresh_id=" + encode(freshID));
		entry.setReturnCode(code(answer));
		entry.setReturnMsg(msg(answer));
		if (entry.getReturnCode() == 0) {
			JSONObject data = answer.optJSONObject("data");
			item(data, entry);
			entry.setVideoUrls(JsonData.getString(data, "video_urls", ""));
		}
		return entry;
	}

	private static ArrayList<ProgramItemData> items(JSONArray list) {
		ArrayList<ProgramItemData> items = new ArrayList<ProgramItemData>();
		// A null array gives an empty list. optJSONObject returns null for an entry that is not an
		// object, and that null is handed to item as is.
		for (int i = 0; list != null && i < list.length(); i++) {
			items.add(item(list.optJSONObject(i), new ProgramItemData()));
		}
		return items;
	}

	private static ProgramItemData item(JSONObject o, ProgramItemData item) {
		item.setId(JsonData.getString(o, "id", null));
		item.setName(JsonData.getString(o, "name", null));
		item.setImage(JsonData.getString(o, "image", null));
		item.setItemType(JsonData.getInt(o, "item_type", 0));
		item.setFeeType(JsonData.getInt(o, "fee_type", 0));
		item.setPositionType(JsonData.getInt(o, "position_type", 0));
		return item;
	}

	private static String msg(JSONObject answer) {
		// org.json's optString returns "" when return_msg is absent, so the message is null only
		// when the backend could not be reached.
		return answer == null ? null : answer.optString("return_msg");
	}

	private static int code(JSONObject answer) {
		if (answer == null) {
			return 500;
		}
		// A missing or non-integer return_code reads as -2. A 0 with no data object is also turned
		// into -2, so callers may read data whenever the code is 0. For example, {"return_code":0}
		// gives -2, and {"return_code":3} gives 3.
		int code = answer.optInt("return_code", -2);
		return code == 0 && answer.optJSONObject("data") == null ? -2 : code;
	}

	/**
	 * Blocking GET of the path under HttpURL.SERVER_URL with the common parameters. Null when the
	 * backend cannot be reached; an answer that is no JSON object reads as an empty one (code -2).
	 */
	private JSONObject get(String path) {
		HttpURLConnection conn = null;
		try {
			// The path already holds the "?", so the common parameters are appended with "&". For
			// example:
			// "system?method=get_config&config_key=urgent_notify&device_id=…&channel_id=…&category_id=…".
			URL url = new URL(HttpURL.SERVER_URL + path + "&device_id=" + encode(getDeviceID())
					+ "&channel_id=" + encode(channelID) + "&category_id=" + encode(categoryID));
			conn = (HttpURLConnection) url.openConnection();
			// Connect and read each time out after 10 seconds. A timeout throws an IOException, so
			// the fetch reads as code 500.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// HTTP status 400 and above reads the error stream, which can be null. In that case
			// the loop is skipped, the empty body fails to parse, and the answer becomes an empty
			// object that code maps to -2.
			InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; in != null && (n = in.read(buf)) > 0;) {
				body.write(buf, 0, n);
			}
			try {
				// The body is decoded as UTF-8 whatever charset the server declares.
				return new JSONObject(body.toString("UTF-8"));
			} catch (JSONException e) {
				return new JSONObject();
			}
		} catch (IOException e) {
			return null;
		} finally {
			// Runs on every path, including the returns inside the try.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static String encode(String value) {
		try {
			// String.valueOf turns a null id into the text "null", which is sent as the parameter
			// value.
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (IOException e) {
			return "";
		}
	}
}
