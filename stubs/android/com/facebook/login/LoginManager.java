// Stand-in for the Facebook LoginManager (Facebook login is a service not rebuilt here): starts an
// activity for result whose intent carries the stand-in access token "stand-in-facebook-token".
package com.facebook.login;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {
    public static final int REQUEST_CODE = 0xface;
    public static final String ACTION = "com.facebook.standin.LOGIN";
    public static final String EXTRA_TOKEN = "access_token";
    public static final String TOKEN = "stand-in-facebook-token";

    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {}

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.setLoginCallback(callback);
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        fragment.startActivityForResult(new Intent(ACTION).putExtra(EXTRA_TOKEN, TOKEN), REQUEST_CODE);
    }
}
