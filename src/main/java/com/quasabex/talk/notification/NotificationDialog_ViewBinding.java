/*
 * ButterKnife binding for NotificationDialog. The constructor finds the title, description and
 * close views in the inflated layout, assigns the two text views to the dialog's fields, and
 * attaches the click listener. unbind undoes all of this, and it can run only once.
 */
package com.quasabex.talk.notification;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.quasabex.talk.R;

public class NotificationDialog_ViewBinding implements Unbinder {

    private NotificationDialog target;
    private View clickableView;

    @UiThread
    public NotificationDialog_ViewBinding(NotificationDialog target, View source) {
        this.target = target;
        // findRequiredView throws IllegalStateException naming the field when the id is not in the
        // layout, so the layout must contain all three ids.
        target.mDialogNotificationTitle = Utils.findRequiredViewAsType(source, R.id.dialog_notification_title, "field 'mDialogNotificationTitle'", TextView.class);
        target.mDialogNotificationDescription = Utils.castView(Utils.findRequiredView(source, R.id.dialog_notification_description, "field 'mDialogNotificationDescription'"), R.id.dialog_notification_description, "field 'mDialogNotificationDescription'", TextView.class);
        clickableView = Utils.findRequiredView(source, R.id.dialog_notification_close, "method 'onClick'");
        clickableView.setOnClickListener(new NotificationDialogClickListener(target));
    }

    @Override
    @CallSuper
    public final void unbind() {
        NotificationDialog target = this.target;
        // A second call to unbind finds target null and throws, so each binding can be cleared
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mDialogNotificationTitle = null;
        target.mDialogNotificationDescription = null;
        // Removes the listener so the close view no longer holds a reference to the dialog.
        clickableView.setOnClickListener(null);
        clickableView = null;
    }
}
