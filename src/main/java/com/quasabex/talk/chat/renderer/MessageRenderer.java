/*
 * Renders chat messages in a list. bindView fills a holder from the item's MessageModel: text with
 * emoji codes replaced, or an audio player, plus the read and send markers and the HH:mm time.
 * Tapping a text message opens a reply and copy popup, while audio rows call the copy routine
 * directly. Copying waits out a 120-second cooldown except on the audio path, and an optional
 * interceptor can hide or block it. Three item classes choose the partner, own or system layout
 * through getType.
 */
package com.quasabex.talk.chat.renderer;

import app.util2.DialogCleanup;
import dialog.DialogUtils;
import com.quasabex.talk.chat.anon.VoicePlayer.AudioFileState;
import com.quasabex.talk.chat.anon.VoicePlayer.VoicePlaybackListener;
import renderer.ItemRenderer;
import renderer.ListItem;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasabex.talk.R;
import com.quasabex.talk.chat.anon.VoicePlayer.VoicePlayerView;
import com.quasabex.talk.main.MainActivity;
import com.quasabex.talk.messages.MessageModel;
import com.quasabex.talk.utils.StringPair;

import io.appmetrica.analytics.AppMetrica;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class MessageRenderer extends ItemRenderer<MessageRenderer.MessageItem, MessageRenderer.MessageRendererHolder> {

    private final MessageActionListener replyListener;
    private final MessageClickInterceptor clickInterceptor;
    /**
     * Playback state per message, keyed by getRealmId; the map passed in is kept rather than
     * copied, so later changes to it show up at the next bind.
     */
    private Map<Long, AudioFileState> voiceStates;
    /**
     * Handed to each voice player in createViewHolder.
     */
    private VoicePlaybackListener voiceOptions;

    public MessageRenderer(int layoutId, @NonNull MainActivity context, HashMap<Long, AudioFileState> voiceStates, VoicePlaybackListener voiceOptions, MessageActionListener replyListener, MessageClickInterceptor clickInterceptor) {
        super(layoutId, context);
        this.replyListener = replyListener;
        this.clickInterceptor = clickInterceptor;
        this.voiceStates = voiceStates;
        this.voiceOptions = voiceOptions;
    }


    @Override
    public final void bindView(@NonNull MessageItem item, @NonNull MessageRendererHolder holder) {
        MessageModel model = item.getModel();
        String messageType = model.getMessageType();
        // A missing type is treated as plain text.
        if (messageType == null) {
            messageType = "TEXT";
        }
        // Stays null unless the row is TEXT with a message; this value is what the click and copy
        // paths receive.
        String str = null;
        // Types other than TEXT and FILE_AUDIO change neither message nor voice visibility, so a
        // recycled holder keeps its earlier state.
        switch (messageType) {
            case "TEXT":
                if (model.getMessage() != null) {
                    str = model.getMessage();
                    ArrayList<StringPair> emojiSmiles = DialogUtils.getEmojiSmiles();
                    // Pairs are applied in list order, each replacing every match of its first
                    // string with its second, so a later pair can rewrite an earlier pair's
                    // output.
                    for (StringPair pair : emojiSmiles) {
                        while (str.contains(pair.getFirst())) {
                            str = str.replace(pair.getFirst(), pair.getSecond());
                        }
                    }
                }

                // Applies only when getWho() is 1 and the layout has a send view: the send marker
                // shows while isSend() is false and hides once it is true.
                if (model.getWho() == 1 && holder.send != null) {
                    if (model.isSend()) {
                        holder.send.setVisibility(View.GONE);
                    } else {
                        holder.send.setVisibility(View.VISIBLE);
                    }
                }

                holder.message.setText(str);
                holder.message.setVisibility(View.VISIBLE);
                // Rows without a voice player (system rows) have nothing to hide.
                if (holder.voice != null) {
                    holder.voice.setVisibility(View.GONE);
                }
                break;
            case "FILE_AUDIO":
                holder.message.setVisibility(View.GONE);
                // Audio rows need a layout with a voice player; a realm id missing from
                // voiceStates gives bind a null state.
                holder.voice.setVisibility(View.VISIBLE);
                holder.voice.bind(model, voiceStates.get(model.getRealmId()));
                break;
        }

        if (holder.read != null) {
            // The read marker is visible only for a sent, unread message, for example isSend true
            // and isRead false; INVISIBLE keeps its layout space.
            if (model.isSend()) {
                holder.read.setVisibility(model.isRead() ? View.INVISIBLE : View.VISIBLE);
            } else {
                holder.read.setVisibility(View.INVISIBLE);
            }
        }

        // Layouts without a time view also get no click listener on the message.
        if (holder.time != null) {
            // The lambda can only capture an effectively final copy of str.
            String finalStr = str;
            holder.message.setOnClickListener(v -> onMessageClicked(item, finalStr, model, v));
            Calendar calendar = Calendar.getInstance();
            // createTime is in seconds, so 90 becomes 90000 ms; the time is then printed in the
            // default locale.
            calendar.setTimeInMillis(model.getCreateTime() * 1000L);
            holder.time.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(calendar.getTime()));
        }
    }

    private void onMessageClicked(@NonNull MessageItem item, String finalStr, MessageModel model, View v) {
        // Audio rows skip the popup and copy directly unless the interceptor returns true; passing
        // fromAudio as true also skips the cooldown.
        if ("FILE_AUDIO".equals(model.getMessageType())) {
            if (clickInterceptor == null || !clickInterceptor.onClick()) {
                copyMessageText(finalStr, true);
            }
        } else {
            // Captured so that a later reply choice reports this message's realm id.
            Long onLongId = model.getRealmId();
            PopupMenu popupMenu = new PopupMenu(getContext(), v);
            popupMenu.inflate(R.menu.menu_message_long_click);
            Menu menu = popupMenu.getMenu();
            // Every title is recoloured over its full length with the theme's menu colour.
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item1 = menu.getItem(i);
                SpannableString spannableString = new SpannableString(menu.getItem(i).getTitle().toString());
                spannableString.setSpan(new ForegroundColorSpan(DialogUtils.getThemeAttrValue(R.attr.color_icon_menu_message, getContext())), 0, spannableString.length(), 0);
                item1.setTitle(spannableString);
                // onClick is called only for the item whose title equals this literal, and a true
                // answer hides that item.
                if (clickInterceptor != null && spannableString.toString().equals("Копировать") && clickInterceptor.onClick()) {
                    item1.setVisible(false);
                }
            }
            popupMenu.setOnMenuItemClickListener(item1 -> onMenuItemClick(finalStr, popupMenu, onLongId, item1));
            popupMenu.show();
        }
    }

    /**
     * Reply dismisses the menu and then notifies replyListener if one is set. Copy copies the text
     * and then dismisses. Any other id returns false, so the click counts as not handled.
     */
    private boolean onMenuItemClick(String finalStr, PopupMenu popupMenu, Long onLongId, MenuItem item1) {
        switch (item1.getItemId()) {
            case R.id.reply:
                popupMenu.dismiss();
                if (replyListener != null) {
                    replyListener.onReply(onLongId);
                }
                return true;
            case R.id.copy:
                copyMessageText(finalStr, false);
                popupMenu.dismiss();
                return true;
            default:
                return false;
        }
    }

    private void copyMessageText(String finalStr, boolean fromAudio) {

        // Copying is blocked for 120 seconds after the base timestamp
        if (DialogCleanup.getBaseTimestamp() != null && !fromAudio) {
            // Both values are in seconds: with a base of 1000 and a current time of 1045, elapsed
            // is 45 and the toast asks for 75 more seconds.
            long elapsed = System.currentTimeMillis() / 1000L - DialogCleanup.getBaseTimestamp();
            if (elapsed < 120L){
                DialogUtils.showToast("В целях защиты от спама, функция копирования отключена, ожидайте еще: " + (120L - elapsed)  + " сек.");
                return;
            }
        }

        try {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text label", finalStr);
            // No toast appears when the clipboard service is missing.
            if (clipboard != null && clip != null) {
                clipboard.setPrimaryClip(clip);
                DialogUtils.showToast("Текст скопирован: " + finalStr);
            }
        } catch (SecurityException ex) {
            // A SecurityException is reported to AppMetrica and otherwise ignored, with no toast.
            AppMetrica.reportError("[Copy text in chat]", ex);
        }

    }


    @Override
    @NonNull
    public final MessageRendererHolder createViewHolder(@Nullable ViewGroup viewGroup) {
        View view = inflate(viewGroup);
        MessageRendererHolder holder = new MessageRendererHolder(view);
        // ButterKnife fills the holder's @BindView fields from the inflated view.
        ButterKnife.bind(holder, view);
        // Only the partner and own layouts have a voice player to give the playback manager.
        if (holder.voice != null) {
            holder.voice.setPlaybackManager(voiceOptions);
        }
        return holder;
    }




    /**
     * Fields are package-private so the binding class can assign them; every field but message may
     * be null, depending on the layout.
     */
    public class MessageRendererHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.message) TextView message;
        @BindView(R.id.llAudio) @Nullable VoicePlayerView voice;
        @BindView(R.id.time) @Nullable TextView time;
        @BindView(R.id.status) @Nullable View read;
        @BindView(R.id.send) @Nullable ImageView send;

        public MessageRendererHolder(View view) {
            super(view);
        }

        /**
         * Returns null for layouts without a voice player.
         */
        public final VoicePlayerView getVoicePlayer() {
            return voice;
        }
    }


    public interface MessageActionListener {
        void onReply(Long messageId);
    }

    /**
     * Returning true blocks copying: it hides the copy menu entry and stops the direct copy on
     * audio rows.
     */
    public interface MessageClickInterceptor {
        boolean onClick();
    }


    public static class MessageItem implements ListItem {

        private final MessageModel model;

        public MessageItem(MessageModel model) {
            this.model = model;
        }

        public final MessageModel getModel() {
            return model;
        }

        /**
         * The layout id doubles as the view type, and the base item (the partner's) uses view_message.
         */
        @Override
        public int getType() {
            return R.layout.view_message;
        }

        @Override
        public final String getId() {
            // The id comes from getRealmId, so two messages with the same value share an id.
            return String.valueOf(model.getRealmId());
        }

    }


    /**
     * Own messages use view_message2.
     */
    public static final class OwnMessageItem extends MessageItem {
        public OwnMessageItem(MessageModel model) {
            super(model);
        }

        @Override
        public int getType() {
            return R.layout.view_message2;
        }
    }


    /**
     * System rows use view_message3.
     */
    public static final class SystemMessageItem extends MessageItem {
        public SystemMessageItem(MessageModel model) {
            super(model);
        }

        @Override
        public int getType() {
            return R.layout.view_message3;
        }
    }
}
