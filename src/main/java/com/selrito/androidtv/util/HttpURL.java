package com.selrito.androidtv.util;

/**
 * 后台接口地址: set by AppContext from the setting server_url.
 */
public class HttpURL {

	/**
	 * Null until AppContext assigns it, so read it only after that.
	 */
	public static String SERVER_URL;
}
