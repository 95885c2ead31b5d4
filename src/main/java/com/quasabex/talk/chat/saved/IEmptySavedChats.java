/*
 * Single-method callback that receives a boolean empty flag from its caller.
 */
package com.quasabex.talk.chat.saved;

public interface IEmptySavedChats {

    void onEmpty(boolean empty);
}
