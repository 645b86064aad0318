// Stand-in for an AMap geocode query: the place name to look up (the city given with it narrows nothing here).
package com.amap.api.services.geocoder;

public class GeocodeQuery {
    final String locationName;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
    }
}
