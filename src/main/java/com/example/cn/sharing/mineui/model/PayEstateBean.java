/*
 * Holds one household's payment bill: the door, its owner and the parking spaces it covers. Every
 * value is kept as a String, amounts and times included, so callers parse them. Only checked and
 * space_id have setters; all other fields are read through getters alone.
 */
package com.example.cn.sharing.mineui.model;

import java.util.List;

/**
 * 物业缴费 model (Mine/getMyCommunityPayment and one paid bill): the door and its spaces, in
 * space (current bill) or detail (paid bill).
 */
public class PayEstateBean {
    private String community_name;
    private String community;
    private String door_id;
    private String building;
    private String unit;
    private String doorplate;
    private String realname;
    /**
     * Total amount of the bill as text, parsed by whoever needs a number.
     */
    private String amount;
    private String pay_time;
    private String area;
    /**
     * Both lists use the same row type; either stays null until something assigns it, so check
     * before iterating.
     */
    private List<OrdersBean> space;
    private List<OrdersBean> detail;

    public String getCommunity_name() {
        return community_name;
    }

    public String getCommunity() {
        return community;
    }

    public String getDoor_id() {
        return door_id;
    }

    public String getBuilding() {
        return building;
    }

    public String getUnit() {
        return unit;
    }

    public String getDoorplate() {
        return doorplate;
    }

    public String getRealname() {
        return realname;
    }

    public String getAmount() {
        return amount;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getArea() {
        return area;
    }

    public List<OrdersBean> getSpace() {
        return space;
    }

    public List<OrdersBean> getDetail() {
        return detail;
    }

    /**
     * One parking space of the bill; is_myself "1" 自购 / else 租用. checked and space_id are set
     * on the phone and travel on to the payment as JSON.
     */
    public static class OrdersBean {
        private String id;
        private String amount;
        private String park_space;
        private String car_number;
        private String is_myself;
        private String price;
        /**
         * Start and end times of the space's period, kept as the strings received.
         */
        private String stime;
        private String etime;
        private String space_id;
        /**
         * False by default, so a space starts unselected until setChecked is called.
         */
        private boolean checked;

        public String getId() {
            return id;
        }

        public String getAmount() {
            return amount;
        }

        public String getPark_space() {
            return park_space;
        }

        public String getCar_number() {
            return car_number;
        }

        public String getIs_myself() {
            return is_myself;
        }

        public String getPrice() {
            return price;
        }

        public String getStime() {
            return stime;
        }

        public String getEtime() {
            return etime;
        }

        public void setSpace_id(String space_id) {
            this.space_id = space_id;
        }

        public boolean isChecked() {
            return checked;
        }

        /**
         * The only state of a space changed on the phone besides space_id; it marks the space as
         * picked for payment.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
