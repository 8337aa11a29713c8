// Stand-in for Stripe's EphemeralKeyProvider (billing is not rebuilt here).
package com.stripe.android;

public interface EphemeralKeyProvider {
    void createEphemeralKey(String apiVersion, EphemeralKeyUpdateListener keyUpdateListener);
}
