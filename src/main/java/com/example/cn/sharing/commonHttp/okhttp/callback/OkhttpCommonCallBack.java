package com.example.cn.sharing.commonHttp.okhttp.callback;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.example.cn.sharing.commonHttp.okhttp.exce.OkhttpException;
import com.example.cn.sharing.commonHttp.okhttp.utils.FastJsonUtil;

/**
 * Answers of OkhttpCommonClient, delivered on the main thread.
 * Without a class, onSuccess gets the raw body of every HTTP 2xx answer. With a class, the
 * envelope {"code","msg","data"} is read: code 1 gives onSuccess with data as that class (a List
 * of it when data is an array, the data text for String.class, "" when data is null or empty);
 * another code gives onFaile(OkhttpException(code, msg)). A network error or a body that is not
 * an envelope gives onFaile(OkhttpException) too.
 */
public abstract class OkhttpCommonCallBack {
    private final Class<?> mClass;

    public OkhttpCommonCallBack() {
        this(null);
    }

    public OkhttpCommonCallBack(Class<?> clazz) {
        mClass = clazz;
    }

    public abstract void onSuccess(Object object);

    public abstract void onFaile(Object object);

    /** Called by the client with the body of an HTTP 2xx answer. */
    public void handleResponse(String body) {
        if (mClass == null) {
            deliver(true, body);
            return;
        }
        try {
            JSONObject envelope = JSON.parseObject(body);
            if ("1".equals(envelope.getString("code"))) {
                deliver(true, toData(envelope.get("data")));
            } else {
                deliver(false, new OkhttpException(envelope.getIntValue("code"), envelope.getString("msg")));
            }
        } catch (Exception e) {
            handleFailure("数据解析失败");
        }
    }

    /** Called by the client when no usable answer arrived. */
    public void handleFailure(String msg) {
        deliver(false, new OkhttpException(-1, msg));
    }

    private Object toData(Object data) {
        if (data == null || "".equals(data)) {
            return "";
        }
        String json = data instanceof String ? (String) data : JSON.toJSONString(data);
        if (mClass == String.class) {
            return json;
        }
        return json.trim().startsWith("[") ? FastJsonUtil.toList(json, mClass) : FastJsonUtil.toBean(json, mClass);
    }

    private void deliver(final boolean success, final Object result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    onSuccess(result);
                } else {
                    onFaile(result);
                }
            }
        });
    }
}
