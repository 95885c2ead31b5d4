/*
 * Dexter permission callback for the search screen: after the base listener's own handling, both a
 * grant and a denial call SearchFragment.restartSearchIfMain, so the search is restarted whichever
 * way the user answers.
 */
package com.quasabex.talk.search;

import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.BasePermissionListener;

final class PermissionResultListener extends BasePermissionListener {
    final SearchFragment fragment;

    PermissionResultListener(SearchFragment searchFragment) {
        super();
        this.fragment = searchFragment;
    }

    @Override
    public final void onPermissionDenied(PermissionDeniedResponse denialResponse) {
        super.onPermissionDenied(denialResponse);
        SearchFragment.restartSearchIfMain(fragment);
    }

    @Override
    public final void onPermissionGranted(PermissionGrantedResponse grantedResponse) {
        super.onPermissionGranted(grantedResponse);
        SearchFragment.restartSearchIfMain(fragment);
    }
}
