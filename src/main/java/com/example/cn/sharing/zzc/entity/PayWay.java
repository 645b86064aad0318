/*
 * Payment option entry: a type code, a title and an int image value, each with a plain getter and
 * setter.
 */
package com.example.cn.sharing.zzc.entity;

public class PayWay {

    String payType;
    String PayWayTitle;
    /**
     * int rather than a string; it stays 0 when never set.
     */
    int PayWayImg;

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayWayTitle() {
        return PayWayTitle;
    }

    public void setPayWayTitle(String payWayTitle) {
        PayWayTitle = payWayTitle;
    }

    public int getPayWayImg() {
        return PayWayImg;
    }

    public void setPayWayImg(int payWayImg) {
        PayWayImg = payWayImg;
    }

    /**
     * Leaves out payType, so two entries that differ only in type print the same.
     */
    @Override
    public String toString() {
        return "PayWay{" +
                "PayWayTitle='" + PayWayTitle + '\'' +
                ", PayWayImg='" + PayWayImg + '\'' +
                '}';
    }
}
