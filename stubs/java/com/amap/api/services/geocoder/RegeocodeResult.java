// Stand-in for an AMap reverse-geocode answer: only named by the listener interface (reverse geocoding is never asked for).
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
