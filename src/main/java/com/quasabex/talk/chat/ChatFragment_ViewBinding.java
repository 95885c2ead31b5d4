/*
 * Wires ChatFragment to its layout through ButterKnife. The constructor looks up each view by id
 * in the source view and assigns it to the fragment's field. It routes debounced clicks on the
 * smile button and the send frame to the fragment's onClick. unbind reverses all of this once.
 */
package com.quasabex.talk.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasabex.talk.R;
import com.quasabex.talk.recycler.list.RendererRecyclerListMessage;
import com.vanniktech.emoji.EmojiEditText;

public class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  private View smileButtonView;

  private View frameBtnSendView;

  @UiThread
  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_chat, "field 'mRecyclerView'", RendererRecyclerListMessage.class);
    target.mChatBackground = Utils.findRequiredViewAsType(source, R.id.chat_background, "field 'mChatBackground'", ImageView.class);
    View view;
    // The raw view is also kept in smileButtonView so unbind can detach its listener after the
    // fragment field has been nulled.
    view = Utils.findRequiredView(source, R.id.iv_smile, "field 'smileButton' and method 'onClick'");
    target.smileButton = Utils.castView(view, R.id.iv_smile, "field 'smileButton'", ImageView.class);
    smileButtonView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'editText'", EmojiEditText.class);
    view = Utils.findRequiredView(source, R.id.frame_btn_send, "field 'frameBtnSend' and method 'onClick'");
    target.frameBtnSend = Utils.castView(view, R.id.frame_btn_send, "field 'frameBtnSend'", FrameLayout.class);
    frameBtnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.messageEnterContainer = Utils.findRequiredViewAsType(source, R.id.message_enter_container, "field 'messageEnterContainer'", RelativeLayout.class);
    target.chatRoot = Utils.findRequiredViewAsType(source, R.id.chat_root, "field 'chatRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mChatBackground = null;
    target.smileButton = null;
    target.editText = null;
    target.frameBtnSend = null;
    target.messageEnterContainer = null;
    target.chatRoot = null;

    // Detaching the listeners drops the views' references to the fragment held by the anonymous
    // listeners.
    smileButtonView.setOnClickListener(null);
    smileButtonView = null;
    frameBtnSendView.setOnClickListener(null);
    frameBtnSendView = null;
  }
}
