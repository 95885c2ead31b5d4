/*
 * Callback that receives a string code through onClick.
 */
package com.quasabex.talk.chat;

public interface ISmileClick {
    void onClick(String code);
}
