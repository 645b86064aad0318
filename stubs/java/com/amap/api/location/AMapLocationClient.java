// Stand-in for the AMap location client (a device): each startLocation() reports once, on the main
// thread, the position set by the system property sharing.location ("lat,lon", default
// 39.9087,116.3975) with the address of the nearest place of stubs/places.tsv, error code 0.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Place;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        final AMapLocation location = locate();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    /** Drops a report not yet delivered. */
    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        String[] latLon = System.getProperty("sharing.location", "39.9087,116.3975").split(",");
        AMapLocation l = new AMapLocation();
        l.latitude = Double.parseDouble(latLon[0].trim());
        l.longitude = Double.parseDouble(latLon[1].trim());
        Place p = option.needAddress ? Place.nearest(l.latitude, l.longitude) : null;
        if (p != null) {
            l.country = "中国";
            l.province = p.city;
            l.city = p.city;
            l.district = p.district;
            l.street = p.address;
            l.streetNum = "";
            l.address = p.formatAddress() + p.name;
            l.cityCode = p.cityCode;
            l.adCode = p.adCode;
            l.poiName = p.name;
            l.aoiName = p.name;
            l.description = "在" + p.name + "附近";
        }
        return l;
    }
}
