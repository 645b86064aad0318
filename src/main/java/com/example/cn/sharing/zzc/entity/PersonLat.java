/*
 * Mutable record for one located place: an id, the Plat and Plon strings, name, address, counts,
 * prices, Pis_guanzhu, distance, open state, yzc start and end times, and a raw org.json
 * JSONArray. Fields are package-private and reached through plain getters and setters that store
 * values as given. Coordinates and distance are strings, so any numeric use means parsing by the
 * caller.
 */
package com.example.cn.sharing.zzc.entity;

import org.json.JSONArray;

/**
 * Fields with no access modifier are visible to every class in this package, which can read or
 * write them without going through the accessors.
 */
public class PersonLat {

    String PId;
    /**
     * Kept as strings; parsing them with Double.parseDouble throws NumberFormatException on empty
     * or non-numeric text and NullPointerException on null, so callers must check first.
     */
    String Plat;
    String Plon;
    String Pname;
    String Paddress;
    String Pnumbers;
    String Pminprice;
    String old_price;
    String Pis_guanzhu;
    String Pdistance;
    String is_open;
    String yzc_stime;
    String yzc_etime;
    /**
     * Holds the JSONArray reference passed to the setter; later edits made through that same array
     * are visible here.
     */
    JSONArray jsonArray;

    public String getIs_open() {
        return is_open;
    }

    public void setIs_open(String is_open) {
        this.is_open = is_open;
    }

    public String getOld_price() {
        return old_price;
    }

    public void setOld_price(String old_price) {
        this.old_price = old_price;
    }

    public JSONArray getJsonArray() {
        return jsonArray;
    }

    public void setJsonArray(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }

    public String getPId() {
        return PId;
    }

    public void setPId(String PId) {
        this.PId = PId;
    }

    public String getPlat() {
        return Plat;
    }

    public void setPlat(String plat) {
        Plat = plat;
    }

    public String getPlon() {
        return Plon;
    }

    public void setPlon(String plon) {
        Plon = plon;
    }

    public String getPname() {
        return Pname;
    }

    public void setPname(String pname) {
        Pname = pname;
    }

    public String getPaddress() {
        return Paddress;
    }

    public void setPaddress(String paddress) {
        Paddress = paddress;
    }

    public String getPnumbers() {
        return Pnumbers;
    }

    public void setPnumbers(String pnumbers) {
        Pnumbers = pnumbers;
    }

    public String getPminprice() {
        return Pminprice;
    }

    public void setPminprice(String pminprice) {
        Pminprice = pminprice;
    }

    public String getPis_guanzhu() {
        return Pis_guanzhu;
    }

    public void setPis_guanzhu(String pis_guanzhu) {
        Pis_guanzhu = pis_guanzhu;
    }

    public String getPdistance() {
        return Pdistance;
    }

    public void setPdistance(String pdistance) {
        Pdistance = pdistance;
    }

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

    /**
     * Leaves out is_open, yzc_stime and yzc_etime; jsonArray is appended through its own toString,
     * which in org.json renders the array as JSON text, or prints null when unset.
     */
    @Override
    public String toString() {
        return "PersonLat{" +
                "PId='" + PId + '\'' +
                ", Plat='" + Plat + '\'' +
                ", Plon='" + Plon + '\'' +
                ", Pname='" + Pname + '\'' +
                ", Paddress='" + Paddress + '\'' +
                ", Pnumbers='" + Pnumbers + '\'' +
                ", Pminprice='" + Pminprice + '\'' +
                ", Pis_guanzhu='" + Pis_guanzhu + '\'' +
                ", Pdistance='" + Pdistance + '\'' +
                ", old_price='" + old_price + '\'' +
                ", jsonArray=" + jsonArray +
                '}';
    }
}
