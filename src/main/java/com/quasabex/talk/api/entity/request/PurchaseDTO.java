/*
 * Request body carrying a purchase id and token, which Gson writes under those same keys.
 */
package com.quasabex.talk.api.entity.request;

import com.google.gson.annotations.SerializedName;

public class PurchaseDTO {

    @SerializedName("purchaseId")
    private String purchaseId;

    @SerializedName("purchaseToken")
    private String purchaseToken;

    /**
     * The fields have no setters, so this factory is the only place in the shown code that fills
     * both values.
     */
    public static PurchaseDTO getRequest(String purchaseId, String purchaseToken) {
        PurchaseDTO dto = new PurchaseDTO();
        dto.purchaseId = purchaseId;
        dto.purchaseToken = purchaseToken;
        return dto;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
