/*
 * Adapter for the saved-dialog list: each row shows the dialog's name, or a date-based title when
 * none is set, and offers open, delete, rename and a popup menu with delete, rename and HTML
 * export. items is the adapter's own copy of the dialogs; renames and deletes change
 * DialogsDataBase's list at the same index, save it with saveAsync and then update items, so both
 * lists must match by position. After each change all rows are redrawn and the IEmptySavedChats
 * listener learns whether items is empty.
 */
package com.quasabex.talk.chat.saved;

import chats.SavedChatsTarget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.karumi.dexter.Dexter;
import com.quasabex.talk.R;
import com.quasabex.talk.database.Dialog;
import com.quasabex.talk.database.DialogsDataBase;
import com.quasabex.talk.messages.MessageModel;
import com.quasabex.talk.utils.ChatHtmlExporter;
import com.quasabex.talk.utils.PermissionDeniedDialogListener;

import dialog.DialogUtils;

import io.appmetrica.analytics.AppMetrica;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public final class SavedChatsAdapter extends RecyclerView.Adapter {

    private final Context context;
    /**
     * Untyped list of Dialog objects; rows cast each entry back to Dialog.
     */
    private final ArrayList items;

    private final IEmptySavedChats listener;

    public SavedChatsAdapter(Context context, List<Dialog> dialogs, IEmptySavedChats listener) {
        this.context = context;
        // Removing from DialogsDataBase's list does not shrink this new list, which is why the
        // delete methods remove from both.
        items = new ArrayList(dialogs);
        this.listener = listener;
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_saved_chat,
                parent, false);

        MyViewHolder holder = new MyViewHolder(view);
        ButterKnife.bind(holder, view);
        return holder;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        MyViewHolder myHolder = (MyViewHolder) holder;
        // position is captured by the click lambdas below; after a delete, notifyDataSetChanged
        // rebinds every row so those captured indices are refreshed.
        Dialog dialog = (Dialog) items.get(position);

        myHolder.itemView.setOnClickListener(v -> openChat(this, position));

        // The creation time in milliseconds is formatted as day.month.year hours:minutes in the
        // device's time zone and locale, and used only when getName returns null; an empty name is
        // shown as it is.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dialog.getCreateTime());
        final String myFormat = "dd.MM.yyyy HH:mm";
        final SimpleDateFormat dateFormat = new SimpleDateFormat(myFormat, Locale.getDefault());

        String currentName = dialog.getName() == null ?
                "Переписка от " + dateFormat.format(calendar.getTime()) : dialog.getName();

        myHolder.name.setText(currentName);

        myHolder.deleteChat.setOnClickListener(v -> confirmDelete(this, position));

        // currentName, which may be the date title, is prefilled in the rename field, so saving it
        // unchanged stores that title as the name.
        myHolder.editChat.setOnClickListener(v -> showRenameDialog(this, myHolder, currentName, position));

        myHolder.moreMenu.setOnClickListener(v -> {
            PopupMenu popupMenu = new PopupMenu(context, v);
            popupMenu.inflate(R.menu.menu_saved_chat_more);
            popupMenu.setOnMenuItemClickListener(item -> onMenuItemClick(this, v, currentName, position, item));
            popupMenu.show();
        });

    }

    /**
     * Looks the dialog up in DialogsDataBase by the items position, stores the trimmed text as its
     * name, so "  Work " becomes "Work", saves asynchronously and puts the same object into items
     * before redrawing.
     */
    public static void renameDialog(SavedChatsAdapter adapter, int position, EditText etName) {
        Dialog dialog = DialogsDataBase.getInstance().getDialogs().get(position);
        String newName = etName.getText().toString().trim();
        dialog.setName(newName);
        DialogsDataBase.saveAsync();
        adapter.items.set(position, dialog);
        adapter.notifyDataSetChanged();
        adapter.listener.onEmpty(adapter.items.size() == 0);
    }

    /**
     * Audio files are deleted first, while the dialog is still at position in DialogsDataBase,
     * then it is removed there and from items; a position valid in one list must be valid in the
     * other.
     */
    public static void removeDialog(SavedChatsAdapter adapter, int position) {
        deleteAudioFiles(position);
        DialogsDataBase.getInstance().getDialogs().remove(position);
        DialogsDataBase.saveAsync();
        adapter.items.remove(position);
        adapter.notifyDataSetChanged();
        adapter.listener.onEmpty(adapter.items.size() == 0);
    }

    /**
     * Same steps as removeDialog; the row's delete button reaches this one through confirmDelete,
     * the menu reaches removeDialog.
     */
    public static void deleteDialog(SavedChatsAdapter adapter, int position) {
        deleteAudioFiles(position);
        DialogsDataBase.getInstance().getDialogs().remove(position);
        DialogsDataBase.saveAsync();
        adapter.items.remove(position);
        adapter.notifyDataSetChanged();
        adapter.listener.onEmpty(adapter.items.size() == 0);
    }

    /**
     * Save hands the field to renameDialog and Cancel only dismisses; the cursor is placed at the
     * end of the prefilled name after the dialog is shown.
     */
    public static void showRenameDialog(SavedChatsAdapter adapter, MyViewHolder holder, String currentName, int position) {
        View view = LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.dialog_rename_chat, null);
        EditText etName = (EditText) view.findViewById(R.id.et_rename_chat);
        etName.setText(currentName);
        android.app.Dialog dialog = new AlertDialog.Builder(adapter.context, R.style.AlertDialogStyle).setView(view)
                .setPositiveButton("Сохранить", (d, w) -> renameDialog(adapter, position, etName))
                .setNegativeButton("Отменить", (d, w) -> d.dismiss()).create();
        // Open the keyboard together with the dialog
        dialog.getWindow().setSoftInputMode(5);
        dialog.show();
        etName.setSelection(currentName.length());
    }

    /**
     * Only the positive button deletes; the negative button has no listener, so it just closes the
     * dialog.
     */
    public static void confirmDelete(SavedChatsAdapter adapter, int position) {
        new AlertDialog.Builder(adapter.context, R.style.AlertDialogStyle).setPositiveButton("Да", (d, w) -> deleteDialog(adapter, position))
                .setNegativeButton("Отмена", null)
                .setTitle("Удаление")
                .setMessage("Удалить сохраненную переписку?")
                .show();
    }

    public static void exportDialog(SavedChatsAdapter adapter, int position) {
        adapter.exportChat(position);
    }

    /**
     * Returns true for the three menu ids handled below and false for any other item.
     */
    public static boolean onMenuItemClick(SavedChatsAdapter adapter, View view, String currentName, int position, MenuItem item) {
        int itemId = item.getItemId();
        Context context = adapter.context;
        boolean handled = true;
        switch (itemId) {
            case R.id.menu_saved_chat_delete: {
                new AlertDialog.Builder(context, R.style.AlertDialogStyle).setPositiveButton("Да", (d, w) -> removeDialog(adapter, position))
                        .setNegativeButton("Отмена", null)
                        .setTitle("Удаление")
                        .setMessage("Удалить сохраненную переписку?")
                        .show();
                break;
            }
            case R.id.menu_saved_chat_rename: {
                View dialogView = LayoutInflater.from(view.getContext()).inflate(R.layout.dialog_rename_chat, null);
                EditText etName = (EditText) dialogView.findViewById(R.id.et_rename_chat);
                etName.setText(currentName);
                android.app.Dialog dialog = new AlertDialog.Builder(context, R.style.AlertDialogStyle).setView(dialogView)
                        .setPositiveButton("Сохранить", (d, w) -> updateDialogName(adapter, position, etName))
                        .setNegativeButton("Отменить", (d, w) -> d.dismiss()).create();
                dialog.getWindow().setSoftInputMode(5);
                dialog.show();
                etName.setSelection(currentName.length());
                break;
            }
            case R.id.menu_saved_chat_export: {
                // On API level 30 and above the export runs at once, without a permission request.
                if (Build.VERSION.SDK_INT >= 30) {
                    adapter.exportChat(position);
                    break;
                }
                // Older Android versions need the storage permission before exporting
                SavedChatsActivity activity = (SavedChatsActivity) adapter.context;
                // SavedChatsTarget gets the adapter and position and becomes the permission dialog
                // builder's callback; the listener built from it is passed to Dexter for the
                // storage permission check.
                SavedChatsTarget exportAction = new SavedChatsTarget(adapter, position);
                PermissionDeniedDialogListener.PermissionDialogBuilder builder = PermissionDeniedDialogListener.PermissionDialogBuilder.create(activity);
                builder.setCallback(exportAction);
                builder.useDefaultMessage();
                builder.useOkButtonText();
                PermissionDeniedDialogListener permissionListener = builder.build();
                Dexter.withActivity(activity).withPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                        .withListener(permissionListener).check();
                break;
            }
            default:
                handled = false;
                break;
        }
        return handled;
    }

    public static void openChat(SavedChatsAdapter adapter, int position) {
        Context context = adapter.context;
        // SavedChatActivity uses this position as an index into DialogsDataBase's dialogs, so it
        // relies on items and that list keeping the same order.
        context.startActivity(new Intent(context, SavedChatActivity.class).putExtra("arg_position", position));
    }

    /**
     * An IOException while writing becomes a toast plus an error report to AppMetrica; on success
     * a dialog names the file and offers to open it through openExportedFile.
     */
    private void exportChat(int position) {
        try {
            Dialog dialog = (Dialog) items.get(position);
            File file = ChatHtmlExporter.exportChatToHtml(dialog);

            new AlertDialog.Builder(context, R.style.AlertDialogStyle)
                    .setPositiveButton("Открыть", (d, w) -> openExportedFile(this, file))
                    .setNegativeButton("Отмена", null)
                    .setTitle("Успешно экспортировано")
                    .setMessage("Файл находится по пути: /Documents/Quasabex/" + file.getName())
                    .show();

        } catch (IOException e) {
            DialogUtils.showToast("Не удалось экспортировать");
            AppMetrica.reportError("[Export chat]", e);
        }
    }

    /**
     * Same steps as renameDialog; the popup menu's rename item reaches this one, the edit button
     * the other.
     */
    public static void updateDialogName(SavedChatsAdapter adapter, int position, EditText etName) {
        Dialog dialog = DialogsDataBase.getInstance().getDialogs().get(position);
        String newName = etName.getText().toString().trim();
        dialog.setName(newName);
        DialogsDataBase.saveAsync();
        adapter.items.set(position, dialog);
        adapter.notifyDataSetChanged();
        adapter.listener.onEmpty(adapter.items.size() == 0);
    }

    /**
     * Deletes the stored file of each FILE_AUDIO message in the dialog at pos; missing files are
     * skipped and any exception while deleting is ignored, so the removal that follows still runs.
     */
    private static void deleteAudioFiles(int pos) {
        for (MessageModel message : DialogsDataBase.getInstance().getDialogs().get(pos).getMessages()) {

            String type = message.getMessageType();
            if (type != null && type.equals("FILE_AUDIO") && message.getFilePath() != null) {
                try {
                    File file = new File(message.getFilePath());
                    if(file.exists()) file.delete();
                } catch (Exception ignored) {}
            }
        }
    }

    /**
     * Wraps the file in a content URI from the com.quasabex.talk.provider authority, types it as
     * text/html and shows a chooser; when no app can take it, a toast is shown instead.
     */
    public static void openExportedFile(SavedChatsAdapter adapter, File file) {
        Context context = adapter.context;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = FileProvider.getUriForFile(context, "com.quasabex.talk.provider", file);
            intent.setDataAndType(uri, "text/html");
            intent.addFlags(1);
            intent.addFlags(2);
            context.startActivity(Intent.createChooser(intent, "Открыть переписку"));
        } catch (ActivityNotFoundException e) {
            DialogUtils.showToast("Не удалось открыть");
        }
    }

    /**
     * Each call also reports emptiness to the listener, so the empty view is updated whenever
     * RecyclerView asks for the count.
     */
    @Override
    public final int getItemCount() {
        ArrayList list = items;
        this.listener.onEmpty(list.size() == 0);
        return list.size();
    }

    /**
     * Its views are filled by ButterKnife.bind in onCreateViewHolder, which needs the fields not
     * to be private.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.deleteChat)
        ImageView deleteChat;

        @BindView(R.id.editChat)
        ImageView editChat;

        @BindView(R.id.moreMenu)
        ImageView moreMenu;

        @BindView(R.id.savedChatName)
        TextView name;

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
