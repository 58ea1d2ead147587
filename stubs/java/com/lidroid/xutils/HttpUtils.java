// Stand-in for xUtils 2's HttpUtils (com.lidroid.xutils): sends the request with HttpURLConnection
// on a background thread and calls back on the main thread with the body as a String.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpUtils {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Unlike xUtils 2, whose send returns an HttpHandler that can cancel the request, this stub
     * returns nothing and calls only onSuccess or onFailure, never onStart or onLoading.
     */
    public <T> void send(final HttpRequest.HttpMethod method, String url, RequestParams params,
            final RequestCallBack<T> callBack) {
        String query = params == null ? "" : params.getQueryString();
        final String fullUrl = query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(fullUrl).openConnection();
                    conn.setRequestMethod(method.name());
                    int status = conn.getResponseCode();
                    if (status < 200 || status > 299) {
                        conn.disconnect();
                        fail(callBack, new HttpException(status + " " + conn.getResponseMessage()));
                        return;
                    }
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    try (InputStream in = conn.getInputStream()) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                        }
                    }
                    @SuppressWarnings("unchecked")
                    final T body = (T) new String(out.toByteArray(), StandardCharsets.UTF_8);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(new ResponseInfo<T>(body));
                        }
                    });
                } catch (IOException e) {
                    fail(callBack, new HttpException(e.toString()));
                }
            }
        }).start();
    }

    private void fail(final RequestCallBack<?> callBack, final HttpException e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(e, e.getMessage());
            }
        });
    }
}
