/*
 * Shared Room statement that deletes every product row. ProductDaoImpl acquires and releases it
 * around each deleteAll.
 */
package app.store;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class ProductDeleteStatement extends SharedSQLiteStatement {
    ProductDeleteStatement(final RoomDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        final String _query = "delete from products";
        return _query;
    }
}
