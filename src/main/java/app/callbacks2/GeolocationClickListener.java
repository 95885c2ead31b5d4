/*
 * Carries a WebView geolocation permission callback and the requesting origin until a dialog
 * button is clicked. It then hands both, with the dialog and button index, to one static handler.
 */
package app.callbacks2;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.inmobi.media.wa;

public final class GeolocationClickListener implements DialogInterface.OnClickListener {
    public final GeolocationPermissions.Callback callback;
    public final String origin;

    /**
     * The origin comes first in the parameters, while the fields and the forwarded call put the
     * callback first.
     */
    public GeolocationClickListener(String str, GeolocationPermissions.Callback callback) {
        this.callback = callback;
        this.origin = str;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Makes no decision itself; what the origin ends up with depends on the callee and the
        // button index i.
        wa.b(this.callback, this.origin, dialogInterface, i);
    }
}
