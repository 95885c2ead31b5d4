/*
 * Binds the four views of a saved-chat row into a MyViewHolder with ButterKnife. The constructor
 * finds editChat, savedChatName, deleteChat and moreMenu under the row and stores them in the
 * holder's fields, failing if any is missing or of another type; unbind clears those fields and
 * its own link to the holder, so it may run only once.
 */
package com.quasabex.talk.chat.saved;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.quasabex.talk.R;

public class SavedChatsAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private SavedChatsAdapter.MyViewHolder target;

    @UiThread
    public SavedChatsAdapter$MyViewHolder_ViewBinding(SavedChatsAdapter.MyViewHolder target, View source) {
        this.target = target;
        target.editChat = Utils.findRequiredViewAsType(source, R.id.editChat, "field 'editChat'", ImageView.class);
        target.name = Utils.castView(Utils.findRequiredView(source, R.id.savedChatName, "field 'name'"), R.id.savedChatName, "field 'name'", TextView.class);
        target.deleteChat = Utils.castView(Utils.findRequiredView(source, R.id.deleteChat, "field 'deleteChat'"), R.id.deleteChat, "field 'deleteChat'", ImageView.class);
        target.moreMenu = Utils.castView(Utils.findRequiredView(source, R.id.moreMenu, "field 'moreMenu'"), R.id.moreMenu, "field 'moreMenu'", ImageView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        SavedChatsAdapter.MyViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before the fields makes any later unbind fail at the check above.
        this.target = null;
        target.editChat = null;
        target.name = null;
        target.deleteChat = null;
        target.moreMenu = null;
    }
}
