/*
 * Closes the in-search alert when its close control is tapped: the fragment's alert container is
 * hidden, the alert is marked closed, and only then is the whole alert serialized with Gson and
 * saved under the alert-info preference key, so the stored JSON carries the closed state.
 */
package com.quasabex.talk.search;

import android.view.View;

import com.google.gson.Gson;
import com.quasabex.talk.messages.model.AlertInfo;
import com.quasabex.talk.utils.AppPreferences;

public final class AlertCloseListener implements View.OnClickListener {
  public final SearchFragment fragment;
  public final AlertInfo alertInfo;

  public AlertCloseListener(SearchFragment fragment, AlertInfo alertInfo) {
    this.fragment = fragment;
    this.alertInfo = alertInfo;
  }

  @Override
  public final void onClick(View view) {
    fragment.alertContainer.setVisibility(View.GONE);
    AlertInfo alertInfo = this.alertInfo;
    alertInfo.close();
    AppPreferences appPreferences = AppPreferences.getInstance();
    String json = new Gson().toJson(alertInfo);
    appPreferences.putString(AppPreferences.KEY_ALERT_INFO, json);
  }
}
