/*
 * Passes clicks on the settings item to the fragment's shared onViewClicked handler, along with
 * the clicked view.
 */
package com.quasabex.talk.menu;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SettingsClickListener extends DebouncingOnClickListener {
  final MenuFragment fragment;

  SettingsClickListener(MenuFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    // The call is identical to the other item listeners. Only the passed view differs between
    // items.
    fragment.onViewClicked(view);
  }
}
