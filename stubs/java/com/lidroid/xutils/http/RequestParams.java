// Stand-in for xUtils 2's RequestParams (com.lidroid.xutils.http): query string parameters only.
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RequestParams {

    private final StringBuilder query = new StringBuilder();

    public void addQueryStringParameter(String name, String value) {
        if (query.length() > 0) {
            query.append('&');
        }
        query.append(encode(name));
        if (value != null) {
            query.append('=').append(encode(value));
        }
    }

    /** The parameters added so far, URL-encoded, as HttpUtils appends them to the URL. */
    public String getQueryString() {
        return query.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
