/*
 * A socket listener that, on each call, broadcasts a local intent with the SOCKET_RECONNECTING
 * notice and ignores the event arguments.
 */
package com.quasabex.talk.socket.impl;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quasabex.talk.messages.notice.NoticeEnum;

import app.AppContextHolder;

import io.socket.emitter.Emitter;

public final class ReconnectingListener implements Emitter.Listener {

    public final SocketIOHandler socket;

    public ReconnectingListener(SocketIOHandler socket) {
        this.socket = socket;
    }

    @Override
    public final void call(Object[] args) {
        final Intent intent = new Intent("com.quasabex.talk.messages.receiverIO")
                .putExtra("notice", NoticeEnum.SOCKET_RECONNECTING);
        // The broadcast goes through LocalBroadcastManager, so only receivers registered in this
        // app's process get it.
        LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(intent);
    }

}
