/*
 * PURCHASE_CHANGED notice built directly from a paid type. Gson can also fill it from the
 * "paidType" key.
 */
package com.quasabex.talk.messages.notice.purchase;

import com.google.gson.annotations.SerializedName;

import com.quasabex.talk.messages.notice.NoticeBase;
import com.quasabex.talk.messages.notice.NoticeEnum;

public class PurchaseModel implements NoticeBase {

    @SerializedName("paidType")
    private Integer paidType;

    /**
     * Accepts null: the boxed Integer keeps it, and getPaidType then returns null.
     */
    public PurchaseModel(Integer paidType) {
        this.paidType = paidType;
    }

    @Override
    public NoticeEnum getNotice() {
        return NoticeEnum.PURCHASE_CHANGED;
    }

    public Integer getPaidType() {
        return paidType;
    }

    public void setPaidType(Integer paidType) {
        this.paidType = paidType;
    }
}
