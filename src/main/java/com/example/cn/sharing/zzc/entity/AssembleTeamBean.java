/*
 * Holds one open team a user may join: leader id, avatar, nickname, a people-count text and the
 * remaining seconds. times is an int with a setter, so a countdown can lower it in place between
 * refreshes.
 */
package com.example.cn.sharing.zzc.entity;

/**
 * 可参加的团 model (Service/getCarServiceOrderIng); times is the seconds left.
 */
public class AssembleTeamBean {

    private String id;
    private String avatar;
    private String nickname;
    private int times;
    private String numstr;

    public String getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public String getNumstr() {
        return numstr;
    }
}
