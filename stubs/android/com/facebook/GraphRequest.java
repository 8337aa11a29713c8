// Stand-in for the Facebook Graph API's "me" request (a service not rebuilt here): the stand-in
// token's user is "Facebook User" <facebook.user@example.com>; any other token gets no body.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public Bundle getParameters() {
        return parameters;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Unlike the Graph API, nothing goes over the network. Fixed values are posted to the main
     * looper, and any token but LoginManager's gets a null object with no error.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject me = me();
                callback.onCompleted(me, new GraphResponse(me));
            }
        });
    }

    private JSONObject me() {
        if (accessToken == null || !LoginManager.TOKEN.equals(accessToken.getToken())) {
            return null;
        }
        String fields = parameters.getString("fields", "name,email");
        JSONObject me = new JSONObject();
        try {
            for (String field : fields.split(",")) {
                if (field.trim().equals("name")) me.put("name", "Facebook User");
                if (field.trim().equals("email")) me.put("email", "facebook.user@example.com");
            }
        } catch (JSONException e) {
            return null;
        }
        return me;
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
