// Stand-in for Stripe's PaymentSessionData (billing is not rebuilt here): no payment is ever chosen.
package com.stripe.android;

public class PaymentSessionData {
}
