// Stand-in for lzy's okhttputils PostRequest: posts its params as a url-encoded form with okhttp3
// on OkHttp's threads and reports the outcome to the StringCallback on the main thread.
package com.lzy.okhttputils.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Status codes 200 to 399 go to onSuccess with the body; any other status or a failed body read
 * goes to onError with the response, a network failure with a null response, and a call cancelled
 * before its main-thread post runs gets neither.
 */
public class PostRequest {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String mUrl;
    private final Map<String, Object> mParams = new LinkedHashMap<>();
    private Object mTag;

    public PostRequest(String url) {
        mUrl = url.trim();
    }

    public PostRequest params(Map<String, String> params) {
        mParams.putAll(params);
        return this;
    }

    public PostRequest tag(Object tag) {
        mTag = tag;
        return this;
    }

    public void execute(final StringCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> e : mParams.entrySet()) {
            // callers fill raw maps too; a null value sends no field
            if (e.getValue() != null) form.add(e.getKey(), String.valueOf(e.getValue()));
        }
        Request request = new Request.Builder().url(mUrl).post(form.build()).tag(mTag).build();
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                deliver(call, null, null, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body().string();
                    if (response.code() >= 200 && response.code() < 400) {
                        deliver(call, response, body, null, callback);
                    } else {
                        deliver(call, response, null, new IllegalStateException("HTTP " + response.code()), callback);
                    }
                } catch (IOException e) {
                    deliver(call, response, null, e, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliver(final Call call, final Response response, final String body, final Exception error, final StringCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (call.isCanceled()) return;
                if (error == null) {
                    callback.onSuccess(body, call, response);
                } else {
                    callback.onError(call, response, error);
                }
            }
        });
    }
}
