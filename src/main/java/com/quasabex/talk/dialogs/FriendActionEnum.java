package com.quasabex.talk.dialogs;

/**
 * Four friend-request action states; the enum declares nothing else.
 */
public enum FriendActionEnum {
  WAIT_REQUEST_SUCCESS,
  SENT,
  CANCEL_REQUEST,
  WAIT_SEND,
}
