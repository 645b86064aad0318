// Stand-in for one AMap geocode hit, made from a row of the place list.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Place;

public class GeocodeAddress {
    private final Place place;

    GeocodeAddress(Place place) {
        this.place = place;
    }

    public LatLonPoint getLatLonPoint() {
        return new LatLonPoint(place.lat, place.lon);
    }

    public String getFormatAddress() {
        return place.formatAddress();
    }

    public String getCity() {
        return place.city;
    }

    public String getDistrict() {
        return place.district;
    }

    public String getAdcode() {
        return place.adCode;
    }
}
