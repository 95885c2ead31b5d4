/*
 * Single-method callback that hands one FriendActionEnum value to its implementer.
 */
package com.quasabex.talk.dialogs;

public interface FriendActionListener {

    void onAction(FriendActionEnum action);
}
