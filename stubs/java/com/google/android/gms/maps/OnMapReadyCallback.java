// Stand-in for the Google Maps SDK (play-services-maps needs Google Play services on the phone):
// the callback that MapView.getMapAsync hands the map to.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
