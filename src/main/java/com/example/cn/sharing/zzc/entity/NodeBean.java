package com.example.cn.sharing.zzc.entity;

/**
 * One node of NounProgressBar: title in the node (empty shows the start icon), desc below it,
 * peoples the number of people at which the node is reached.
 */
public class NodeBean {

    private String title;
    private String desc;
    private String peoples;

    public NodeBean(String title, String desc, String peoples) {
        this.title = title;
        this.desc = desc;
        this.peoples = peoples;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getPeoples() {
        return peoples;
    }
}
