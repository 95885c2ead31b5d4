/*
 * Dialog click listener that sends a click on any button to DialogUtils.openStoreLink with the
 * stored activity and url.
 */
package dialog;

import android.app.Activity;
import android.content.DialogInterface;

public final class UrlClickListener implements DialogInterface.OnClickListener {

    public final String url;
    public final Activity activity;

    public UrlClickListener(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DialogUtils.openStoreLink(activity, url);
    }

}
