// Stand-in for the Google Maps SDK: a line on the map.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polyline {
    private final List<LatLng> points;

    public Polyline(List<LatLng> points) {
        this.points = points;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return 0xFF1E88E5;
    }
}
