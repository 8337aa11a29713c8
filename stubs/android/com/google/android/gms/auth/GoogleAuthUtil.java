// Stand-in for Play-services GoogleAuthUtil (Google sign-in is a service not rebuilt here):
// every account gets the stand-in token that the backend stand-in knows.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.content.Context;

public final class GoogleAuthUtil {
    private GoogleAuthUtil() {}

    public static String getToken(Context context, Account account, String scope) {
        return "stand-in-google-token";
    }
}
