/*
 * Holds one community from a keyword search, with four service flags and a yzc start and end time.
 * The flags are strings checked against "0", not booleans. The two times are kept as text in
 * whatever form the server sends.
 */
package com.example.cn.sharing.zzc.entity;

/**
 * 搜索结果 model (Index/getCommunityByKeywords); each *Car flag other than "0" offers that service.
 */
public class SearchResultMainBean {

    private String id;
    private String name;
    private String monthCar;
    private String nightCar;
    private String temporaryCar;
    private String privateCar;
    private String yzc_stime;
    private String yzc_etime;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMonthCar() {
        return monthCar;
    }

    public String getNightCar() {
        return nightCar;
    }

    public String getTemporaryCar() {
        return temporaryCar;
    }

    public String getPrivateCar() {
        return privateCar;
    }

    public String getYzc_stime() {
        return yzc_stime;
    }

    public String getYzc_etime() {
        return yzc_etime;
    }
}
