/*
 * Handles every button of the theme-selection dialog the same way, since the index is ignored: the
 * dialog is dismissed, the fragment's theme-select container is hidden, and both the dismissed and
 * shown theme-select preferences are set to true.
 */
package com.quasabex.talk.search;

import android.content.DialogInterface;
import android.view.View;

import com.quasabex.talk.utils.AppPreferences;

public final class ThemeSelectDialogListener implements DialogInterface.OnClickListener {
  public final SearchFragment fragment;

  public ThemeSelectDialogListener(SearchFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int res) {
    SearchFragment fragment = this.fragment;
    dialogInterface.dismiss();
    fragment.themeSelectContainer.setVisibility(View.GONE);
    AppPreferences appPreferences = AppPreferences.getInstance();
    String str = AppPreferences.KEY_THEME_SELECT_DISMISSED;
    Boolean bool = true;
    appPreferences.putBoolean(str, bool);
    AppPreferences.getInstance().putBoolean(AppPreferences.KEY_THEME_SELECT_SHOWN, bool);
  }
}
