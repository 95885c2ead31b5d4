/*
 * Callback contract for learning whether a captcha is required.
 */
package com.quasabex.talk.socket.listener;

import com.quasabex.talk.socket.SocketListener;

public interface SocketCaptchaListener extends SocketListener {

    void onSocketCaptcha(boolean required);
}
