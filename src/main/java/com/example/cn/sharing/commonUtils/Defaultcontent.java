/*
 * Holds static default share values that other code can read or reassign, plus one fixed prefix
 * made of the first four groups of a UUID, which callers complete with the last group.
 */
package com.example.cn.sharing.commonUtils;

/**
 * 各种参数设置
 */

public class Defaultcontent {

    // APP默认分享标题
    public static String title = "共享车位";
    //APP默认分享图片
    public static String imageurl = "http://dev.umeng.com/images/tab2_1.png";
    // 分享默认文字
    public static String text = "共享车位";
    // 分享默认链接
    public static String url = "https://mobile.umeng.com/";

    public static final String UUIDHEADER = "6E400001-B5A3-F393-E0A9-";
}
