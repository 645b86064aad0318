/*
 * One week entry: a time string plus a boolean isClicks flag exposed as the bean property clicks
 * through isClicks() and setClicks(). toString prints both, e.g. Weeks{infoTime='x',
 * isClicks=true}.
 */
package com.example.cn.sharing.zzc.entity;

public class Weeks {

    private String infoTime;
    private boolean isClicks;

    public String getInfoTime() {
        return infoTime;
    }

    public void setInfoTime(String infoTime) {
        this.infoTime = infoTime;
    }

    public boolean isClicks() {
        return isClicks;
    }

    public void setClicks(boolean clicks) {
        isClicks = clicks;
    }

    @Override
    public String toString() {
        return "Weeks{" +
                "infoTime='" + infoTime + '\'' +
                ", isClicks=" + isClicks +
                '}';
    }
}
