// Stand-in for the Maps SDK's JointType constants (the map renderer is not rebuilt here).
package com.google.android.gms.maps.model;

public final class JointType {
    public static final int ROUND = 2;

    private JointType() {}
}
