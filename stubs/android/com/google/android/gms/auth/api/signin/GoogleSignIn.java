// Stand-in for Google sign-in (a service not rebuilt here): the result data either carries the
// stand-in account or the sign-in counts as cancelled (status 12501).
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    private GoogleSignIn() {}

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || !data.hasExtra(GoogleSignInClient.ID_TOKEN)) {
            return Tasks.forException(new ApiException(new Status(12501)));
        }
        return Tasks.forResult(new GoogleSignInAccount(
                data.getStringExtra(GoogleSignInClient.EMAIL),
                data.getStringExtra(GoogleSignInClient.DISPLAY_NAME),
                data.getStringExtra(GoogleSignInClient.ID_TOKEN)));
    }
}
