// Stand-in for Stripe's EphemeralKeyUpdateListener (billing is not rebuilt here).
package com.stripe.android;

public interface EphemeralKeyUpdateListener {
    void onKeyUpdate(String rawKey);

    void onKeyUpdateFailure(int responseCode, String message);
}
