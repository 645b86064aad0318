/*
 * Serializable record for one community residence entry: building, unit and door fields, parking
 * space and car number, status and contact fields, plus two counts and a list of RenzListBean
 * space entries. All fields are private, with pass-through getters and setters that neither
 * validate nor copy. park_date and property_date are untyped Object values, while park_space_num
 * and car_number_num are ints that default to 0.
 */
package com.example.cn.sharing.zzc.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so changing the field set changes the computed stream
 * identifier and breaks reading older serialized copies.
 */
public class CommunityBean implements Serializable {

    private String id;
    private String building;
    private String unit;
    private String doorplate;
    private String door;
    /**
     * Object type, so any runtime value is accepted; Java serialization of this bean only works
     * when the object held here is serializable too.
     */
    private Object park_date;
    private String park_space;
    private String car_number;
    private String status;
    private String realname;
    private String telphone;
    private String is_app_open;
    private String area;
    private Object property_date;
    private String community;
    /**
     * Counts kept apart from the park_space and car_number strings; nothing here keeps them
     * consistent, so whoever sets one must set the other.
     */
    private int park_space_num;
    private int car_number_num;
    /**
     * RenzListBean is Serializable, but the list object itself must also be serializable for the
     * whole bean to serialize; the getter returns this list, not a copy.
     */
    private List<RenzListBean> space;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getDoorplate() {
        return doorplate;
    }

    public void setDoorplate(String doorplate) {
        this.doorplate = doorplate;
    }

    public String getDoor() {
        return door;
    }

    public void setDoor(String door) {
        this.door = door;
    }

    public Object getPark_date() {
        return park_date;
    }

    public void setPark_date(Object park_date) {
        this.park_date = park_date;
    }

    public String getPark_space() {
        return park_space;
    }

    public void setPark_space(String park_space) {
        this.park_space = park_space;
    }

    public String getCar_number() {
        return car_number;
    }

    public void setCar_number(String car_number) {
        this.car_number = car_number;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getIs_app_open() {
        return is_app_open;
    }

    public void setIs_app_open(String is_app_open) {
        this.is_app_open = is_app_open;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public Object getProperty_date() {
        return property_date;
    }

    public void setProperty_date(Object property_date) {
        this.property_date = property_date;
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public int getPark_space_num() {
        return park_space_num;
    }

    public void setPark_space_num(int park_space_num) {
        this.park_space_num = park_space_num;
    }

    public int getCar_number_num() {
        return car_number_num;
    }

    public void setCar_number_num(int car_number_num) {
        this.car_number_num = car_number_num;
    }

    public List<RenzListBean> getSpace() {
        return space;
    }

    public void setSpace(List<RenzListBean> space) {
        this.space = space;
    }
}
