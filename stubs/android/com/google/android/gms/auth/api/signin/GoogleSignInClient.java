// Stand-in for the Google sign-in client (sign-in is a service not rebuilt here): its sign-in
// intent carries the stand-in account, to be handed back as the activity result's data.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    static final String EMAIL = "email";
    static final String DISPLAY_NAME = "displayName";
    static final String ID_TOKEN = "idToken";

    GoogleSignInClient() {}

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.standin.SIGN_IN")
                .putExtra(EMAIL, "google.user@example.com")
                .putExtra(DISPLAY_NAME, "Google User")
                .putExtra(ID_TOKEN, "stand-in-google-token");
    }

    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
