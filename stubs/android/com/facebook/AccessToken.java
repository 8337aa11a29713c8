// Stand-in for the Facebook access token (Facebook login is a service not rebuilt here).
package com.facebook;

public class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
