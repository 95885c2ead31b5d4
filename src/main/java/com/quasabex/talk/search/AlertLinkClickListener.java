/*
 * Opens the alert's button URL in whichever app handles an ACTION_VIEW intent when the alert
 * button is tapped.
 */
package com.quasabex.talk.search;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quasabex.talk.messages.model.AlertInfo;

public final class AlertLinkClickListener implements View.OnClickListener {
  public final SearchFragment fragment;
  public final AlertInfo alertInfo;

  public AlertLinkClickListener(SearchFragment fragment, AlertInfo alertInfo) {
    this.fragment = fragment;
    this.alertInfo = alertInfo;
  }

  @Override
  public final void onClick(View view) {
    AlertInfo alertInfo = this.alertInfo;
    SearchFragment fragment = this.fragment;
    try {
      Intent intent = new Intent(
          Intent.ACTION_VIEW,
          Uri.parse(alertInfo.getBtnUrl()));
      fragment.startActivity(intent);
    } catch (Exception e) {
      // Any exception while parsing or launching, such as no app being able to handle the URI,
      // hides the alert button instead of propagating.
      fragment.alertButton.setVisibility(View.GONE);
    }
  }
}
