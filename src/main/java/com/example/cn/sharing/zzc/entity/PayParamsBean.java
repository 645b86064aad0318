package com.example.cn.sharing.zzc.entity;

/**
 * What a WeChat payment was for, kept in SharedPreferences "params" until WXPayEntryActivity
 * reads it: pay_flag 0 拼团, 1 加油, 2 物业缴费.
 */
public class PayParamsBean {

    private String order_id;
    private int pay_flag;
    private String parent_id;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getPay_flag() {
        return pay_flag;
    }

    public void setPay_flag(int pay_flag) {
        this.pay_flag = pay_flag;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }
}
