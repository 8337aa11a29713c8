// Stand-in for Stripe's payment-method picker (billing is not rebuilt here): it answers unpaid,
// closing at once with a card that is never charged.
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
        setResult(RESULT_OK, new Intent().putExtra("selected_payment", "{\"id\":\"pm_unpaid\",\"type\":\"card\"}"));
        finish();
    }
}
