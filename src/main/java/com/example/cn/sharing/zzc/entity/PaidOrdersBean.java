/*
 * Mutable record for one paid order: ids, car number, reservation, order type, park id, free
 * hours, old, capping and current price, a count and an amount. Fields are public as well as
 * exposed through getters and setters, so callers may skip the accessors entirely. toString builds
 * a readable dump for logging.
 */
package com.example.cn.sharing.zzc.entity;

public class PaidOrdersBean {

    /**
     * Public fields: a direct write and a setter call reach the same storage, so neither path can
     * enforce a rule that the other skips.
     */
    public String id;
    public String car_number;
    public String reserve;
    public String order_type;
    public String park_id;
    public String free_hours;
    public String old_price;
    public String capping_price;
    public String price;
    /**
     * int, so an unset value reads as 0 rather than null.
     */
    public int times;
    public String amount;

    public String getPark_id() {
        return park_id;
    }

    public void setPark_id(String park_id) {
        this.park_id = park_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCar_number() {
        return car_number;
    }

    public void setCar_number(String car_number) {
        this.car_number = car_number;
    }

    public String getReserve() {
        return reserve;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getFree_hours() {
        return free_hours;
    }

    public void setFree_hours(String free_hours) {
        this.free_hours = free_hours;
    }

    public String getOld_price() {
        return old_price;
    }

    public void setOld_price(String old_price) {
        this.old_price = old_price;
    }

    public String getCapping_price() {
        return capping_price;
    }

    public void setCapping_price(String capping_price) {
        this.capping_price = capping_price;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Prints every field except park_id; the car_number value appears under the label card_number,
     * and times is quoted like the strings although it is an int, e.g. times='3'.
     */
    @Override
    public String toString() {
        return "PaidOrdersBean{" +
                "id='" + id + '\'' +
                ", card_number='" + car_number + '\'' +
                ", reserve='" + reserve + '\'' +
                ", order_type='" + order_type + '\'' +
                ", free_hours='" + free_hours + '\'' +
                ", old_price='" + old_price + '\'' +
                ", capping_price='" + capping_price + '\'' +
                ", price='" + price + '\'' +
                ", times='" + times + '\'' +
                ", amount='" + amount + '\'' +
                '}';
    }
}
