/*
 * Feeds a RecyclerView with chat rows: position 0 is a single system row, and each later position
 * shows one message from the constructor's list, in that list's original order. The constructor
 * copies and reverses the list and builds voice-message state keyed by original index.
 * getItemViewType picks a layout key from the sender value, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills in the text or voice player, the send and read
 * markers and the time. Tapping a text row copies its message to the clipboard.
 */
package chat.adapter;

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
import com.quasabex.talk.messages.MessageModel;
import com.quasabex.talk.utils.StringPair;

import dialog.DialogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import com.quasabex.talk.chat.anon.VoicePlayer.AudioFileState;
import com.quasabex.talk.chat.anon.VoicePlayer.VoicePlaybackListener;

public final class MessageListAdapter extends RecyclerView.Adapter {
    /**
     * Reversed copy of the constructor list. Rows read it from the end, so index getItemCount() -
     * position - 1, which is size - position, maps back to original index position - 1.
     */
    private final ArrayList<MessageModel> messages;
    private final Context context;
    /**
     * Raw map from original list index to AudioFileState, filled at construction for FILE_AUDIO
     * messages only; onBindViewHolder reads it with key position - 1.
     */
    private final HashMap audioFiles;

    /**
     * One holder class serves every row type; views a type does not look up stay null, so bind
     * code has to branch on viewType before touching them.
     */
    public final class MessageViewHolder extends RecyclerView.ViewHolder {
        /**
         * Layout key from getItemViewType; onBindViewHolder branches on it rather than reading the
         * message's sender again.
         */
        private final int viewType;
        private VoicePlayerView voicePlayer;
        private ImageView sendIcon;
        private TextView messageText;
        private TextView timeText;
        private TextView systemText;
        private View readStatus;

        public MessageViewHolder(final View itemView, final int viewType) {
            super(itemView);
            this.viewType = viewType;
            // View type -1 has only the system text. Types 0, 1 and 2 also get the voice player and
            // send icon; for type 3 those stay null.
            if (viewType != -1) {
                if (viewType == 0 || viewType == 1 || viewType == 2) {
                    voicePlayer = itemView.findViewById(R.id.voice_player);
                    // The adapter's context must implement VoicePlaybackListener, or this cast
                    // throws ClassCastException whenever a row of type 0, 1 or 2 is created.
                    voicePlayer.setPlaybackManager((VoicePlaybackListener) context);
                    sendIcon = itemView.findViewById(R.id.send_icon);
                }
                messageText = itemView.findViewById(R.id.message_text);
                timeText = itemView.findViewById(R.id.time_text);
                // findViewById gives null if the inflated layout lacks this view, which is why
                // onBindViewHolder null-checks readStatus.
                readStatus = itemView.findViewById(R.id.read_status);
            } else {
                systemText = itemView.findViewById(R.id.system_msg_text);
            }
        }

        public VoicePlayerView getVoicePlayer() {
            return voicePlayer;
        }
    }

    public MessageListAdapter(final Context context, final List<MessageModel> messages) {
        this.audioFiles = new HashMap<>();
        this.context = context;
        // Because the list is copied, later changes to the caller's list are not seen by the
        // adapter.
        this.messages = new ArrayList<>(messages);
        Collections.reverse(this.messages);
        // The loop reads the constructor parameter, not the reversed field, so keys are original
        // indices. Messages with a null type or any type other than FILE_AUDIO get no entry.
        // Example: original [text, audio, text] stores one entry, under key 1.
        for (int i = 0; i < messages.size(); ++i) {
            if (messages.get(i).getMessageType() != null) {
                if (!messages.get(i).getMessageType().equals("FILE_AUDIO")) continue;
                final AudioFileState file = new AudioFileState();
                file.filePath = messages.get(i).getFilePath();
                file.duration = messages.get(i).getFileDuration();
                file.waveform = messages.get(i).getFileVisulise();
                file.index = i;
                this.audioFiles.put(i, file);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the system item at position 0, so an empty message list still yields a
        // count of 1.
        return this.messages.size() + 1;
    }

    @Override
    public long getItemId(final int position) {
        // Same index mapping as binding. With 3 messages, position 1 reads reversed index 2, which
        // is the first message given to the constructor.
        return this.messages.get(this.getItemCount() - position - 1).getRealmId();
    }

    @Override
    public int getItemViewType(final int position) {
        super.getItemViewType(position);
        if (position == 0) {
            // Position 0 is always the system row, whose holder only looks up the system text.
            return -1;
        }
        final int who = this.messages.get(this.getItemCount() - position - 1).getWho();
        // Only senders 1, 2 and 3 have their own view type
        return (who == 1 || who == 2 || who == 3) ? who : 0;
    }

    @Override
    @SuppressLint("NewApi")
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final MessageViewHolder messageHolder = (MessageViewHolder) holder;
        // Type 3 rows are inflated but get nothing bound here, and the system row is only hidden.
        if (messageHolder.viewType != -1) {
            if (messageHolder.viewType != 3) {
                final MessageModel message = this.messages.get(this.getItemCount() - position - 1);
                // A null type is treated as TEXT. Types other than FILE_AUDIO and TEXT only get
                // the read marker and the time bound.
                String fileType = message.getMessageType();
                if (fileType == null) {
                    fileType = "TEXT";
                }
                if (fileType.equals("FILE_AUDIO")) {
                    messageHolder.voicePlayer.setVisibility(View.VISIBLE);
                    messageHolder.messageText.setVisibility(View.GONE);
                    // Key position - 1 is this row's original index, the same key the constructor
                    // used for this message.
                    messageHolder.voicePlayer.bind(message, (AudioFileState) this.audioFiles.get(position - 1));
                } else if (fileType.equals("TEXT")) {
                    // Each pair's first string is replaced with its second inside the model
                    // itself, so the converted text is kept on later binds.
                    for (final StringPair emoji : (ArrayList<StringPair>) DialogUtils.getEmojiSmiles()) {
                        while (message.getMessage().contains(emoji.getFirst())) {
                            message.setMessage(message.getMessage().replace(emoji.getFirst(), emoji.getSecond()));
                        }
                    }
                    // Only sender 1 toggles the send icon: hidden once sent, shown while unsent.
                    // Other senders leave its visibility as the layout or an earlier bind set it.
                    if (message.getWho() == 1) {
                        if (message.isSend()) {
                            messageHolder.sendIcon.setVisibility(View.GONE);
                        } else {
                            messageHolder.sendIcon.setVisibility(View.VISIBLE);
                        }
                    }
                    messageHolder.messageText.setText(message.getMessage());
                    messageHolder.messageText.setVisibility(View.VISIBLE);
                    // Only view types 0, 1 and 2 have a voice player to hide.
                    if (messageHolder.viewType == 1 || messageHolder.viewType == 0 || messageHolder.viewType == 2) {
                        messageHolder.voicePlayer.setVisibility(View.GONE);
                    }
                    // Tapping copies this message's text through copyToClipboard.
                    messageHolder.messageText.setOnClickListener(v -> copyToClipboard(this, message));
                }
                // The read marker shows only for type 1 messages that are sent but unread.
                // Wherever the view exists it is hidden in every other case, which also clears
                // state left in a recycled holder.
                if (messageHolder.readStatus != null && messageHolder.viewType == 1 && message.isSend()) {
                    messageHolder.readStatus.setVisibility(message.isRead() ? View.GONE : View.VISIBLE);
                } else if (messageHolder.readStatus != null) {
                    messageHolder.readStatus.setVisibility(View.GONE);
                }
                // Creation time is stored in seconds
                final Calendar calendar = Calendar.getInstance();
                // Example: 90 becomes 90000 ms, shown as hours and minutes in the device's default
                // time zone.
                calendar.setTimeInMillis(message.getCreateTime() * 1000L);
                messageHolder.timeText.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(calendar.getTime()));
            }
        } else {
            messageHolder.systemText.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the message text on the primary clip under the label "text label", then shows a toast
     * that repeats the copied text.
     */
    public static void copyToClipboard(final MessageListAdapter adapter, final MessageModel message) {
        ((ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("text label", message.getMessage()));
        DialogUtils.showToast("Текст скопирован: " + message.getMessage());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, final int viewType) {
        View view;
        // Types 0 and 2 share the default layout; only -1, 1 and 3 get layouts of their own.
        switch (viewType) {
            case -1:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.element_item_message_system, viewGroup, false);
                break;
            case 1:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.element_item_message_local, viewGroup, false);
                break;
            case 3:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.element_item_message_call, viewGroup, false);
                break;
            default:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.element_item_message, viewGroup, false);
                break;
        }
        return new MessageViewHolder(view, viewType);
    }
}
