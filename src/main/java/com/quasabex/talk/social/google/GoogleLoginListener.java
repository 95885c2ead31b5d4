/*
 * Receives Google sign-in outcomes: an existing session, a new or absent sign-in, a failure
 * reason, and sign-out.
 */
package com.quasabex.talk.social.google;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public interface GoogleLoginListener {

    void onGoogleSigned(String idToken, GoogleSignInAccount account);
    void onGoogleAuthSignIn(String idToken, GoogleSignInAccount account);
    void onGoogleAuthSignInFailed(String error);
    void onGoogleAuthSignOut();

}
