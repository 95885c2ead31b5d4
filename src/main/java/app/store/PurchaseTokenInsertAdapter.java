/*
 * Binds a PurchaseToken's id and token string to an insert-or-replace on purchase_tokens, used by
 * PurchaseTokenStore.insert.
 */
package app.store;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quasabex.talk.api.entity.db.PurchaseToken;

final class PurchaseTokenInsertAdapter extends EntityInsertionAdapter<PurchaseToken> {
    PurchaseTokenInsertAdapter(final RoomDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `purchase_tokens`(`id`,`purchaseToken`) VALUES (?,?)";
    }

    @Override
    public void bind(final SupportSQLiteStatement stmt, final PurchaseToken value) {
        // The id is boxed, so a missing id is stored as SQL NULL rather than 0.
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
}
