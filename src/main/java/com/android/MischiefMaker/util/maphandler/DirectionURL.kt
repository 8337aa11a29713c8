package com.android.MischiefMaker.util.maphandler

import com.android.MischiefMaker.network.API
import com.android.MischiefMaker.util.Constants
import com.google.android.gms.maps.model.LatLng

object DirectionURL {

    /**
     * Driving directions from origin to dest, answered as JSON with a "routes" array.
     */
    fun getDirectionsUrl(origin: LatLng, dest: LatLng): String = API.url(
        "https://maps.googleapis.com/maps/api/directions/json?origin=${origin.latitude},${origin.longitude}" +
                "&destination=${dest.latitude},${dest.longitude}&mode=driving&key=${Constants.google_maps_api_key_mme_Account}"
    )
}
