package chat;

import android.app.Activity;
import android.view.View;

import com.quasabex.talk.R;
import com.quasabex.talk.dialogs.CompletedChatDialog;
import com.quasabex.talk.main.MainActivity;

import app.dialog.listeners.CompletedChatShowListener;
import butterknife.ButterKnife;

/**
 * Keeps the one search / end-of-chat sheet (CompletedChatDialog) that may be open at a time.
 */
public final class ChatDialogManager {
    private static ChatDialogManager instance;

    private CompletedChatDialog dialog;

    private ChatDialogManager() {
    }

    public static synchronized ChatDialogManager getInstance() {
        if (instance == null) {
            instance = new ChatDialogManager();
        }
        return instance;
    }

    /**
     * The sheet for a search: the one already open is reused, otherwise a new one is made on the
     * given activity, which reapplies its state each time it is shown.
     */
    public CompletedChatDialog createSearchDialog(Activity activity) {
        if (dialog != null && dialog.isShowing()) {
            return dialog;
        }
        dialog = new CompletedChatDialog(activity, R.style.BottomSheetDialogTheme);
        View view = View.inflate(activity, R.layout.dialog_completed_chat, null);
        ButterKnife.bind(dialog, view);
        dialog.setContentView(view);
        dialog.setOnShowListener(new CompletedChatShowListener(dialog));
        return dialog;
    }

    /** A new end-of-chat sheet on the main activity; the one held before is closed first. */
    public CompletedChatDialog getCompletedDialog(MainActivity activity) {
        closeDialog();
        dialog = CompletedChatDialog.createDialog(activity);
        return dialog;
    }

    /** Closes the held sheet through its own close, which also resets its state. */
    public void closeDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) dialog.closeDialog();
            dialog = null;
        }
    }

    /** Closes the open sheet, if any, without its dismiss and cancel callbacks. */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.setOnCancelListener(null);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
