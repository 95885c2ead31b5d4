package com.quasabex.talk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quasabex.talk.messages.MessageIOHandler;
import com.quasabex.talk.messages.notice.Notice;
import com.quasabex.talk.messages.notice.NoticeEnum;

/**
 * Forwards local broadcasts registered in ApplicationChat to MessageIOHandler as a Notice.
 */
final class NoticeReceiver extends BroadcastReceiver {
    public NoticeReceiver() {
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A full Notice in "data" takes precedence. Otherwise one is built from the "notice" enum
        // extra, which may itself be absent.
        Notice notice = (Notice) intent.getSerializableExtra("data");
        if (notice == null) {
            notice = new Notice((NoticeEnum) intent.getSerializableExtra("notice"));
        }
        MessageIOHandler handler;
        // The instance lookup holds the MessageIOHandler class lock, but post runs outside it.
        synchronized (MessageIOHandler.class) {
            handler = MessageIOHandler.getInstance(null);
        }
        handler.post(notice);
    }
}
