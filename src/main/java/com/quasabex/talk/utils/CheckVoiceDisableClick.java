package com.quasabex.talk.utils;

import android.view.View;

import i.b;

/**
 * Attached to cbVoiceDisable itself, separate from VoiceDisableClick on llVoiceDisable.
 */
final class CheckVoiceDisableClick extends b {
  final SettingsFragment fragment;

  CheckVoiceDisableClick(final SettingsFragment target) {
    fragment = target;
  }

  @Override
  public final void a(final View source) {
    fragment.onViewClicked(source);
  }
}
