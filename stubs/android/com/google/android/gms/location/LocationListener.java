// Stand-in for Play services' location listener (the fused location client is not on these machines).
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
