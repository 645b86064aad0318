// Stand-in for an AMap location report: a position with the address of the nearest listed place.
package com.amap.api.location;

/**
 * Unlike AMap's AMapLocation, which extends android.location.Location, this stub extends nothing,
 * and its only constructor is package-private.
 */
public class AMapLocation {
    double latitude;
    double longitude;
    int errorCode;
    String errorInfo;
    String country;
    String province;
    String city;
    String district;
    String street;
    String streetNum;
    String address;
    String cityCode;
    String adCode;
    String poiName;
    String aoiName;
    String description;

    AMapLocation() {
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Always 0: the position comes from a setting, not a measurement. */
    public float getAccuracy() {
        return 0;
    }

    /** Always 0: no positioning source is used. */
    public int getLocationType() {
        return 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public String getAddress() {
        return address;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getAoiName() {
        return aoiName;
    }

    public String getDescription() {
        return description;
    }
}
