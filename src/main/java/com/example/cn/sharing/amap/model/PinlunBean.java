package com.example.cn.sharing.amap.model;

import java.io.Serializable;

/**
 * 评论 model (StopCarBean.comments): avatar is a full URL.
 */
public class PinlunBean implements Serializable {
    public String avatar;
    public String nickname;
    public String ctime;
    public String contents;
}
