/*
 * Binds a RemoteProduct to an insert-or-replace statement on products, one placeholder per column
 * in the listed order. EntityInsertionAdapter compiles the query once and calls bind for each
 * entity, inside ProductDaoImpl.insertAll's transaction.
 */
package app.store;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quasabex.talk.api.entity.pojo.rest.RemoteProduct;

final class ProductInsertionAdapter extends EntityInsertionAdapter<RemoteProduct> {
    ProductInsertionAdapter(final RoomDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        // OR REPLACE deletes a row that conflicts on a unique key and inserts the new one instead
        // of failing, so reinserting a product overwrites it.
        return "INSERT OR REPLACE INTO `products`(`id`,`type`,`active`,`price`,`currency`,`dateStart`,`dateEnd`,`sale`,`productName`,`osType`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(final SupportSQLiteStatement stmt, final RemoteProduct value) {
        // Id, type and osType are primitives and are bound without null checks.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getType());
        final int _tmp;
        // The boolean becomes 1 or 0; ProductDaoImpl reads any nonzero value back as true.
        _tmp = value.isActive() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        // String columns may be null, and a null must be bound with bindNull rather than passed to
        // bindString.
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
        if (value.getSale() == null) {
            stmt.bindNull(8);
        } else {
            // Sale is a boxed Integer, unboxed to long here only after the null check.
            stmt.bindLong(8, value.getSale());
        }
        if (value.getProductName() == null) {
            stmt.bindNull(9);
        } else {
            stmt.bindString(9, value.getProductName());
        }
        stmt.bindLong(10, value.getOsType());
    }
}
