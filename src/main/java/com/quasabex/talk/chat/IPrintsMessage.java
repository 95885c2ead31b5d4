/*
 * Callback that receives a user name through onPrints.
 */
package com.quasabex.talk.chat;

public interface IPrintsMessage {
    void onPrints(String userName);
}
