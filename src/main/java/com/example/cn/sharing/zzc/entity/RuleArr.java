/*
 * Pair of strings, peoples and discount, held in the rulearr list of CarServiceMainBean; both are
 * stored unparsed and may be null.
 */
package com.example.cn.sharing.zzc.entity;

public class RuleArr {

    private String peoples;
    private String discount;

    public String getPeoples() {
        return peoples;
    }

    public void setPeoples(String peoples) {
        this.peoples = peoples;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }
}
