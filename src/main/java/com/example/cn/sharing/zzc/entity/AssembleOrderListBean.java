/*
 * Carries one group-buy order as a single read-only object, with its shop, prices, team progress
 * and evaluation data. Every scalar is text, so checks such as parent_id above zero, or the
 * seconds in times, need parsing by the caller. The nested lists reuse other shapes: RuleArr for
 * discount steps, MemberBean for joined members and AssembleBean.CommentsBean for evaluation tags.
 * Changing any of those classes therefore changes how this model parses.
 */
package com.example.cn.sharing.zzc.entity;

import java.util.List;

/**
 * 拼团订单 model (Service/CarServiceOrdersPay). parent_id is an integer as text (> 0: joined a
 * team), times the seconds left, oil / oil_gun the choices as "92#,95#" / "1,2,3", rulearr the
 * discount steps, member the joined members, comments the tags of this order's evaluation.
 */
public class AssembleOrderListBean {

    private String id;
    private String activity_id;
    private String shop_id;
    /**
     * Kept as text, so parse it before comparing; as strings, "10" sorts before "9".
     */
    private String parent_id;
    private String title;
    private String picture;
    private String address;
    /**
     * Coordinates arrive as text and need parsing before any map or distance use.
     */
    private String lat;
    private String lon;
    private String distance;
    private String rules;
    private String max_people;
    private String price;
    private String min_price;
    private String shop_price;
    private String guide_price;
    private String ux_price;
    private String current_discount;
    private String current_people;
    private String current_people_z;
    private String order_status;
    /**
     * Seconds left as text; AssembleTeamBean holds the same idea as an int, so code moving between
     * the two must parse here.
     */
    private String times;
    private String avatar;
    /**
     * Comma-separated choices: "92#,95#" split on ',' gives two grades, and oil_gun "1,2,3" gives
     * three gun numbers.
     */
    private String oil;
    private String oil_gun;
    private String order_sn;
    private String oil_z;
    private String oil_gun_z;
    private String total;
    private String ctime;
    private String paid;
    private String discount;
    private String amount;
    /**
     * Each list getter returns the stored list itself, so a caller that modifies it changes this
     * bean.
     */
    private List<RuleArr> rulearr;
    private List<MemberBean> member;
    private List<AssembleBean.CommentsBean> comments;

    public String getId() {
        return id;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getParent_id() {
        return parent_id;
    }

    public String getTitle() {
        return title;
    }

    public String getPicture() {
        return picture;
    }

    public String getAddress() {
        return address;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getDistance() {
        return distance;
    }

    public String getRules() {
        return rules;
    }

    public String getMax_people() {
        return max_people;
    }

    public String getPrice() {
        return price;
    }

    public String getMin_price() {
        return min_price;
    }

    public String getShop_price() {
        return shop_price;
    }

    public String getGuide_price() {
        return guide_price;
    }

    public String getUx_price() {
        return ux_price;
    }

    public String getCurrent_discount() {
        return current_discount;
    }

    public String getCurrent_people() {
        return current_people;
    }

    public String getCurrent_people_z() {
        return current_people_z;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getTimes() {
        return times;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getOil() {
        return oil;
    }

    public String getOil_gun() {
        return oil_gun;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getOil_z() {
        return oil_z;
    }

    public String getOil_gun_z() {
        return oil_gun_z;
    }

    public String getTotal() {
        return total;
    }

    public String getCtime() {
        return ctime;
    }

    public String getPaid() {
        return paid;
    }

    public String getDiscount() {
        return discount;
    }

    public String getAmount() {
        return amount;
    }

    public List<RuleArr> getRulearr() {
        return rulearr;
    }

    public List<MemberBean> getMember() {
        return member;
    }

    public List<AssembleBean.CommentsBean> getComments() {
        return comments;
    }

    /**
     * The only nested type here with a setter and constructors, so member rows can be created and
     * filled on the phone as well as parsed.
     */
    public static class MemberBean {
        private String avatar;

        public MemberBean() {
        }

        public MemberBean(String avatar) {
            this.avatar = avatar;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
