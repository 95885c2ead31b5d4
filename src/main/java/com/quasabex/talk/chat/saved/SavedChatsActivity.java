/*
 * Lists every saved dialog from DialogsDataBase in a vertical RecyclerView. onCreate sets up the
 * list, wraps the stored dialogs in a SavedChatsAdapter and gives it a callback that shows the
 * savedChatsEmpty view when the adapter reports no items and hides it otherwise.
 */
package com.quasabex.talk.chat.saved;

import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

import com.quasabex.talk.R;
import com.quasabex.talk.database.Dialog;
import com.quasabex.talk.database.DialogsDataBase;
import com.quasabex.talk.utils.RecyclerViewFixed;

import com.quasabex.talk.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SavedChatsActivity extends BaseActivity {

    public static final int defaultPosition = 0;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_saved_chats;
    }

    @Override
    protected final int getToolbarId() {
        return R.id.saved_chats_toolbar;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationIcon(R.drawable.b_back);

        RecyclerViewFixed rvSavedChats = findViewById(R.id.rvSavedChats);
        rvSavedChats.setHasFixedSize(false);
        LinearLayoutManager llm = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvSavedChats.setLayoutManager(llm);
        rvSavedChats.setItemAnimator(new DefaultItemAnimator());

        // The adapter calls this on every item count read and after each rename or delete, so the
        // empty view follows the list size.
        IEmptySavedChats callback = empty -> findViewById(R.id.savedChatsEmpty).setVisibility(empty ? View.VISIBLE : View.GONE);

        List<Dialog> dialogs = DialogsDataBase.getInstance().getDialogs();

        // A null list from the database is replaced by an empty one, so the adapter starts with no
        // rows and the empty view shows.
        if (dialogs == null) {
            dialogs = new ArrayList<>();
        }

        // The adapter casts its context to SavedChatsActivity for the storage permission check, so
        // it must be built with this activity.
        SavedChatsAdapter adapter = new SavedChatsAdapter(this, dialogs, callback);
        rvSavedChats.setAdapter(adapter);
    }
}
