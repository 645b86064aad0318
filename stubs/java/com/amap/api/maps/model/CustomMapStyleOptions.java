// Stand-in for AMap custom map style options: holds the flag and style bytes set (nothing is drawn).
package com.amap.api.maps.model;

public class CustomMapStyleOptions {
    private boolean enable;
    private byte[] styleData;

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setStyleData(byte[] styleData) {
        this.styleData = styleData;
    }
}
