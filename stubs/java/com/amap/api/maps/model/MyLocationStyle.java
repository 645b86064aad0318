// Stand-in for the AMap "my location" layer style: holds the type and interval set.
package com.amap.api.maps.model;

public class MyLocationStyle {
    // Continuous location, camera follows, the dot turns with the device (the callers pass 4 for this).
    public static final int LOCATION_TYPE_LOCATION_ROTATE = 4;

    private int myLocationType = LOCATION_TYPE_LOCATION_ROTATE;
    private long interval;

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }
}
