// Stand-in for a Google sign-in account (sign-in is a service not rebuilt here).
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

public class GoogleSignInAccount {
    private final String email;
    private final String displayName;
    private final String idToken;

    GoogleSignInAccount(String email, String displayName, String idToken) {
        this.email = email;
        this.displayName = displayName;
        this.idToken = idToken;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getIdToken() {
        return idToken;
    }

    /**
     * Unlike the real account, a missing email does not give null here.
     */
    public Account getAccount() {
        return new Account(email, "com.google");
    }
}
