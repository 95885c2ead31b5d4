/*
 * Binds the chat fragment's views from its inflated root in the constructor, and undoes that in
 * unbind. Each view is looked up by id, cast to its field type and stored on the fragment. The
 * emoji button and the text button also get debouncing click listeners that forward to the
 * fragment's onClick. Those two views are kept here so that unbind can detach their listeners. The
 * constructor must run on the inflated layout, and unbind may be called only once.
 */
package com.quasabex.talk.chat.anon;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasabex.talk.R;
import com.quasabex.talk.chat.anon.VoiceRecord.VoiceRecordView;
import com.quasabex.talk.recycler.list.RendererRecyclerListMessage;
import com.vanniktech.emoji.EmojiEditText;

public class ChatFragment_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind, and that null is what marks the bindings as cleared.
     */
    private ChatFragment target;
    private View smileButtonView;
    private View imageViewTextView;

    @UiThread
    public ChatFragment_ViewBinding(final ChatFragment chatFragment, View view) {
        this.target = chatFragment;
        // A missing id makes Butter Knife throw IllegalStateException, and the quoted field
        // description goes into its message.
        chatFragment.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.list_chat, "field 'mRecyclerView'", RendererRecyclerListMessage.class);
        chatFragment.mChatBackground = Utils.castView(Utils.findRequiredView(view, R.id.image_chat_background, "field 'mChatBackground'"), R.id.image_chat_background, "field 'mChatBackground'", ImageView.class);
        chatFragment.editText = Utils.castView(Utils.findRequiredView(view, R.id.edittext_chat, "field 'editText'"), R.id.edittext_chat, "field 'editText'", EmojiEditText.class);
        // The description names both the field and the method because this view is stored and also
        // wired to a click handler.
        View smileView = Utils.findRequiredView(view, R.id.emojiButton, "field 'smileButton' and method 'onClick'");
        chatFragment.smileButton = Utils.castView(smileView, R.id.emojiButton, "field 'smileButton'", ImageView.class);
        this.smileButtonView = smileView;
        smileView.setOnClickListener(new SmileClickListener(chatFragment));
        View textButtonView = Utils.findRequiredView(view, R.id.imageViewText, "field 'imageViewText' and method 'onClick'");
        chatFragment.imageViewText = Utils.castView(textButtonView, R.id.imageViewText, "field 'imageViewText'", ConstraintLayout.class);
        this.imageViewTextView = textButtonView;
        textButtonView.setOnClickListener(new TextClickListener(chatFragment));
        chatFragment.imageViewAudio = Utils.castView(Utils.findRequiredView(view, R.id.imageViewAudio, "field 'imageViewAudio'"), R.id.imageViewAudio, "field 'imageViewAudio'", ConstraintLayout.class);
        chatFragment.recordingView = Utils.castView(Utils.findRequiredView(view, R.id.recordingView, "field 'recordingView'"), R.id.recordingView, "field 'recordingView'", VoiceRecordView.class);
        chatFragment.chatRoot = Utils.castView(Utils.findRequiredView(view, R.id.chat_root, "field 'chatRoot'"), R.id.chat_root, "field 'chatRoot'", ConstraintLayout.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public final void unbind() {
        ChatFragment chatFragment = this.target;
        if (chatFragment != null) {
            this.target = null;
            chatFragment.mRecyclerView = null;
            chatFragment.mChatBackground = null;
            chatFragment.editText = null;
            chatFragment.smileButton = null;
            chatFragment.imageViewText = null;
            chatFragment.imageViewAudio = null;
            chatFragment.recordingView = null;
            chatFragment.chatRoot = null;
            // The listeners are detached after the fields are cleared, so the views no longer hold
            // the fragment through them.
            this.smileButtonView.setOnClickListener(null);
            this.smileButtonView = null;
            this.imageViewTextView.setOnClickListener(null);
            this.imageViewTextView = null;
            return;
        }
        // Reached only on a second call, after target has already been set to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
