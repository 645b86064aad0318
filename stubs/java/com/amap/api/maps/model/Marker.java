// Stand-in for an AMap marker: a copy of its options on one map; showing the info window asks the
// map's InfoWindowAdapter for the window view and keeps it.
package com.amap.api.maps.model;

import android.view.View;

import com.amap.api.maps.AMap;

import java.util.concurrent.atomic.AtomicInteger;

public class Marker {
    private static final AtomicInteger COUNT = new AtomicInteger();

    private final AMap map;
    private final String id;
    private final LatLng position;
    private final String title;
    private final String snippet;
    private View infoWindow;
    private boolean infoWindowShown;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        id = "Marker" + COUNT.incrementAndGet();
        position = options.position;
        title = options.title;
        snippet = options.snippet;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void showInfoWindow() {
        AMap.InfoWindowAdapter adapter = map.getInfoWindowAdapter();
        infoWindow = adapter == null ? null : adapter.getInfoWindow(this);
        infoWindowShown = true;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    /** The view the InfoWindowAdapter built when the window was last shown (null without an adapter). */
    public View getInfoWindow() {
        return infoWindow;
    }
}
