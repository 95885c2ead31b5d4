/*
 * Owns the Room database and exposes two things: the product catalogue, and the set of purchase
 * tokens already reported to the server. saveProducts replaces the product rows as a whole. Token
 * lookups and inserts run synchronously on the caller's thread.
 */
package com.quasabex.talk.api.repository;

import android.annotation.SuppressLint;
import android.arch.persistence.room.Room;

import com.android.billingclient.api.SkuDetails;
import com.quasabex.talk.ApplicationChat;
import com.quasabex.talk.api.ChatDatabase;
import com.quasabex.talk.api.entity.db.PurchaseToken;
import com.quasabex.talk.api.entity.pojo.rest.RemoteProduct;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("CheckResult")
public class DatabaseRepository {

    private static final String DB_NAME = "chat_database";
    private final ChatDatabase mDatabase;

    public DatabaseRepository(ApplicationChat applicationChat) {
        // Destructive migration means a schema version change drops stored products and tokens
        // instead of failing to open.
        mDatabase = Room.databaseBuilder(applicationChat, ChatDatabase.class, DB_NAME)
                .fallbackToDestructiveMigration()
                .build();
    }

    public Flowable<List<RemoteProduct>> getActiveProducts() {
        return mDatabase.productDao().getAll()
                .subscribeOn(Schedulers.io());
    }

    public void saveProducts(List<RemoteProduct> list, List<SkuDetails> skuDetailsList) {
        // Keeps only products that have matching Play details, in the order of skuDetailsList, and
        // copies price and currency onto them. Example: products week, month, year with details
        // for month and week give month, week; year is dropped.
        Single.just(list)
                .map(remoteProducts -> {
                    List<RemoteProduct> newList = new ArrayList<>();
                    for (SkuDetails skuDetails : skuDetailsList) {
                        for (RemoteProduct remoteProduct : remoteProducts) {
                            if (remoteProduct.getProductName().equals(skuDetails.getSku())) {
                                remoteProduct.setPrice(skuDetails.getPrice());
                                remoteProduct.setCurrency(skuDetails.getPriceCurrencyCode());
                                newList.add(remoteProduct);
                                // Only the first product with this name is taken for each SKU.
                                break;
                            }
                        }
                    }
                    return newList;
                })
                .subscribeOn(Schedulers.io())
                .subscribe(remoteProducts -> {
                    // Delete then insert leaves the table holding exactly the new list.
                    mDatabase.productDao().deleteAll();
                    mDatabase.productDao().insertAll(remoteProducts);
                }, throwable -> {

                });
    }

    /**
     * Queries on the calling thread; BillingRepository calls this and sentPurchaseToken from a
     * background scheduler.
     */
    public boolean existPurchaseToken(String purchaseToken) {
        return mDatabase.purchaseTokensDao().findByPurchaseToken(purchaseToken);
    }

    public void sentPurchaseToken(String purchaseToken) {
        mDatabase.purchaseTokensDao().insert(new PurchaseToken(purchaseToken));
    }
}
