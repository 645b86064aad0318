// Helper of the AMap stand-ins (not a library class): one row of the small place list stubs/places.tsv,
// which stands in for the map maker's place data. Read from the working directory on each use;
// a missing file gives an empty list.
package com.amap.api.services.core;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class Place {
    public static final String FILE = "stubs/places.tsv";

    public final String name;
    public final double lat;
    public final double lon;
    public final String city;
    public final String district;
    public final String address;
    public final String cityCode;
    public final String adCode;

    private Place(String[] f) {
        name = f[0];
        lat = Double.parseDouble(f[1]);
        lon = Double.parseDouble(f[2]);
        city = f[3];
        district = f[4];
        address = f[5];
        cityCode = f[6];
        adCode = f[7];
    }

    /** Rows: name, lat, lon, city, district, address, city code, ad code (tab-separated; '#' starts a comment line). */
    public static List<Place> all() {
        List<Place> places = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(FILE), "UTF-8"))) {
            String line;
            while ((line = in.readLine()) != null) {
                if (!line.trim().isEmpty() && !line.startsWith("#")) {
                    places.add(new Place(line.split("\t")));
                }
            }
        } catch (IOException e) {
            // no place list: nothing is found
        }
        return places;
    }

    /** Matches a search text: the name or the address contains it. An empty text matches nothing. */
    public boolean matches(String text) {
        return !text.isEmpty() && (name.contains(text) || address.contains(text));
    }

    /** City, district and street, e.g. 北京市东城区东长安街. */
    public String formatAddress() {
        return city + district + address;
    }

    public double distanceTo(double lat2, double lon2) {
        return distance(lat, lon, lat2, lon2);
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The place nearest to a position, or null when the list is empty. */
    public static Place nearest(double lat, double lon) {
        Place best = null;
        for (Place p : all()) {
            if (best == null || p.distanceTo(lat, lon) < best.distanceTo(lat, lon)) {
                best = p;
            }
        }
        return best;
    }
}
