// Stand-in for Google Play services' MarkerOptions: what addMarker needs (position, title, draggable).
package com.google.android.gms.maps.model;

/**
 * The anchor, icon and infoWindowAnchor arguments are dropped, unlike the Maps SDK.
 */
public final class MarkerOptions {
    LatLng position;
    String title;
    boolean draggable;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions infoWindowAnchor(float u, float v) {
        return this;
    }
}
