/*
 * Creates the games service client when the activity is created and routes its two callbacks. A
 * connection calls onSignInSucceeded; a failed connection logs the error code and calls
 * onSignInFailed; subclasses implement both. Sign-in and sign-out only connect and disconnect that
 * client.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity with its games service client. A sign-in ends in onSignInSucceeded or
 * onSignInFailed; the failure is heard through this class's own listener.
 */
public abstract class BaseGameActivity extends Cocos2dxActivity {

    private GoogleApiClient mGoogleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created only in onCreate, so getApiClient and the sign-in calls see null before it.
        mGoogleApiClient = new GoogleApiClient(this, new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle connectionHint) {
                onSignInSucceeded();
            }
        }, new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(ConnectionResult result) {
                Log.w("BaseGameActivity", "sign-in failed: " + result.getErrorCode());
                onSignInFailed();
            }
        });
    }

    public GoogleApiClient getApiClient() {
        return mGoogleApiClient;
    }

    public void beginUserInitiatedSignIn() {
        mGoogleApiClient.connect();
    }

    public void signOut() {
        // Only disconnects; neither abstract callback is called here.
        mGoogleApiClient.disconnect();
    }

    public abstract void onSignInFailed();

    public abstract void onSignInSucceeded();
}
