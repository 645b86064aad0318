/*
 * Holds one parking space the user rents out: plate, renter name, car park, creation time and
 * amount. All are kept as received text and are read-only through getters.
 */
package com.example.cn.sharing.zzc.entity;

/**
 * 我出租中的车位 model (Index/getMyOwnOrders).
 */
public class PersonPartBean {

    private String car_number;
    private String name;
    private String park;
    private String ctime;
    private String amount;

    public String getCar_number() {
        return car_number;
    }

    public String getName() {
        return name;
    }

    public String getPark() {
        return park;
    }

    public String getCtime() {
        return ctime;
    }

    public String getAmount() {
        return amount;
    }
}
