/*
 * Holds a number string paired with a check flag; the one-argument constructor delegates to the
 * two-argument one with the flag false, and setters change either field later.
 */
package com.example.cn.sharing.mineui.model;

public class CheckNumberBean {
    String number;
    boolean check;
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public CheckNumberBean(String number) {
        this(number,false);
    }

    public CheckNumberBean(String number, boolean check) {
        this.number = number;
        this.check = check;
    }
}
