/*
 * Serializable data holder for one car-service listing: identifiers, title, address, times,
 * several price variants, order and payment status, headcounts and a list of RuleArr entries.
 * Every field is private and reached only through a plain getter and setter that store and return
 * the value unchanged, with no parsing, validation or defaulting. Prices, counts and statuses are
 * kept as strings, so any arithmetic or comparison is left to the caller, and any of them may be
 * null until set.
 */
package com.example.cn.sharing.zzc.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the stream identifier is computed from the class structure;
 * adding, removing or retyping a field makes earlier serialized instances unreadable.
 */
public class CarServiceMainBean implements Serializable{

    private String id;
    private String title;
    private String address;
    private String days;
    private String ctime;
    /**
     * Declared as Object rather than String, so it accepts whatever value the caller or a
     * deserializer supplies; readers must check the runtime type before casting, and Java
     * serialization of the bean works only if that object is serializable too.
     */
    private Object ctime_z;
    private String activity_id;
    private String parent_id;
    private String max_discount;
    private String max_people;
    private String activity_title;
    private String price;
    private String min_price;
    //原价
    private String shop_price;
    //导购价
    private String guide_price;
    //优惠价
    private String ux_price;
    /**
     * Status values are free strings, and no set of allowed codes is enforced here, so comparisons
     * must match the exact text that was stored.
     */
    private String pay_status;
    private String order_status;
    private String picture;
    /**
     * rulestr and rulearr are set independently; nothing in this class keeps the string form in
     * step with the list.
     */
    private String rulestr;
    private String current_people;
    /**
     * Also typed Object, unlike the string current_people beside it, so the same runtime-type
     * check applies before use.
     */
    private Object current_people_z;
    private String shop_id;
    /**
     * The only int field here: an unset value reads as 0, not null, so a real 0 cannot be told
     * apart from a value that was never set.
     */
    private int times;
    private String peopleNum;
    /**
     * Null until setRulearr is called; the setter keeps the caller's own list, so later changes to
     * that list show through getRulearr.
     */
    private List<RuleArr> rulearr;

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public String getGuide_price() {
        return guide_price;
    }

    public void setGuide_price(String guide_price) {
        this.guide_price = guide_price;
    }

    public String getUx_price() {
        return ux_price;
    }

    public void setUx_price(String ux_price) {
        this.ux_price = ux_price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public Object getCtime_z() {
        return ctime_z;
    }

    public void setCtime_z(Object ctime_z) {
        this.ctime_z = ctime_z;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getMax_discount() {
        return max_discount;
    }

    public void setMax_discount(String max_discount) {
        this.max_discount = max_discount;
    }

    public String getMax_people() {
        return max_people;
    }

    public void setMax_people(String max_people) {
        this.max_people = max_people;
    }

    public String getActivity_title() {
        return activity_title;
    }

    public void setActivity_title(String activity_title) {
        this.activity_title = activity_title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMin_price() {
        return min_price;
    }

    public void setMin_price(String min_price) {
        this.min_price = min_price;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getRulestr() {
        return rulestr;
    }

    public void setRulestr(String rulestr) {
        this.rulestr = rulestr;
    }

    public String getCurrent_people() {
        return current_people;
    }

    public void setCurrent_people(String current_people) {
        this.current_people = current_people;
    }

    public Object getCurrent_people_z() {
        return current_people_z;
    }

    public void setCurrent_people_z(Object current_people_z) {
        this.current_people_z = current_people_z;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public String getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(String peopleNum) {
        this.peopleNum = peopleNum;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes this bean's
     * state.
     */
    public List<RuleArr> getRulearr() {
        return rulearr;
    }

    public void setRulearr(List<RuleArr> rulearr) {
        this.rulearr = rulearr;
    }
}
