/*
 * Implements PurchaseTokensDao on a RoomDatabase. insert binds the nullable id and token into an
 * INSERT OR REPLACE inside a transaction. findByPurchaseToken runs a one-row EXISTS query on the
 * calling thread and reads its single integer as a boolean.
 */
package com.quasabex.talk.api.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.quasabex.talk.api.entity.db.PurchaseToken;

public class PurchaseTokensDao_Impl implements PurchaseTokensDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPurchaseToken;

  public PurchaseTokensDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPurchaseToken = new EntityInsertionAdapter<PurchaseToken>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `purchase_tokens`(`id`,`purchaseToken`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PurchaseToken value) {
        // id has a nullable wrapper type, so null is bound as SQL NULL instead of being unboxed.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getPurchaseToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPurchaseToken());
        }
      }
    };
  }

  @Override
  public void insert(PurchaseToken purchaseToken) {
    // Even a single-row insert runs in a transaction, so a failure leaves no partial write.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPurchaseToken.insert(purchaseToken);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public boolean findByPurchaseToken(String purchaseToken) {
    final String _sql = "select exists(select * from purchase_tokens where purchaseToken = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, and because NULL = NULL is not true in SQL, the check then
    // yields false.
    if (purchaseToken == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, purchaseToken);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final boolean _result;
      // EXISTS returns one row holding 0 or 1; the else branch is a fallback that reports false.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor and the pooled statement are both released in finally, even when the query
      // throws.
      _statement.release();
    }
  }
}
