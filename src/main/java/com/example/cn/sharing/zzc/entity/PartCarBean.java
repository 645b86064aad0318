/*
 * Holds one public, mutable start-time string preset to a fixed numeric string.
 */
package com.example.cn.sharing.zzc.entity;

public class PartCarBean {

    public String startTime = "1569297753";
}
