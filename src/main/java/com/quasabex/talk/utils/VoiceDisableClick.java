package com.quasabex.talk.utils;

import android.view.View;

import i.b;

/**
 * Every click handler calls onViewClicked; only the source view tells them apart.
 */
final class VoiceDisableClick extends b {
  final SettingsFragment fragment;

  VoiceDisableClick(final SettingsFragment target) {
    fragment = target;
  }

  @Override
  public final void a(final View source) {
    fragment.onViewClicked(source);
  }
}
