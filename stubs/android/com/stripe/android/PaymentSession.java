// Stand-in for Stripe's PaymentSession listener type (billing is not rebuilt here).
package com.stripe.android;

public final class PaymentSession {
    private PaymentSession() {}

    public interface PaymentSessionListener {
        void onCommunicatingStateChanged(boolean isCommunicating);

        void onError(int errorCode, String errorMessage);

        void onPaymentSessionDataChanged(PaymentSessionData data);
    }
}
