package com.example.cn.sharing.amap.model;

/**
 * 订单 model. type "1" 业主 / "2" 车主 / "3" 停车场; order_status "1" 已预约 / "2" 停车中 /
 * "3" 已完成; score is a number as text; times is seconds; commentY / commentC stay null until
 * the order is evaluated.
 */
public class StopOrderBean {
    public String id;
    public String type;
    public String order_status;
    public String goods_name;
    public String car_number;
    public String reserve;
    public String price;
    public String times;
    public String time;
    public String amount;
    public String score;
    public String community;
    public String park;
    public String coordinate;
    public String commentY;
    public String commentC;

    public String getId() {
        return id;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getCar_number() {
        return car_number;
    }

    public String getPrice() {
        return price;
    }

    public String getTime() {
        return time;
    }

    public String getTimes() {
        return times;
    }
}
