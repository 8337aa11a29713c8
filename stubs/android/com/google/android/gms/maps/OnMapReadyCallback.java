// Stand-in for the Maps SDK's OnMapReadyCallback (the map renderer is not rebuilt here).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
