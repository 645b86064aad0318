package com.example.cn.sharing.welcome.model;

/**
 * 轮播图 model (Index/banners). pic_path is a full image URL; a tap opens what type names:
 * "1" the web page url, "2" the rich text content (HTML), "3" the banner form for id.
 */
public class SwiperBean {
    private String id;
    private String pic_path;
    private String type;
    private String url;
    private String content;

    public String getId() {
        return id;
    }

    public String getPic_path() {
        return pic_path;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }
}
