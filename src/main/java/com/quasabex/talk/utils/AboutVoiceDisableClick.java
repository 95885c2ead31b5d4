package com.quasabex.talk.utils;

import android.view.View;

import i.b;

/**
 * Forwards clicks on aboutVoiceDisable to the shared onViewClicked handler.
 */
final class AboutVoiceDisableClick extends b {
  final SettingsFragment fragment;

  AboutVoiceDisableClick(final SettingsFragment target) {
    fragment = target;
  }

  @Override
  public final void a(final View source) {
    fragment.onViewClicked(source);
  }
}
