/*
 * Immutable holder of a single day-time string fixed at construction.
 */
package com.example.cn.sharing.zzc.entity;

public class DayEvent {

    private final String dayTime;

    public DayEvent(String dayTime) {
        this.dayTime = dayTime;
    }

    public String getDayTime() {
        return dayTime;
    }

}
