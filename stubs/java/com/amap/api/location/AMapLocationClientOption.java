// Stand-in for AMap location client options: holds what is set.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    boolean needAddress = true;
    /**
     * Only needAddress is read, by AMapLocationClient; unlike in AMap, these other options are
     * just stored.
     */
    private boolean onceLocation;
    private boolean onceLocationLatest;
    private boolean mockEnable;
    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }

    public void setOnceLocationLatest(boolean onceLocationLatest) {
        this.onceLocationLatest = onceLocationLatest;
    }

    public void setMockEnable(boolean mockEnable) {
        this.mockEnable = mockEnable;
    }

    public void setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
    }
}
