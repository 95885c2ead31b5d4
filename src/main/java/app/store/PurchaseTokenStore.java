/*
 * Records purchase tokens and answers whether a token string is already stored. insert wraps the
 * adapter call in a transaction that rolls back if binding or execution throws. exists2 runs a
 * single SELECT EXISTS query synchronously on the calling thread. Before returning, exists2 closes
 * the cursor and returns the pooled statement.
 */
package app.store;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.quasabex.talk.api.ChatDatabase;
import com.quasabex.talk.api.entity.db.PurchaseToken;

public final class PurchaseTokenStore {

    private final RoomDatabase database;
    private final EntityInsertionAdapter<PurchaseToken> insertAdapter;

    public PurchaseTokenStore(final ChatDatabase database) {
        this.database = database;
        this.insertAdapter = new PurchaseTokenInsertAdapter(database);
    }

    public void insert(final PurchaseToken token) {
        database.beginTransaction();
        try {
            insertAdapter.insert(token);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public boolean exists2(String token)
    {
        final String _sql = "select exists(select * from purchase_tokens where purchaseToken = ?)";
        final int _argCount = 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // A null token binds NULL. In SQL, purchaseToken = NULL is never true, so the query yields
        // 0 and the method returns false.
        if (token == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, token);
        }
        final Cursor _cursor = database.query(_statement);
        try {

            // SELECT EXISTS always yields one row holding 0 or 1, for example 1 when one matching
            // token is stored. The false branch after it covers an empty cursor.
            if (_cursor.moveToFirst()) {
                final int _result = _cursor.getInt(0);
                return _result != 0;
            }
            return false;

        } finally {
            // Both resources are freed on every path, including returns from inside the try.
            _cursor.close();
            _statement.release();
        }
    }

}
