/*
 * Notice with no payload that only reports SEARCH_SUCCESS through getNotice.
 */
package com.quasabex.talk.messages.notice.search;

import com.quasabex.talk.messages.notice.NoticeBase;
import com.quasabex.talk.messages.notice.NoticeEnum;

public class SearchSuccessModel implements NoticeBase {

    @Override
    public NoticeEnum getNotice() {
        return NoticeEnum.SEARCH_SUCCESS;
    }
}
