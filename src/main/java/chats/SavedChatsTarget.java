package chats;

import com.quasabex.talk.chat.saved.SavedChatsAdapter;

/**
 * The saved chat to export once the storage permission is granted (PermissionDeniedDialogListener
 * hands it to SavedChatsAdapter.exportDialog).
 */
public final class SavedChatsTarget {
    public final SavedChatsAdapter adapter;
    public final int position;

    public SavedChatsTarget(SavedChatsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
