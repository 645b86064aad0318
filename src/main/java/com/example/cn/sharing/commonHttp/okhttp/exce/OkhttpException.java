package com.example.cn.sharing.commonHttp.okhttp.exce;

/**
 * What onFaile receives: the server's code (or -1 when no envelope arrived) and the message to
 * show in {@link #exception}.
 */
public class OkhttpException extends Exception {
    public int code;
    public String exception;

    public OkhttpException(int code, String exception) {
        super(exception);
        this.code = code;
        this.exception = exception;
    }
}
