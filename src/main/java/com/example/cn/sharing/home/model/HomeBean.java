package com.example.cn.sharing.home.model;

/**
 * 首页信息 model (Index/getFreePublicPark): the user's current order.
 */
public class HomeBean {
    public OrderBean order;

    public static class OrderBean {
        public String id;
    }
}
