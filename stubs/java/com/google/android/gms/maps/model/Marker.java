// Stand-in for the Google Maps SDK: a marker on the map, with a tag for the caller's object.
package com.google.android.gms.maps.model;

public final class Marker {
    private final MarkerOptions options;
    private Object tag;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    /** The icon's drawable, 0 for the default marker. */
    public int getIconResource() {
        return options.icon == null ? 0 : options.icon.resourceId;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }
}
