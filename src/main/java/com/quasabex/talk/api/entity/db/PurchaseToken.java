/*
 * Room row for the purchase_tokens table: each row stores one purchase token with an id assigned
 * on insert.
 */
package com.quasabex.talk.api.entity.db;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "purchase_tokens")
public class PurchaseToken {

    /**
     * Boxed so that a new row can leave it null and let SQLite assign the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private Integer id;

    private String purchaseToken;

    public PurchaseToken() {
    }

    /**
     * Room ignores this constructor and builds rows with the no-argument one and the setters.
     */
    @Ignore
    public PurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public Integer getId() { return id; }
    public String getPurchaseToken() { return purchaseToken; }

    public void setId(Integer id) { this.id = id; }
    public void setPurchaseToken(String purchaseToken) { this.purchaseToken = purchaseToken; }
}
