/*
 * Gets one location fix from the AMap client and hands it to whichever listener is set when the
 * fix arrives. A single shared instance owns one client, which the first startLocation builds with
 * once-only and with-address options; later calls reuse it. The listener is read only at callback
 * time, so a listener set after startLocation but before the fix still receives it. onDestroy
 * releases the client and drops the listener, so the next startLocation builds a fresh client.
 */
package com.example.cn.sharing.zzc.util;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.example.cn.sharing.commonModel.Location;
import com.example.cn.sharing.welcome.App;

/**
 * 定位: one fix through the AMap location client, handed to the listener set last.
 */
public class LocationUtils {
    private static LocationUtils sInstance;
    private AMapLocationClient mClient;
    private OnResultListener mListener;

    /**
     * Creates the shared instance lazily on first call and returns the same one afterwards.
     */
    public static LocationUtils getInstence() {
        if (sInstance == null) {
            sInstance = new LocationUtils();
        }
        return sInstance;
    }

    /**
     * Returns this so the call can chain straight into startLocation().
     */
    public LocationUtils setOnResultListener(OnResultListener listener) {
        mListener = listener;
        return this;
    }

    public void startLocation() {
        // The client and its callback are built only while mClient is null; otherwise the existing
        // client is just started again.
        if (mClient == null) {
            mClient = new AMapLocationClient(App.getInstance());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setOnceLocation(true);
            option.setNeedAddress(true);
            mClient.setLocationOption(option);
            mClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // A fix that arrives with no listener set is dropped.
                    if (mListener == null) {
                        return;
                    }
                    // An error code of 0 means a usable fix; any other code goes to onError with
                    // the SDK's message.
                    if (aMapLocation.getErrorCode() == 0) {
                        Location location = new Location();
                        location.setLatitude(aMapLocation.getLatitude());
                        location.setLongitude(aMapLocation.getLongitude());
                        location.setAddress(aMapLocation.getAddress());
                        location.setCity(aMapLocation.getCity());
                        // onRefresh takes longitude before latitude, the reverse of the order the
                        // Location fields are set.
                        mListener.onRefresh(aMapLocation.getLongitude(), aMapLocation.getLatitude(), location);
                    } else {
                        mListener.onError(aMapLocation.getErrorInfo());
                    }
                }
            });
        }
        mClient.startLocation();
    }

    public void stopLocation() {
        if (mClient != null) {
            mClient.stopLocation();
        }
    }

    /**
     * Clearing mClient here makes the next startLocation create and configure a new client.
     */
    public void onDestroy() {
        if (mClient != null) {
            mClient.stopLocation();
            mClient.onDestroy();
            mClient = null;
        }
        mListener = null;
    }

    public interface OnResultListener {
        void onRefresh(double lon, double lat, Location location);

        void onError(String msg);
    }
}
