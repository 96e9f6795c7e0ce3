// Stand-in for Google Play services' Place: a picked place, of which only its position is read.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {
    LatLng getLatLng();
}
