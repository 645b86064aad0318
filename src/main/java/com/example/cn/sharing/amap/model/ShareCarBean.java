package com.example.cn.sharing.amap.model;

/**
 * 我的共享车位 model (Index/getPrivatePark): one entry as sent by Index/addPrivatePark.
 */
public class ShareCarBean {
    public String id;
    public String realname;
    public String telphone;
    public String address;
    public String price;
    public String note;
}
