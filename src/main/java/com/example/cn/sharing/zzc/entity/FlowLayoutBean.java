package com.example.cn.sharing.zzc.entity;

/**
 * 评价标签 model (Service/getCarServiceShopComment); tags of an earlier comment have a title only.
 */
public class FlowLayoutBean {

    private String id;
    private String title;

    public FlowLayoutBean() {
    }

    public FlowLayoutBean(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
