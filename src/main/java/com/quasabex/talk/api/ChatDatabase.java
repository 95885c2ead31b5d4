/*
 * Room database at schema version 2 over the product and purchase-token tables, with one accessor
 * for each store type.
 */
package com.quasabex.talk.api;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.quasabex.talk.api.entity.db.PurchaseToken;
import com.quasabex.talk.api.entity.pojo.rest.RemoteProduct;

import app.store.ProductDao;
import app.store.PurchaseTokenStore;

@Database(entities = {RemoteProduct.class, PurchaseToken.class}, version = 2, exportSchema = false)
public abstract class ChatDatabase extends RoomDatabase {

    public abstract ProductDao getPurchaseTokenDao();

    public abstract PurchaseTokenStore getProductDao();

}
