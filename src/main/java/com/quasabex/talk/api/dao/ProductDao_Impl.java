/*
 * Implements ProductDao on a RoomDatabase by mapping each RemoteProduct field to a products column
 * and back. Inserts bind ten columns in a fixed order into an INSERT OR REPLACE statement, and
 * deletes reuse one shared prepared statement. Reads return a Flowable that reruns the query each
 * time Room reports a change to products. Writes run in a transaction that commits only when its
 * body finishes without throwing.
 */
package com.quasabex.talk.api.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.quasabex.talk.api.entity.pojo.rest.RemoteProduct;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ProductDao_Impl implements ProductDao {
  private final RoomDatabase __db;

  /**
   * Created once in the constructor; it holds the insert SQL and the binding logic and is reused
   * for every insertAll call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfRemoteProduct;

  /**
   * Shared statement for deleteAll; each acquire must be matched by a release so the statement can
   * be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ProductDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRemoteProduct = new EntityInsertionAdapter<RemoteProduct>(__db) {
      @Override
      public String createQuery() {
        // The column order here must match bind indexes 1 to 10 below; a row that conflicts on a
        // key is replaced instead of raising a conflict error.
        return "INSERT OR REPLACE INTO `products`(`id`,`type`,`active`,`price`,`currency`,`dateStart`,`dateEnd`,`sale`,`productName`,`osType`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RemoteProduct value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getType());
        final int _tmp;
        // SQLite has no boolean type, so active is stored as 1 or 0; reading back treats any
        // nonzero value as true.
        _tmp = value.isActive() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        // For each nullable text field, the null check picks bindNull so the column stores SQL
        // NULL instead of a string.
        if (value.getPrice() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPrice());
        }
        if (value.getCurrency() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCurrency());
        }
        if (value.getDateStart() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDateStart());
        }
        if (value.getDateEnd() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDateEnd());
        }
        // Because sale is a nullable Integer, binding NULL keeps "no sale" apart from a sale of 0,
        // and getAll restores that difference with isNull.
        if (value.getSale() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getSale());
        }
        if (value.getProductName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getProductName());
        }
        // id, type and osType come from primitive getters, so they never bind NULL.
        stmt.bindLong(10, value.getOsType());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from products";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<RemoteProduct> products) {
    // The whole list goes in one transaction. If any row throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row inserted so far. An empty list commits with
    // no change.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRemoteProduct.insert(products);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released in finally, after
    // endTransaction, so it returns for reuse even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Flowable<List<RemoteProduct>> getAll() {
    final String _sql = "select * from products";
    // The query takes no arguments, hence 0 bind slots; the same statement object serves every
    // re-query and is released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room watches the products table and calls this Callable again after each change to it, so
    // subscribers get a fresh full list after insertAll or deleteAll.
    return RxRoom.createFlowable(__db, new String[]{"products"}, new Callable<List<RemoteProduct>>() {
      @Override
      public List<RemoteProduct> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column indexes are looked up by name once per query, so the mapping does not depend on
          // the table's column order; a missing column throws.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfActive = _cursor.getColumnIndexOrThrow("active");
          final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
          final int _cursorIndexOfCurrency = _cursor.getColumnIndexOrThrow("currency");
          final int _cursorIndexOfDateStart = _cursor.getColumnIndexOrThrow("dateStart");
          final int _cursorIndexOfDateEnd = _cursor.getColumnIndexOrThrow("dateEnd");
          final int _cursorIndexOfSale = _cursor.getColumnIndexOrThrow("sale");
          final int _cursorIndexOfProductName = _cursor.getColumnIndexOrThrow("productName");
          final int _cursorIndexOfOsType = _cursor.getColumnIndexOrThrow("osType");
          // The list is presized to the row count, and an empty table yields an empty list, not
          // null.
          final List<RemoteProduct> _result = new ArrayList<RemoteProduct>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RemoteProduct _item;
            _item = new RemoteProduct();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            final boolean _tmpActive;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfActive);
            _tmpActive = _tmp != 0;
            _item.setActive(_tmpActive);
            final String _tmpPrice;
            _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
            _item.setPrice(_tmpPrice);
            final String _tmpCurrency;
            _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
            _item.setCurrency(_tmpCurrency);
            final String _tmpDateStart;
            _tmpDateStart = _cursor.getString(_cursorIndexOfDateStart);
            _item.setDateStart(_tmpDateStart);
            final String _tmpDateEnd;
            _tmpDateEnd = _cursor.getString(_cursorIndexOfDateEnd);
            _item.setDateEnd(_tmpDateEnd);
            final Integer _tmpSale;
            // isNull is checked first because getInt would read NULL as 0. For example, a row with
            // sale NULL gives setSale(null), while a row with 15 gives 15.
            if (_cursor.isNull(_cursorIndexOfSale)) {
              _tmpSale = null;
            } else {
              _tmpSale = _cursor.getInt(_cursorIndexOfSale);
            }
            _item.setSale(_tmpSale);
            final String _tmpProductName;
            _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
            _item.setProductName(_tmpProductName);
            final int _tmpOsType;
            _tmpOsType = _cursor.getInt(_cursorIndexOfOsType);
            _item.setOsType(_tmpOsType);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every exit, including when a column lookup throws.
          _cursor.close();
        }
      }

      // Releasing the statement is tied to garbage collection of the Callable, since the Flowable
      // may query many times with no clear last use.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
