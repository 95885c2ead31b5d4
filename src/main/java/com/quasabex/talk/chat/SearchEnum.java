/*
 * Four constants, NOTHING, SEARCH, RATE and CHAT_NOTHING, with no fields or methods.
 */
package com.quasabex.talk.chat;

public enum SearchEnum {
    NOTHING, SEARCH, RATE, CHAT_NOTHING
}
