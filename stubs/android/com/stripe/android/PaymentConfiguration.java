// Stand-in for Stripe's PaymentConfiguration (billing is not rebuilt here): the key is not used.
package com.stripe.android;

public final class PaymentConfiguration {
    private PaymentConfiguration() {}

    public static void init(String publishableKey) {}
}
