/*
 * Reads and writes the products table through Room. insertAll and deleteAll each run inside a
 * transaction that commits only if the statement finishes without throwing. getAllProducts returns
 * a Flowable that runs the select when subscribed and runs it again each time Room reports that
 * products changed. Each run maps every row to a RemoteProduct. The insertion adapter and the
 * shared delete statement are created once per instance and reused on every call.
 */
package app.store;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quasabex.talk.api.entity.pojo.rest.RemoteProduct;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;

public final class ProductDaoImpl implements ProductDao {

    private final RoomDatabase                    database;
    private final EntityInsertionAdapter<RemoteProduct> productInsertAdapter;
    private final SharedSQLiteStatement           deleteAllStatement;

    public ProductDaoImpl(final RoomDatabase database) {
        this.database = database;
        // Both helpers compile their SQL lazily and reuse it, so one instance per database avoids
        // recompiling on each call.
        this.productInsertAdapter = new ProductInsertionAdapter(database);
        this.deleteAllStatement = new ProductDeleteStatement(database);
    }

    /**
     * If any row throws, setTransactionSuccessful is skipped and endTransaction rolls back the
     * whole batch. With an empty list the transaction commits with nothing written. Rows with a
     * conflicting key are replaced rather than rejected.
     */
    public void insertAll(final List<RemoteProduct> products) {
        database.beginTransaction();
        try {
            productInsertAdapter.insert(products);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void deleteAll() {
        // The statement is taken from the shared pool before the transaction starts. It is
        // released in the finally block after the transaction ends, so it returns to the pool even
        // when the delete throws.
        final SupportSQLiteStatement stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(stmt);
        }
    }

    public Flowable<List<RemoteProduct>> getAllProducts() {
        final String sql = "select * from products";
        final int argCount = 0;
        // This one pooled query is shared by every re-run of the callable below. It is released
        // only when that callable is finalized.
        final RoomSQLiteQuery stmt = RoomSQLiteQuery.acquire(sql, argCount);
        // The table array tells Room which table's invalidations trigger a re-query and a new
        // emission.
        return RxRoom.createFlowable(database, new String[]{"products"}, new Callable<List<RemoteProduct>>() {
            @Override
            public List<RemoteProduct> call() throws Exception {
                final Cursor cursor = database.query(stmt);
                try {
                    // Column indexes are looked up by name once per run. getColumnIndexOrThrow
                    // fails the whole emission if any expected column is missing.
                    final int columnIndexOrThrow_id = cursor.getColumnIndexOrThrow("id");
                    final int columnIndexOrThrow_типа = cursor.getColumnIndexOrThrow("type");
                    final int columnIndexOrThrow_active = cursor.getColumnIndexOrThrow("active");
                    final int columnIndexOrThrow_цена = cursor.getColumnIndexOrThrow("price");
                    final int columnIndexOrThrow_currency = cursor.getColumnIndexOrThrow("currency");
                    final int columnIndexOrThrow_dateStart = cursor.getColumnIndexOrThrow("dateStart");
                    final int columnIndexOrThrow_dateEnd = cursor.getColumnIndexOrThrow("dateEnd");
                    final int columnIndexOrThrow_продажа = cursor.getColumnIndexOrThrow("sale");
                    final int columnIndexOrThrow_productName = cursor.getColumnIndexOrThrow("productName");
                    final int columnIndexOrThrow_osType = cursor.getColumnIndexOrThrow("osType");
                    // The list is presized to the row count so adding rows does not trigger
                    // resizing.
                    final List<RemoteProduct> result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final RemoteProduct product;
                        product = new RemoteProduct();
                        product.setId(cursor.getInt(columnIndexOrThrow_id));
                        product.setType(cursor.getInt(columnIndexOrThrow_типа));
                        boolean _tmp;
                        // Active is stored as an integer: ProductInsertionAdapter writes 1 or 0,
                        // and any nonzero value reads back as true.
                        _tmp = cursor.getInt(columnIndexOrThrow_active) != 0;
                        product.setActive(_tmp);
                        product.setPrice(cursor.getString(columnIndexOrThrow_цена));
                        product.setCurrency(cursor.getString(columnIndexOrThrow_currency));
                        product.setDateStart(cursor.getString(columnIndexOrThrow_dateStart));
                        product.setDateEnd(cursor.getString(columnIndexOrThrow_dateEnd));
                        Integer _tmpПродажа;
                        // Sale is the only nullable integer column. Checking isNull keeps SQL NULL
                        // as a null Integer instead of reading it through getInt.
                        if (cursor.isNull(columnIndexOrThrow_продажа)) {
                            _tmpПродажа = null;
                        } else {
                            _tmpПродажа = cursor.getInt(columnIndexOrThrow_продажа);
                        }
                        product.setSale(_tmpПродажа);
                        product.setProductName(cursor.getString(columnIndexOrThrow_productName));
                        product.setOsType(cursor.getInt(columnIndexOrThrow_osType));
                        result.add(product);
                    }
                    return result;
                } finally {
                    // The cursor is closed on every run, including when mapping throws. The query
                    // itself stays alive for later runs.
                    cursor.close();
                }
            }

            // Returns the shared query to RoomSQLiteQuery's pool when the callable is garbage
            // collected, because every emission reuses it.
            @Override
            protected void finalize() {
                stmt.release();
            }
        });
    }
}
