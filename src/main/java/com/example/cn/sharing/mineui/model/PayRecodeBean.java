/*
 * Holds one past payment with its line items; every field is a String and only community_name can
 * be set, the rest are read through getters alone.
 */
package com.example.cn.sharing.mineui.model;

import java.util.List;

/**
 * 缴费记录 model (Mine/getMyCommunityPaymentHistory); community_name is filled on the phone.
 */
public class PayRecodeBean {
    private String order_id;
    private String pay_time;
    private String amount;
    private String community_name;
    /**
     * Null until something assigns it; each entry is one titled amount of the payment.
     */
    private List<DetailBean> detail;

    public String getOrder_id() {
        return order_id;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getAmount() {
        return amount;
    }

    public String getCommunity_name() {
        return community_name;
    }

    /**
     * The one setter, so the community name can be added after the other fields are filled.
     */
    public void setCommunity_name(String community_name) {
        this.community_name = community_name;
    }

    public List<DetailBean> getDetail() {
        return detail;
    }

    /**
     * A single line of a past payment: a title and its amount as text.
     */
    public static class DetailBean {
        private String title;
        private String amount;

        public String getTitle() {
            return title;
        }

        public String getAmount() {
            return amount;
        }
    }
}
