/*
 * Serializable row with the same five properties as RenzListBean, except that park_date is an
 * untyped Object and can hold whatever structure is supplied. Callers must check its runtime type
 * before casting, and Java serialization works only if that object is serializable too.
 */
package com.example.cn.sharing.zzc.entity;

import java.io.Serializable;

public class RenzListInfoBean implements Serializable {

    private String id;
    private String park_space;
    private String car_number;
    private String is_myself;
    private Object park_date;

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

    public Object getPark_date() {
        return park_date;
    }

    public void setPark_date(Object park_date) {
        this.park_date = park_date;
    }
}
