/*
 * Declares Room access to stored purchase tokens: insert one token, replacing on conflict, and a
 * synchronous SQL EXISTS check of whether a given token string is already stored.
 */
package com.quasabex.talk.api.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.quasabex.talk.api.entity.db.PurchaseToken;

@Dao
public interface PurchaseTokensDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PurchaseToken purchaseToken);

    @Query("select exists(select * from purchase_tokens where purchaseToken = :purchaseToken)")
    boolean findByPurchaseToken(String purchaseToken);
}
