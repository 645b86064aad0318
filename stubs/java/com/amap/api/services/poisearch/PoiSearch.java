// Stand-in for the AMap POI keyword search web service: finds the places of the place list
// (stubs/places.tsv) whose name or address contains the keyword, within the search bound if one is
// set (nearest first when asked), at most a page of them, and answers on the main thread with
// code 1000 (success).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Place;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private int pageSize = 20;

        // ctgr (category) and city narrow nothing here: the list is small.
        public Query(String keyword, String ctgr, String city) {
            this.keyword = keyword;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;
        private final boolean distanceSort;

        /** radius in metres */
        public SearchBound(LatLonPoint center, int radius, boolean distanceSort) {
            this.center = center;
            this.radius = radius;
            this.distanceSort = distanceSort;
        }

        double distanceTo(Place p) {
            return p.distanceTo(center.getLatitude(), center.getLongitude());
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        List<Place> found = new ArrayList<>();
        for (Place p : Place.all()) {
            if (p.matches(query.keyword) && (bound == null || bound.distanceTo(p) <= bound.radius)) {
                found.add(p);
            }
        }
        if (bound != null && bound.distanceSort) {
            Collections.sort(found, new Comparator<Place>() {
                @Override
                public int compare(Place a, Place b) {
                    return Double.compare(bound.distanceTo(a), bound.distanceTo(b));
                }
            });
        }
        ArrayList<PoiItem> items = new ArrayList<>();
        for (Place p : found.subList(0, Math.min(found.size(), query.pageSize))) {
            items.add(new PoiItem(p.name, p.formatAddress(), new LatLonPoint(p.lat, p.lon)));
        }
        final PoiResult result = new PoiResult(query, items);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, 1000);
                }
            }
        });
    }
}
