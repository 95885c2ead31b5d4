/*
 * Wraps the Room database "chat_database" for BillingManager, holding purchase tokens that were
 * already handled and the product list synced from the store. fallbackToDestructiveMigration drops
 * the existing data on a schema change instead of migrating it.
 */
package billing;

import android.annotation.SuppressLint;

import androidx.room.Room;

import com.quasabex.talk.ApplicationChat;
import com.quasabex.talk.api.ChatDatabase;
import com.quasabex.talk.api.entity.pojo.rest.RemoteProduct;
import com.quasabex.talk.api.entity.db.PurchaseToken;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;
import app.store.ProductDaoImpl;

@SuppressLint("CheckResult")
public final class PurchaseDatabase {
    private final ChatDatabase database;

    public PurchaseDatabase(ApplicationChat applicationChat) {
        this.database = Room.databaseBuilder(applicationChat, ChatDatabase.class, "chat_database")
                .fallbackToDestructiveMigration().build();
    }

    /**
     * Clears the stored products and inserts the new list; BillingManager calls this on the io
     * scheduler after matching server products with store details.
     */
    public static void replaceTokens(PurchaseDatabase purchaseDatabase, List list) {
        ChatDatabase chatDatabase = purchaseDatabase.database;
        ProductDaoImpl dao = (ProductDaoImpl) chatDatabase.getPurchaseTokenDao();
        dao.deleteAll();
        ((ProductDaoImpl) chatDatabase.getPurchaseTokenDao()).insertAll(list);
    }

    public final boolean hasToken(String str) {
        // filterNewPurchases uses this to skip purchases whose token was saved earlier by
        // saveToken.
        return this.database.getProductDao().exists2(str);
    }

    public final Flowable<List<RemoteProduct>> observeTokens() {
        // Emits the stored product list from the DAO, subscribed on the io scheduler.
        return ((ProductDaoImpl) this.database.getPurchaseTokenDao()).getAllProducts().subscribeOn(Schedulers.io());
    }

    public final void saveToken(String token) {
        // Called by applyPaidStatus once the server has answered a verification.
        this.database.getProductDao().insert(new PurchaseToken(token));
    }
}
