/*
 * Holds one fuel station or car-wash shop from the list reply: address, location, distance and
 * three price texts. is_collect is the only int field; prices, distance and coordinates stay text
 * and must be parsed before arithmetic.
 */
package com.example.cn.sharing.zzc.entity;

/**
 * 加油站 / 洗车店 model (Service/getAllCarServiceShops); is_collect 1 = pinned.
 */
public class OilListBean {

    private String id;
    private String title;
    private int is_collect;
    private String address;
    private String price;
    private String guide_price;
    private String ux_price;
    private String distance;
    private String lat;
    private String lon;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public String getAddress() {
        return address;
    }

    public String getPrice() {
        return price;
    }

    public String getGuide_price() {
        return guide_price;
    }

    public String getUx_price() {
        return ux_price;
    }

    public String getDistance() {
        return distance;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }
}
