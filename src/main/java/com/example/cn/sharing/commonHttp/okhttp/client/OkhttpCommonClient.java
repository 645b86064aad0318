/*
 * Sends HTTP requests through one shared OkHttpClient and hands each outcome to an
 * OkhttpCommonCallBack. The three public builders turn a parameter map into a query string, a
 * urlencoded form or a multipart form. All of them end in send, which enqueues the call
 * asynchronously. send turns a transport error, a non-2xx status or an unreadable body into
 * handleFailure with a message. It passes a 2xx body as a string to handleResponse, and the
 * callback parses it and delivers on the main thread.
 */
package com.example.cn.sharing.commonHttp.okhttp.client;

import com.example.cn.sharing.commonHttp.okhttp.callback.OkhttpCommonCallBack;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求: GET with a query string, POST form, and multipart uploads. URLs are trimmed, since
 * some constants end with a space.
 */
public class OkhttpCommonClient {
    /** Field name of every file part sent by sentPostFileListRequest. */
    private static final String FILE_LIST_KEY = "image";
    /**
     * One instance for every request, so all calls share its connection pool and dispatcher and
     * use its default timeouts.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void sentGetRequest(String url, ConcurrentHashMap<String, String> params, OkhttpCommonCallBack callBack) {
        // HttpUrl.get throws IllegalArgumentException for a malformed URL on the caller's thread,
        // before anything is enqueued; addQueryParameter percent-encodes each key and value.
        HttpUrl.Builder builder = HttpUrl.get(url.trim()).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        send(new Request.Builder().url(builder.build()).build(), callBack);
    }

    public static void sentPostRequest(String url, ConcurrentHashMap<String, String> params, OkhttpCommonCallBack callBack) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.add(entry.getKey(), entry.getValue());
        }
        send(new Request.Builder().url(url.trim()).post(body.build()).build(), callBack);
    }

    /** File values go as file parts under their key, other values as fields. */
    public static void sentPostFileRequest(String url, ConcurrentHashMap<String, Object> params, OkhttpCommonCallBack callBack) {
        // A null file list leaves only the parts built from the map.
        sentPostFileListRequest(url, params, null, callBack);
    }

    /** As sentPostFileRequest, plus each file of the list as a part named FILE_LIST_KEY. */
    public static void sentPostFileListRequest(String url, ConcurrentHashMap<String, Object> params, List<File> files, OkhttpCommonCallBack callBack) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Example: {"id":"5","pic":File} gives a text part id=5 and a file part named pic;
            // other values go through String.valueOf, so the Integer 3 is sent as "3".
            if (entry.getValue() instanceof File) {
                addFile(body, entry.getKey(), (File) entry.getValue());
            } else {
                body.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        if (files != null) {
            for (File file : files) {
                addFile(body, FILE_LIST_KEY, file);
            }
        }
        send(new Request.Builder().url(url.trim()).post(body.build()).build(), callBack);
    }

    private static void addFile(MultipartBody.Builder body, String key, File file) {
        // The type is guessed from the file name's extension, e.g. photo.jpg gives image/jpeg, and
        // an unknown extension falls back to application/octet-stream.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        body.addFormDataPart(key, file.getName(),
                RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file));
    }

    private static void send(Request request, final OkhttpCommonCallBack callBack) {
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.handleFailure("网络连接失败，请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Any status outside 200-299 fails. The response is closed here because its body
                // is never read, and the status number goes into the message, e.g. 服务器错误(500).
                if (!response.isSuccessful()) {
                    response.close();
                    callBack.handleFailure("服务器错误(" + response.code() + ")");
                    return;
                }
                String body;
                try {
                    // string() reads the whole body and closes it on OkHttp's worker thread, so
                    // handleResponse also begins its parsing off the main thread.
                    body = response.body().string();
                } catch (IOException e) {
                    callBack.handleFailure("网络连接失败，请稍后重试");
                    return;
                }
                callBack.handleResponse(body);
            }
        });
    }
}
