package com.example.cn.sharing.zzc.entity;

import java.util.List;

/**
 * 转让对象 model (Mine/getUserByTelphone): the receiving user and the plates of his cars.
 */
public class TransBean {

    private String id;
    private List<CarBean> car;

    public String getId() {
        return id;
    }

    public List<CarBean> getCar() {
        return car;
    }

    public static class CarBean {
        private String car_number;

        public String getCar_number() {
            return car_number;
        }
    }
}
