/*
 * Shows a chat as a RecyclerView list with a header row at position 0 and one row per message
 * after it. The constructor stores a reversed copy, and every lookup reads index getItemCount() -
 * position - 1, so position p shows the (p-1)th message of the list given to the constructor.
 * getItemViewType picks a layout from the sender code and onCreateViewHolder inflates it.
 * onBindViewHolder fills in the text, audio player, send marker and read marker for each message
 * type. Audio player states are built once up front and keyed by original index, which equals
 * position - 1.
 */
package com.quasabex.talk.chat;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quasabex.talk.R;
import com.quasabex.talk.chat.anon.VoicePlayer.VoicePlayerView;
import com.quasabex.talk.chat.anon.VoicePlayer.d;
import com.quasabex.talk.messages.MessageModel;
import com.quasabex.talk.utils.n0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MyViewHolder> {
    private static final int CARD_NEKTO  = 0;
    private static final int CARD_YOU	= 1;
    private static final int CARD_ADMIN = 2;
    private static final int CARD_CLOSE = 3;
    private static final int CARD_HEAD = -1;
    private final List<MessageModel> messages;
    private final Context mContext;
    /**
     * Keyed by the message's index in the constructor's list, i.e. adapter position - 1; only
     * FILE_AUDIO messages have an entry.
     */
    private final Map<Integer, d> voicePlayerStatusMap = new HashMap<>();

    public MessageAdapter(Context mContext, List<MessageModel> messages) {
        this.mContext = mContext;
        this.messages =  new ArrayList<>(messages);
        Collections.reverse(this.messages);
        // Iterates the caller's list rather than the reversed copy so each key is the original
        // index.
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMessageType() != null && messages.get(i).getMessageType().equals("FILE_AUDIO")) {
                d voicePlayerStatus = new d();
                voicePlayerStatus.c = messages.get(i).getFilePath();
                voicePlayerStatus.h = messages.get(i).getFileDuration();
                voicePlayerStatus.d = messages.get(i).getFileVisulise();
                voicePlayerStatus.i = i;
                voicePlayerStatusMap.put(i, voicePlayerStatus);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // Position 0 is always the header.
        if (position == 0) return CARD_HEAD;
        // Example: with 3 messages, count is 4 and position 1 reads reversed index 2, which is the
        // first original message. Sender 2 yields CARD_ADMIN and any unlisted code yields
        // CARD_NEKTO.
        switch (this.messages.get(getItemCount() - position - 1).getWho()) {
            case 1: return CARD_YOU;
            case 2: return CARD_ADMIN;
            case 3: return CARD_CLOSE;
            default: return CARD_NEKTO;
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        // Type 3 gets the admin layout and type 1 the own-message layout. Types 0 and 2 fall to
        // the default layout.
        switch (viewType) {
            case -1:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.message_list_head, parent, false);
                return new MyViewHolder(itemView, viewType, parent);
            case 3:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.message_list_admin, parent, false);
                return new MyViewHolder(itemView, viewType, parent);
            case 1:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.message_list_you, parent, false);
                return new MyViewHolder(itemView, viewType, parent);
            default:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.message_list_nekto, parent, false);
                return new MyViewHolder(itemView, viewType, parent);
        }

    }

    @Override
    @SuppressLint("NewApi")
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        switch (holder.viewType) {
            case CARD_HEAD:
                holder.headText.setVisibility(View.GONE);
                break;
            case CARD_CLOSE:
                // Close rows bind no data.
                break;
            default:
                MessageModel message = this.messages.get(getItemCount() - position - 1);
                String type = message.getMessageType();
                // A missing type is treated as plain text.
                if (type == null) {
                    type = "TEXT";
                }

                // Types other than FILE_AUDIO and TEXT change no views, so the holder keeps what
                // its previous bind set.
                switch (type) {
                    case "FILE_AUDIO":
                        holder.voice.setVisibility(View.VISIBLE);
                        holder.message.setVisibility(View.GONE);
                        // The status lookup uses position - 1 to reach the key set in the
                        // constructor.
                        holder.voice.c(message, this.voicePlayerStatusMap.get(position - 1));
                        break;
                    case "TEXT":
                        ArrayList<n0> anon = com.quasabex.talk.e.g(false);
                        // Rewrites the stored message itself, so later binds see the replaced
                        // text; the inner loop repeats until the b() text no longer occurs.
                        for (n0 item : anon) {
                            while (message.getMessage().contains(item.b())) {
                                message.setMessage(message.getMessage().replace(item.b(), item.a()));
                            }
                        }
                        // The send marker is toggled only for own messages (sender 1) and is shown
                        // until isSend is true.
                        if (message.getWho() == 1) {
                            if (message.isSend()) {
                                holder.send.setVisibility(View.GONE);
                            } else {
                                holder.send.setVisibility(View.VISIBLE);
                            }
                        }
                        holder.message.setText(message.getMessage());
                        holder.message.setVisibility(View.VISIBLE);
                        // Only own and other-party holders have a voice view.
                        if (holder.viewType == CARD_YOU || holder.viewType == CARD_NEKTO) {
                            holder.voice.setVisibility(View.GONE);
                        }
                        // Tapping the text copies it to the clipboard and passes a confirmation
                        // string to e.c.
                        holder.message.setOnClickListener(view -> {
                            ClipboardManager clipboard = (ClipboardManager)
                                    this.mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("text label", message.getMessage());
                            clipboard.setPrimaryClip(clip);
                            com.quasabex.talk.e.c("Текст скопирован: " + message.getMessage());
                        });
                }

                // The read marker is shown only on own sent messages that are not yet read; read
                // may be null where the layout lacks it.
                if (holder.read != null && holder.viewType == CARD_YOU && message.isSend()) {
                    holder.read.setVisibility(message.isRead() ? View.GONE : View.VISIBLE);
                } else if (holder.read != null) {
                    holder.read.setVisibility(View.GONE);
                }
                holder.time.setText(com.quasabex.talk.e.h(message.getCreateTime()));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header.
        return this.messages.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        return this.messages.get(getItemCount() - position -1).getId();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView message;
        private TextView time;
        private TextView headText;
        private ImageView send;
        private View read;
        private VoicePlayerView voice;
        private final int viewType;

        public MyViewHolder(View view, int viewType, ViewGroup parent) {
            super(view);
            this.viewType = viewType;
            // Header holders get only headText, and only own and other-party holders get voice and
            // send; the rest stay null.
            if (viewType != CARD_HEAD) {
                if (viewType == CARD_NEKTO || viewType == CARD_YOU) {
                    voice = view.findViewById(R.id.voice);
                    // The adapter's context is cast to VoicePlayer.c, so it must implement that
                    // type or holder creation throws ClassCastException.
                    voice.k((com.quasabex.talk.chat.anon.VoicePlayer.c) mContext);
                    send = view.findViewById(R.id.send);
                }
                message = view.findViewById(R.id.message);
                time = view.findViewById(R.id.time);
                read = view.findViewById(R.id.read);
            } else {
                headText = view.findViewById(R.id.recycler_head);
            }
        }

        public VoicePlayerView getVoice() {
            return voice;
        }
    }
}
