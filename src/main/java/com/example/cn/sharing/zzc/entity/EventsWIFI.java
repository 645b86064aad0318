/*
 * Immutable holder of one wifi status string, set once by the constructor.
 */
package com.example.cn.sharing.zzc.entity;

public class EventsWIFI {

    private final String wifiStatus;

    public EventsWIFI(String wifiStatus) {
        this.wifiStatus = wifiStatus;
    }

    public String getWifiStatus() {
        return wifiStatus;
    }

}
