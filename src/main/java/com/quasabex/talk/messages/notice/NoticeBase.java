/*
 * Marks a Serializable notice payload that reports its own NoticeEnum type.
 */
package com.quasabex.talk.messages.notice;

import java.io.Serializable;

public interface NoticeBase extends Serializable {
    NoticeEnum getNotice();
}
