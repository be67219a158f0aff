// A stand-in for the Facebook SDK: never signed in, it extends no token and signs nobody in.
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Facebook {
    private String accessToken;
    private long accessExpires;

    /**
     * Ignores appId, whereas the SDK throws on a null one.
     */
    public Facebook(String appId) {
    }

    public interface ServiceListener {
        void onComplete(Bundle values);

        void onFacebookError(FacebookError e);

        void onError(Error e);
    }

    public interface DialogListener {
        void onComplete(Bundle values);

        void onFacebookError(FacebookError e);

        void onError(DialogError e);

        void onCancel();
    }

    /**
     * False even with a token set, unlike the SDK, which checks the token and its expiry.
     */
    public boolean isSessionValid() {
        return false;
    }

    public boolean extendAccessTokenIfNeeded(Context context, ServiceListener serviceListener) {
        return false;
    }

    public void authorize(Activity activity, DialogListener listener) {
    }

    public void authorizeCallback(int requestCode, int resultCode, Intent data) {
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public long getAccessExpires() {
        return accessExpires;
    }

    public void setAccessExpires(long accessExpires) {
        this.accessExpires = accessExpires;
    }
}
