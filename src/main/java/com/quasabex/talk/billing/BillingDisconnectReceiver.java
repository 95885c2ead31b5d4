package com.quasabex.talk.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quasabex.talk.main.MainActivity;
import com.quasabex.talk.utils.NetworkUtils;

/**
 * Acts only when the network is connected and the fragment still has both a mConnectivityReceiver
 * and an activity; otherwise the broadcast is ignored.
 */
final class BillingDisconnectReceiver extends BroadcastReceiver {
  final BillingFragment fragment;

  BillingDisconnectReceiver(BillingFragment target) {
    fragment = target;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    if (NetworkUtils.isNetworkConnected()) {
        BillingFragment target = fragment;
        // The host activity must be a MainActivity; the cast runs before the null check and
        // outside the try.
        if (target.mConnectivityReceiver != null && (MainActivity) target.getActivity() != null) {
            // Any failure while restoring or unregistering is swallowed, and the receiver is
            // dropped afterwards, so onStop does not unregister it a second time.
            try {
                BillingPresenter presenter = target.mPresenter;
                if (presenter != null) {
                    presenter.restorePurchases();
                }
                ((MainActivity) target.getActivity()).unregisterReceiver(target.mConnectivityReceiver);
            } catch (Throwable e) {
                // ignored
            }
            target.mConnectivityReceiver = null;
        }
    }
  }
}
