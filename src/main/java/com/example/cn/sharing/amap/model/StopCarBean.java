package com.example.cn.sharing.amap.model;

import java.io.Serializable;
import java.util.List;

/**
 * 车位 model: a public parking space / lot. coordinate is "lon,lat", is_guanzhu and support are
 * "1" when followed / liked, picture is a path under CommonUrl.PHOTO.
 */
public class StopCarBean implements Serializable {
    public String id;
    public String goods_name;
    public String address;
    public String district;
    public String numbers;
    public String num;
    public String distance;
    public String coordinate;
    public String is_guanzhu;
    public String capping_price;
    public String free_park;
    public String price;
    public String picture;
    public String support;
    public List<StopCarBean> park;
    public List<PinlunBean> comments;
}
