package com.example.cn.sharing.amap.model;

import java.io.Serializable;

/**
 * 搜索结果 model: a place picked on the search screen, returned in the "SearchBean" extra.
 */
public class SearchBean implements Serializable {
    public String name;
    public String address;
    public double lat;
    public double lon;
}
