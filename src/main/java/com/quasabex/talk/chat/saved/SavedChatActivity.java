/*
 * Shows one saved dialog's messages and updates the voice-message rows while they play. onCreate
 * reads a list index from the arg_position extra, takes that dialog's messages from
 * DialogsDataBase, clears the path of audio messages whose file no longer exists and hands the
 * list to a MessageListAdapter. As a VoicePlaybackListener it receives progress, completion and
 * stop events; each finds the row holder for fileState.index and either updates its voice player
 * directly or asks the adapter to redraw that row. Playback is stopped in onPause and the player
 * manager released in onDestroy.
 */
package com.quasabex.talk.chat.saved;

import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.adapter.MessageListAdapter;

import com.quasabex.talk.R;
import com.quasabex.talk.chat.anon.VoicePlayer.AudioFileState;
import com.quasabex.talk.chat.anon.VoicePlayer.VoiceFileInfo;
import com.quasabex.talk.chat.anon.VoicePlayer.VoicePlaybackListener;
import com.quasabex.talk.chat.anon.VoicePlayer.VoicePlayerManager;
import com.quasabex.talk.database.DialogsDataBase;
import com.quasabex.talk.messages.MessageModel;
import com.quasabex.talk.utils.AppMetricaLogger;
import com.quasabex.talk.utils.RecyclerViewFixed;


import com.quasabex.talk.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;


public class SavedChatActivity extends BaseActivity implements VoicePlaybackListener {
    private RecyclerViewFixed recyclerView;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_saved_chat;
    }

    @Override
    protected final int getToolbarId() {
        return R.id.saved_chat_toolbar;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setNavigationIcon(R.drawable.b_back);

        AppMetricaLogger.reportSectionEvent(R.string.metrica_cat_chat, "Просмотрен сохраненный чат");
        recyclerView = findViewById(R.id.rvSavedChat);
        recyclerView.setHasFixedSize(false);
        LinearLayoutManager llm = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The index defaults to 0 when the extra is missing, and one past the end of the stored
        // dialogs leaves the list empty instead of throwing: with 3 dialogs, position 5 shows no
        // messages.
        int dialogPosition = getIntent().getIntExtra("arg_position", 0);
        List<MessageModel> messages = new ArrayList<>();
        if (DialogsDataBase.getInstance().getDialogs().size() > dialogPosition) {
            messages = DialogsDataBase.getInstance().getDialogs()
                    .get(dialogPosition).getMessages();
        }
        // Only FILE_AUDIO messages with a non-null path are checked, and the change is made on the
        // message objects from the stored dialog.
        for (MessageModel message : messages) {
            String type = message.getMessageType();
            if (type != null && type.equals("FILE_AUDIO")) {

                if (message.getFilePath() != null) {
                    File file = new File(message.getFilePath());
                    // The recorded audio is gone, so the message is marked as having no file
                    if (!file.exists()) {
                        message.setFilePath(null);
                        message.setFileId(-3000);
                    }
                }
            }
        }

        MessageListAdapter adapter = new MessageListAdapter(this, messages);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        VoicePlayerManager.getInstance().release();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Any playback is halted when the screen leaves the foreground; the manager itself is
        // released only in onDestroy.
        VoicePlayerManager.getInstance().stop();
    }

    @Override
    public final void onPlaybackProgress(AudioFileState fileState) {
        // Progress is drawn only when the manager's playing index equals this event's index and
        // the state is marked playing, so events for another message leave the row alone.
        int pos = VoicePlayerManager.getInstance().getPlayingPosition();

        // Adapter rows sit one place after fileState.index, so message 0 is row 1.
        MessageListAdapter.MessageViewHolder holder = (MessageListAdapter.MessageViewHolder)
                recyclerView.findViewHolderForAdapterPosition(fileState.index + 1);
        // A null holder means no row is laid out at that position, and the progress event is then
        // dropped.
        if (holder != null) {
            if (pos == fileState.index && fileState.playing) {
                holder.getVoicePlayer().updateProgress((float) fileState.progress / (float) fileState.duration, fileState.progress);
                // Progress and duration are divided by 1000 before formatting. Within the last 100
                // of the duration the row is shown as reset: with duration 5000, progress 4950
                // leaves 50, so the text starts with 0:00 and the bar is emptied, while progress
                // 2000 leaves 3000 and shows 2 of 5 seconds.
                if (fileState.duration - fileState.progress > 100) {
                    holder.getVoicePlayer().setDurationText(
                            VoiceFileInfo.format(fileState.progress / 1000) + "/" + VoiceFileInfo.format(fileState.duration / 1000));
                } else {
                    holder.getVoicePlayer().setDurationText("0:00/" + VoiceFileInfo.format((fileState.duration / 1000)));
                    holder.getVoicePlayer().updateProgress(0, 0);
                }
            }
        }
    }

    @Override
    public final void onPlaybackComplete(AudioFileState fileState) {

        int pos = VoicePlayerManager.getInstance().getPlayingPosition();

        MessageListAdapter.MessageViewHolder holder = (MessageListAdapter.MessageViewHolder)
                recyclerView.findViewHolderForAdapterPosition(fileState.index + 1);
        // A visible row gets its icon animation; otherwise the adapter redraws row pos + 1, which
        // uses the manager's position rather than fileState.index.
        if (holder != null)
            holder.getVoicePlayer().startIconAnimation();
        else
            recyclerView.getAdapter().notifyItemChanged(pos + 1);

        // Clearing the flag stops later progress events for this file from drawing, since
        // onPlaybackProgress requires it.
        fileState.playing = false;
    }

    @Override
    public final void onPlaybackStopped(AudioFileState fileState) {

        int pos = VoicePlayerManager.getInstance().getPlayingPosition();

        MessageListAdapter.MessageViewHolder holder = (MessageListAdapter.MessageViewHolder)
                recyclerView.findViewHolderForAdapterPosition(fileState.index + 1);

        // The row is reset in place only when it is visible and this file is the one marked
        // playing; in every other case the flag is cleared and row index + 1 is redrawn through
        // the adapter.
        if (holder != null && pos == fileState.index && fileState.playing) {

            holder.getVoicePlayer().startIconAnimation();
            holder.getVoicePlayer().updateProgress(0, 0);
        } else {
            fileState.playing = false;
            recyclerView.getAdapter().notifyItemChanged(fileState.index + 1);
        }

        fileState.playing = false;
    }

    @Override
    public final boolean isBusy() {
        // Nothing records on this screen, so playing never has to wait.
        return false;
    }
}
