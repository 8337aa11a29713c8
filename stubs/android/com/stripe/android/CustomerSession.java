// Stand-in for Stripe's CustomerSession (billing is not rebuilt here): it asks the provider for an
// ephemeral key, as a session does, but loads no payment methods with it.
package com.stripe.android;

public final class CustomerSession {
    private CustomerSession() {}

    public static void initCustomerSession(EphemeralKeyProvider provider) {
        provider.createEphemeralKey("stand-in", new EphemeralKeyUpdateListener() {
            @Override
            public void onKeyUpdate(String rawKey) {}

            @Override
            public void onKeyUpdateFailure(int responseCode, String message) {}
        });
    }
}
