/*
 * ButterKnife binding for SearchChatDialog. It looks up the banner container, online label and
 * close button in a source view, and routes close-button clicks to onClick. unbind clears those
 * fields and the click listener.
 */
package com.quasabex.talk.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasabex.talk.R;

public class SearchChatDialog_ViewBinding implements Unbinder {
  private SearchChatDialog target;

  private View viewCloseClick;

  @UiThread
  public SearchChatDialog_ViewBinding(SearchChatDialog target) {
    // Uses the dialog window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchChatDialog_ViewBinding(final SearchChatDialog target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing or the view has the wrong type, so the layout
    // must contain all three views.
    target.mDialogSearchBanner = Utils.findRequiredViewAsType(source, R.id.dialog_search_banner, "field 'mDialogSearchBanner'", LinearLayout.class);
    target.mDialogSearchOnline = Utils.findRequiredViewAsType(source, R.id.dialog_search_online, "field 'mDialogSearchOnline'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.dialog_search_close, "field 'mDialogSearchClose' and method 'onClick'");
    target.mDialogSearchClose = Utils.castView(view, R.id.dialog_search_close, "field 'mDialogSearchClose'", TextView.class);
    viewCloseClick = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchChatDialog target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDialogSearchBanner = null;
    target.mDialogSearchOnline = null;
    target.mDialogSearchClose = null;

    viewCloseClick.setOnClickListener(null);
    viewCloseClick = null;
  }
}
