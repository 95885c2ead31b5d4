package com.quasabex.talk.chat.anon;

import com.quasabex.talk.messages.MessageModel;

import java.util.ArrayList;

import renderer.LoadListener;

final class MessageListCallback implements LoadListener<MessageModel> {
    final ChatFragment fragment;

    MessageListCallback(ChatFragment chatFragment) {
        this.fragment = chatFragment;
    }

    @Override
    public final void onItemsLoaded(ArrayList<MessageModel> arrayList) {
        this.fragment.renderMessages(arrayList);
    }

    @Override
    public final void onLoadMore(int offset) {
        // The chat shows the whole dialog at once; there is no next page.
    }
}
