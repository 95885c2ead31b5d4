/*
 * Clickable span in the privacy dialog's terms text. A tap starts PrivacyActivity using the
 * dialog's context and does not dismiss the dialog.
 */
package com.quasabex.talk.privacy;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

final class PrivacyLinkSpan extends ClickableSpan {
    final PrivacyDialog dialog;

    PrivacyLinkSpan(PrivacyDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View p0) {
        dialog.getContext().startActivity(new Intent(dialog.getContext(), PrivacyActivity.class));
    }
}
