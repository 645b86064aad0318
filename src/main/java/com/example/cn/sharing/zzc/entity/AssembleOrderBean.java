/*
 * Holds one finished group-buy deal: buyer avatar and nickname, payment time, amount and discount.
 * All values are kept as text exactly as received and are exposed only through getters.
 */
package com.example.cn.sharing.zzc.entity;

/**
 * 拼团成交记录 model (Service/getCarServiceOrderFinish).
 */
public class AssembleOrderBean {

    private String avatar;
    private String nickname;
    private String pay_time;
    private String amount;
    private String discount;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getAmount() {
        return amount;
    }

    public String getDiscount() {
        return discount;
    }
}
