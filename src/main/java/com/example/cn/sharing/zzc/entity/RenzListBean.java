/*
 * Serializable row for one space entry: id, park_space, car_number, is_myself and park_date, all
 * strings with pass-through accessors. CommunityBean keeps a list of these in its space field, so
 * this type must stay Serializable for that bean to serialize.
 */
package com.example.cn.sharing.zzc.entity;

import java.io.Serializable;

public class RenzListBean implements Serializable {

    private String id;
    private String park_space;
    private String car_number;
    private String is_myself;
    /**
     * Typed String here, while RenzListInfoBean declares its park_date as Object.
     */
    private String park_date;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPark_space() {
        return park_space;
    }

    public void setPark_space(String park_space) {
        this.park_space = park_space;
    }

    public String getCar_number() {
        return car_number;
    }

    public void setCar_number(String car_number) {
        this.car_number = car_number;
    }

    public String getIs_myself() {
        return is_myself;
    }

    public void setIs_myself(String is_myself) {
        this.is_myself = is_myself;
    }

    public String getPark_date() {
        return park_date;
    }

    public void setPark_date(String park_date) {
        this.park_date = park_date;
    }
}
