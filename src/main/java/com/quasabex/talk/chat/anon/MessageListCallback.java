package com.quasabex.talk.chat.anon;

import com.quasabex.talk.messages.MessageModel;

import java.util.ArrayList;

import v2.ListCallback;

final class MessageListCallback implements ListCallback<MessageModel> {
    final ChatFragment fragment;

    MessageListCallback(ChatFragment chatFragment) {
        this.fragment = chatFragment;
    }

    @Override
    public final void onMessages(ArrayList<MessageModel> arrayList) {
        this.fragment.renderMessages(arrayList);
    }
}
