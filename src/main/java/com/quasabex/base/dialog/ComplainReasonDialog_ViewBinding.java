/*
 * Connects the views of a layout inflated for a ComplainReasonDialog to that dialog. The skip
 * button is required and calls onViewClicked; each of five reason views, if present in the layout,
 * calls onReasonClick with the clicked view. Each bound view is kept in a field so unbind() can
 * remove its listener and drop the reference, and unbind() may run only once.
 */
package com.quasabex.base.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasabex.talk.R;

public class ComplainReasonDialog_ViewBinding implements Unbinder {
  private ComplainReasonDialog target;

  private View view2131362120;

  private View view2131362115;

  private View view2131362116;

  private View view2131362117;

  private View view2131362118;

  private View view2131362119;

  @UiThread
  public ComplainReasonDialog_ViewBinding(ComplainReasonDialog target, View source) {
    this.target = target;

    View view;
    // Throws if skip_button is missing from source, while the reason views are looked up with
    // findViewById and skipped when absent, so the same binding runs for every layout bound to
    // this dialog.
    view = Utils.findRequiredView(source, R.id.skip_button, "method 'onViewClicked'");
    view2131362120 = view;
    // The debouncing listener ignores repeated clicks that arrive before the previous one has been
    // handled, so a fast double tap fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = source.findViewById(R.id.bashLead);
    if (view != null) {
      view2131362115 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onReasonClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.dartaklub);
    if (view != null) {
      view2131362116 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onReasonClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.cabdert);
    if (view != null) {
      view2131362117 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onReasonClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.yaodem);
    if (view != null) {
      view2131362118 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onReasonClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.laf);
    if (view != null) {
      view2131362119 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onReasonClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second call fail here rather than touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // skip_button is always set after construction, so it needs no null check; the optional views
    // do.
    view2131362120.setOnClickListener(null);
    view2131362120 = null;
    if (view2131362115 != null) {
      view2131362115.setOnClickListener(null);
      view2131362115 = null;
    }
    if (view2131362116 != null) {
      view2131362116.setOnClickListener(null);
      view2131362116 = null;
    }
    if (view2131362117 != null) {
      view2131362117.setOnClickListener(null);
      view2131362117 = null;
    }
    if (view2131362118 != null) {
      view2131362118.setOnClickListener(null);
      view2131362118 = null;
    }
    if (view2131362119 != null) {
      view2131362119.setOnClickListener(null);
      view2131362119 = null;
    }
  }
}
