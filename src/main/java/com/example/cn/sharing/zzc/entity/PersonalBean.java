/*
 * Mutable row model for a parking space or order, filled in different ways for home, my-space and
 * rented lists: names, order number, unit, times and days, rating values, price, weekday text, id,
 * address, order and transfer status, open and lock state, car number and yzc times. Every value
 * is a string except the boolean isClicks, and the accessors store and return values unchanged.
 * Several fields are declared between accessor methods rather than at the top, so the full field
 * set is spread through the class.
 */
package com.example.cn.sharing.zzc.entity;

/**
 * Which fields are filled depends on the list that builds the row, so any getter may return null
 * for a given use.
 */
public class PersonalBean {

    //车位名称
    private String personalName;
    //订单号
    private String personalNum;
    //车位名称、地址
    private String infoName;
    //车位单位
    private String infoUnit;
    private String infoTime;
    //车位停车期限
    private String infoDay;
    //评分基数
    private String infoStar;
    //评分个数
    private String infoStarNum;
    //随时停车是否展开
    private boolean isClicks;
    private String infoEtime;
    //车位价格
    private String infoPrice;

    //我的车位开始时间
    private String infoTimeStr;
    //我的车位周
    private String infoWeeks;
    //首页租赁车位id
    private String infoId;
    //首页租赁车位地址
    private String infoAddress;
    //首页租赁车位状态
    private String order_status;
    //已租车位列表开始时间
    private String infoSTime;
    //是否开启车位
    private String infoIsOpen;
    //车位状态
    private String infoStatus;
    //在租车位时间
    private String infoPark;
    private String car_number;

    /**
     * yzc start and end times are stored with no format enforced here, and toString does not print
     * them.
     */
    private String yzc_stime;
    private String yzc_etime;

    /**
     * Like order_type, transfer_status, transfer_id and infoLock, this field is not printed by
     * toString.
     */
    private String type;

    public String getTransfer_status() {
        return transfer_status;
    }

    public void setTransfer_status(String transfer_status) {
        this.transfer_status = transfer_status;
    }

    /**
     * Declared after its accessors; Java allows a field anywhere in the class body, so this
     * placement has no effect on behaviour.
     */
    private String transfer_status;

    public String getTransfer_id() {
        return transfer_id;
    }

    public void setTransfer_id(String transfer_id) {
        this.transfer_id = transfer_id;
    }

    private String transfer_id;

    public String getYzc_stime() {
        return yzc_stime;
    }

    public void setYzc_stime(String yzc_stime) {
        this.yzc_stime = yzc_stime;
    }

    public String getYzc_etime() {
        return yzc_etime;
    }

    public void setYzc_etime(String yzc_etime) {
        this.yzc_etime = yzc_etime;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    private String order_type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }



    public String getInfoLock() {
        return infoLock;
    }

    public void setInfoLock(String infoLock) {
        this.infoLock = infoLock;
    }

    //锁状态
    private String infoLock;

    public String getCar_number() {
        return car_number;
    }

    public void setCar_number(String car_number) {
        this.car_number = car_number;
    }

    public String getInfoPark() {
        return infoPark;
    }

    public void setInfoPark(String infoPark) {
        this.infoPark = infoPark;
    }

    public String getInfoStatus() {
        return infoStatus;
    }

    public void setInfoStatus(String infoStatus) {
        this.infoStatus = infoStatus;
    }

    public String getInfoIsOpen() {
        return infoIsOpen;
    }

    public void setInfoIsOpen(String infoIsOpen) {
        this.infoIsOpen = infoIsOpen;
    }

    /**
     * infoSTime and infoTime differ only by one capital letter, and getInfoSTime and getInfoTime
     * are separate properties, so a wrong accessor compiles but reads the other value.
     */
    public String getInfoSTime() {
        return infoSTime;
    }

    public void setInfoSTime(String infoSTime) {
        this.infoSTime = infoSTime;
    }

    /**
     * A third time string next to infoTime and infoSTime; each is set on its own, and none is
     * derived from another.
     */
    public String getInfoTimeStr() {
        return infoTimeStr;
    }

    public void setInfoTimeStr(String infoTimeStr) {
        this.infoTimeStr = infoTimeStr;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getInfoAddress() {
        return infoAddress;
    }

    public void setInfoAddress(String infoAddress) {
        this.infoAddress = infoAddress;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getInfoWeeks() {
        return infoWeeks;
    }

    public void setInfoWeeks(String infoWeeks) {
        this.infoWeeks = infoWeeks;
    }

    public String getInfoPrice() {
        return infoPrice;
    }

    public void setInfoPrice(String infoPrice) {
        this.infoPrice = infoPrice;
    }

    public String getInfoEtime() {
        return infoEtime;
    }

    public void setInfoEtime(String infoEtime) {
        this.infoEtime = infoEtime;
    }

    /**
     * JavaBeans naming makes this the boolean property clicks, with isClicks() as getter and
     * setClicks() as setter, so tools that derive names from accessors see clicks, not isClicks.
     */
    public boolean isClicks() {
        return isClicks;
    }

    public void setClicks(boolean clicks) {
        isClicks = clicks;
    }

    /**
     * Rating values are strings, so averaging or comparing them means parsing each first, and an
     * empty or null value fails to parse.
     */
    public String getInfoStarNum() {
        return infoStarNum;
    }

    public void setInfoStarNum(String infoStarNum) {
        this.infoStarNum = infoStarNum;
    }

    public String getInfoStar() {
        return infoStar;
    }

    public void setInfoStar(String infoStar) {
        this.infoStar = infoStar;
    }

    public String getInfoName() {
        return infoName;
    }

    public void setInfoName(String infoName) {
        this.infoName = infoName;
    }

    public String getInfoUnit() {
        return infoUnit;
    }

    public void setInfoUnit(String infoUnit) {
        this.infoUnit = infoUnit;
    }

    public String getInfoTime() {
        return infoTime;
    }

    public void setInfoTime(String infoTime) {
        this.infoTime = infoTime;
    }

    public String getInfoDay() {
        return infoDay;
    }

    public void setInfoDay(String infoDay) {
        this.infoDay = infoDay;
    }

    public String getPersonalName() {
        return personalName;
    }

    public void setPersonalName(String personalName) {
        this.personalName = personalName;
    }

    public String getPersonalNum() {
        return personalNum;
    }

    public void setPersonalNum(String personalNum) {
        this.personalNum = personalNum;
    }

    /**
     * Prints 21 fields from personalName to car_number; type, order_type, transfer_status,
     * transfer_id, infoLock, yzc_stime and yzc_etime are left out, and isClicks is quoted like a
     * string, e.g. isClicks='true'.
     */
    @Override
    public String toString() {
        return "PersonalBean{" +
                "personalName='" + personalName + '\'' +
                ", personalNum='" + personalNum + '\'' +
                ", infoName='" + infoName + '\'' +
                ", infoUnit='" + infoUnit + '\'' +
                ", infoTime='" + infoTime + '\'' +
                ", infoDay='" + infoDay + '\'' +
                ", infoStar='" + infoStar + '\'' +
                ", infoStarNum='" + infoStarNum + '\'' +
                ", isClicks='" + isClicks + '\'' +
                ", infoEtime='" + infoEtime + '\'' +
                ", infoPrice='" + infoPrice + '\'' +
                ", infoTimeStr='" + infoTimeStr + '\'' +
                ", infoWeeks='" + infoWeeks + '\'' +
                ", infoId='" + infoId + '\'' +
                ", infoAddress='" + infoAddress + '\'' +
                ", order_status='" + order_status + '\'' +
                ", infoSTime='" + infoSTime + '\'' +
                ", infoIsOpen='" + infoIsOpen + '\'' +
                ", infoStatus='" + infoStatus + '\'' +
                ", infoPark='" + infoPark + '\'' +
                ", car_number='" + car_number + '\'' +
                '}';
    }
}
