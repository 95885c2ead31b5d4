package com.quasabex.talk.chat.saved;

import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.adapter.MessageListAdapter;

import com.quasabex.talk.database.DialogsDataBase;
import com.quasabex.talk.messages.MessageModel;
import com.quasabex.talk.utils.AppMetricaLogger;
import com.quasabex.talk.utils.RecyclerViewFixed;

import formatting.DurationFormatter;

import com.quasabex.talk.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import voiceplayer.VoicePlaybackListener;
import voiceplayer.AudioFileState;
import voiceplayer.VoicePlayerManager;

/**
 * Shows one stored dialog and updates its voice message rows from playback callbacks.
 */
public class SavedChatActivity extends BaseActivity implements VoicePlaybackListener {
    private RecyclerViewFixed recyclerView;

    @Override
    protected final int getLayoutId() {
        return 2131558431;
    }

    @Override
    protected final int getRootViewId() {
        return 2131363459;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHomeIcon(2131231352);

        AppMetricaLogger.reportInfo(2131886621, "Просмотрен сохраненный чат");
        recyclerView = findViewById(2131363245);
        recyclerView.setHasFixedSize(false);
        LinearLayoutManager llm = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // This is an index into DialogsDataBase's dialogs, passed in by
        // SavedChatsAdapter.openChat. A missing extra opens the first dialog.
        int dialogPosition = getIntent().getIntExtra("arg_position", 0);
        List<MessageModel> messages = new ArrayList<>();
        // An index past the end leaves the list empty, so the screen shows nothing instead of
        // throwing.
        if (DialogsDataBase.getInstance().getDialogs().size() > dialogPosition) {
            messages = DialogsDataBase.getInstance().getDialogs()
                    .get(dialogPosition).getMessages();
        }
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
        // Playback stops whenever the screen leaves the foreground. onDestroy then releases the
        // player.
        VoicePlayerManager.getInstance().stop();
    }

    @Override
    public final void onPlaybackProgress(AudioFileState fileState) {
        int pos = VoicePlayerManager.getInstance().getPlayingPosition();

        // Adapter rows sit one place after fileState.position, so message 0 is row 1.
        MessageListAdapter.MessageViewHolder holder = (MessageListAdapter.MessageViewHolder)
                recyclerView.findViewHolderForAdapterPosition(fileState.position + 1);
        if (holder != null) {
            // Only the file that is playing now updates its row. Callbacks for another position
            // are ignored.
            if (pos == fileState.position && fileState.playing) {
                // The progress is a fraction from float division. For example, 2500 of 5000 gives
                // 0.5.
                holder.getVoicePlayer().updateProgress((float) fileState.elapsed / (float) fileState.duration, fileState.elapsed);
                // Times are in milliseconds, since they are divided by 1000 for display. In the
                // last 100 ms the row is reset. For example, 4950 of 5000 shows "0:00/" plus the
                // formatted total and puts the bar back at 0.
                if (fileState.duration - fileState.elapsed > 100) {
                    holder.getVoicePlayer().setDurationText(
                            DurationFormatter.format(fileState.elapsed / 1000) + "/" + DurationFormatter.format(fileState.duration / 1000));
                } else {
                    holder.getVoicePlayer().setDurationText("0:00/" + DurationFormatter.format((fileState.duration / 1000)));
                    holder.getVoicePlayer().updateProgress(0, 0);
                }
            }
        }
    }

    @Override
    public final void onPlaybackComplete(AudioFileState fileState) {

        int pos = VoicePlayerManager.getInstance().getPlayingPosition();

        MessageListAdapter.MessageViewHolder holder = (MessageListAdapter.MessageViewHolder)
                recyclerView.findViewHolderForAdapterPosition(fileState.position + 1);
        // If the row is off screen, notifyItemChanged redraws it the next time it is bound.
        if (holder != null)
            holder.getVoicePlayer().startIconAnimation();
        else
            recyclerView.getAdapter().notifyItemChanged(pos + 1);

        fileState.playing = false;
    }

    @Override
    public final void onPlaybackStopped(AudioFileState fileState) {

        int pos = VoicePlayerManager.getInstance().getPlayingPosition();

        MessageListAdapter.MessageViewHolder holder = (MessageListAdapter.MessageViewHolder)
                recyclerView.findViewHolderForAdapterPosition(fileState.position + 1);

        // A row that is visible and current is reset in place. In every other case the row is
        // rebound from the adapter.
        if (holder != null && pos == fileState.position && fileState.playing) {

            holder.getVoicePlayer().startIconAnimation();
            holder.getVoicePlayer().updateProgress(0, 0);
        } else {
            fileState.playing = false;
            recyclerView.getAdapter().notifyItemChanged(pos + 1);
        }

        fileState.playing = false;
    }

    @Override
    public final boolean isFullscreen() {
        return false;
    }
}
