/*
 * Declares Room access to the cached products table: a replace-on-conflict bulk insert, a delete
 * of every row, and a stream of all rows that emits again whenever the table changes.
 */
package com.quasabex.talk.api.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.quasabex.talk.api.entity.pojo.rest.RemoteProduct;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface ProductDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<RemoteProduct> products);

    @Query("delete from products")
    void deleteAll();

    @Query("select * from products")
    Flowable<List<RemoteProduct>> getAll();
}
