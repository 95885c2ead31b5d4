package com.quasabex.talk.chat.saved;

import app.bridge.ListenerAdapter;

import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.support.handlers.DelegatingCallback;

import com.quasabex.talk.database.Dialog;
import com.quasabex.talk.database.DialogsDataBase;
import com.quasabex.talk.utils.RecyclerViewFixed;

import com.quasabex.talk.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the saved dialogs from DialogsDataBase.
 */
public class SavedChatsActivity extends BaseActivity {

    public static final int defaultPosition = 0;

    @Override
    protected final int getLayoutId() {
        return 2131558432;
    }

    @Override
    protected final int getRootViewId() {
        return 2131363458;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHomeIcon(2131231352);

        RecyclerViewFixed rvSavedChats = findViewById(2131363246);
        rvSavedChats.setHasFixedSize(false);
        LinearLayoutManager llm = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvSavedChats.setLayoutManager(llm);
        rvSavedChats.setItemAnimator(new DefaultItemAnimator());

        DelegatingCallback callback = new DelegatingCallback(this, 15);

        List<Dialog> dialogs = DialogsDataBase.getInstance().getDialogs();

        // A null list is swapped for an empty one, because the adapter copies the list with new
        // ArrayList(...) and that throws on null.
        if (dialogs == null) {
            dialogs = new ArrayList<>();
        }

        // The adapter casts this helper's owner to SavedChatsActivity for the storage permission
        // check, so it must be built with this activity.
        ListenerAdapter helper = new ListenerAdapter(this, 19);

        SavedChatsAdapter adapter = new SavedChatsAdapter(this, dialogs, callback, helper);
        rvSavedChats.setAdapter(adapter);
    }
}
