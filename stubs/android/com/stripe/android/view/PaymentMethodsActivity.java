// Stand-in for Stripe's payment-method picker (billing is not rebuilt here): it answers unpaid,
// closing at once with RESULT_CANCELED and no chosen method.
package com.stripe.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class PaymentMethodsActivity extends Activity {
    public static Intent newIntent(Context context) {
        return new Intent(context, PaymentMethodsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
