/*
 * Holds one group-buy activity as parsed from the backend, read-only through getters. Every field
 * is text, counts and prices included, so callers convert values before comparing or calculating.
 * The nested tag type is also used by AssembleOrderListBean for an order's evaluation tags.
 */
package com.example.cn.sharing.zzc.entity;

import java.util.List;

/**
 * 拼团活动 model (Service/getCarServiceShopActivity); comments are the shop's rated tags.
 */
public class AssembleBean {

    private String id;
    private String picture;
    private String title;
    private String max_people;
    private String rules;
    private String price;
    private String min_price;
    private List<CommentsBean> comments;

    public String getId() {
        return id;
    }

    public String getPicture() {
        return picture;
    }

    public String getTitle() {
        return title;
    }

    public String getMax_people() {
        return max_people;
    }

    public String getRules() {
        return rules;
    }

    public String getPrice() {
        return price;
    }

    public String getMin_price() {
        return min_price;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    /**
     * A read-only tag title and its total, both kept as text; AssembleOrderListBean reuses this
     * class for its comments list.
     */
    public static class CommentsBean {
        private String title;
        private String total;

        public String getTitle() {
            return title;
        }

        public String getTotal() {
            return total;
        }
    }
}
