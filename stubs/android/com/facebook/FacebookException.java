// Stand-in for the Facebook SDK's exception (Facebook login is a service not rebuilt here).
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
