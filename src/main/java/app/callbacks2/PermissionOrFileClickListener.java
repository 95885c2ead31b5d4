/*
 * Handles a dialog click in one of two ways chosen by the selector. Selector 0 forwards a
 * geolocation callback, its origin, the dialog and the button to a static handler. Any other
 * selector opens an exported file for the saved chats list. Both paths cast target and value only
 * at click time.
 */
package app.callbacks2;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.inmobi.media.wa;
import com.quasabex.talk.chat.saved.SavedChatsAdapter;

import java.io.File;

public final class PermissionOrFileClickListener implements DialogInterface.OnClickListener {
    public final int selector;
    public final Object target;
    public final Object value;

    public PermissionOrFileClickListener(int selector, Object target, Object value) {
        this.selector = selector;
        this.target = target;
        this.value = value;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.selector) {
            case 0:
                // Uses the same data as GeolocationClickListener but calls wa.a instead of wa.b.
                wa.a((GeolocationPermissions.Callback) this.target, (String) this.value, dialog, which);
                return;
            default:
                // Ignores the dialog and the button index, so any button that carries this
                // listener opens the file.
                SavedChatsAdapter.openExportedFile((SavedChatsAdapter) this.target, (File) this.value);
                return;
        }
    }
}
