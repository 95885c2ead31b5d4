/*
 * Binds the holder's progress field to the view with id next_progress in an item layout, and
 * clears it in unbind. The lookup requires that view to exist and be a CircularProgressView, or an
 * exception names the field. Unbinding twice throws, because target is set to null on the first
 * call.
 */
package com.quasabex.talk.recycler;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.quasabex.talk.R;

public class RendererNextView$RendererNextHolder_ViewBinding implements Unbinder {
  private RendererNextView.RendererNextHolder target;

  @UiThread
  public RendererNextView$RendererNextHolder_ViewBinding(RendererNextView.RendererNextHolder target, View source) {
    this.target = target;

    target.settingsBlacklistProgress = Utils.findRequiredViewAsType(source, R.id.next_progress, "field 'settingsBlacklistProgress'", CircularProgressView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    RendererNextView.RendererNextHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingsBlacklistProgress = null;
  }
}
