/*
 * Notice with no payload that only reports SEARCH_OUT through getNotice.
 */
package com.quasabex.talk.messages.notice.search;

import com.quasabex.talk.messages.notice.NoticeBase;
import com.quasabex.talk.messages.notice.NoticeEnum;

public class SearchOutModel implements NoticeBase {

    @Override
    public NoticeEnum getNotice() {
        return NoticeEnum.SEARCH_OUT;
    }
}
