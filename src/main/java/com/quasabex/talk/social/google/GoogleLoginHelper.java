/*
 * Wraps Google Sign-In. It builds a client that asks for email and an ID token for the server
 * client id. check reports a cached account. The sign-in screen can be launched from an activity
 * or a fragment, and the returned intent is turned into listener callbacks. The host must forward
 * its onActivityResult here, because only request code RC_SIGN_IN is handled. Every outcome goes
 * to the one listener passed to the constructor.
 */
package com.quasabex.talk.social.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;

public class GoogleLoginHelper implements GoogleApiClient.OnConnectionFailedListener {
    private static final String SERVICE_CLIENT_ID = "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com";
    private GoogleLoginListener mListener;
    private static final int RC_SIGN_IN = 100;
    private GoogleSignInClient mGoogleSignInClient;

    public GoogleLoginHelper(Context context, @NonNull GoogleLoginListener listener) {
        mGoogleSignInClient = GoogleSignIn.getClient(context, buildSignInOptions());
        mListener = listener;
    }
    private GoogleSignInOptions buildSignInOptions() {
        return new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(SERVICE_CLIENT_ID)
                .build();
    }

    public void check(Context context)
    {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        if (account != null) {
            mListener.onGoogleSigned(account.getIdToken(), account);
        } else {
            // With no cached account, onGoogleAuthSignIn is called with both arguments null, so
            // the listener must read null there as not signed in.
            mListener.onGoogleAuthSignIn(null, null);
        }

    }
    public void performSignIn(Activity activity) {
        activity.startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
    }
    public void performSignIn(Fragment frag) {
        frag.startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
    }
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes are ignored, so the host can share its onActivityResult
        // with other flows.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignIn.getSignedInAccountFromIntent(data)
                    .addOnCompleteListener(this::handleSignInResult);
        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in fails or is cancelled; its status code
            // then reaches the listener as a string.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            mListener.onGoogleAuthSignIn(account.getIdToken(), account);
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            Log.e("appcall", "signInResult:failed code=" + e.getStatusCode());
            mListener.onGoogleAuthSignInFailed(String.valueOf(e.getStatusCode()));
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Connection failures reuse the sign-in failure callback and pass the result's error
        // message.
        mListener.onGoogleAuthSignInFailed(connectionResult.getErrorMessage());
    }

    public void performSignOut() {
        // The listener hears about sign-out only on success; a failed sign-out produces no
        // callback.
        mGoogleSignInClient.signOut()
                .addOnSuccessListener(v -> {
                    mListener.onGoogleAuthSignOut();
                });
    }
}
