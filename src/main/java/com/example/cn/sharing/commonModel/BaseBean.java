package com.example.cn.sharing.commonModel;

/**
 * 接口返回的外层 model: code "1" means success, msg is the server's message.
 */
public class BaseBean {
    public String code;
    public String msg;

    public String getCode() {
        return code;
    }
}
