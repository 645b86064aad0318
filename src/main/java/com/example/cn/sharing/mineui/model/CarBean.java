package com.example.cn.sharing.mineui.model;

import java.io.Serializable;

/**
 * 我的车辆 model: number is the plate.
 */
public class CarBean implements Serializable {
    public String id;
    public String number;

    public String getNumber() {
        return number;
    }
}
