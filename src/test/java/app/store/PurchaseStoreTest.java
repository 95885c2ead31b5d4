/*
 * Tests the Room DAOs for products and purchase tokens. Every DAO call goes through onIo to one
 * background thread, because Room by default refuses queries on the main thread. Each test gets a
 * database opened before it; the database and the executor are closed after it.
 */
package app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.room.Room;
import org.robolectric.RuntimeEnvironment;

import com.quasabex.talk.api.ChatDatabase;
import com.quasabex.talk.api.entity.db.PurchaseToken;
import com.quasabex.talk.api.entity.pojo.rest.RemoteProduct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The Room store of products and purchase tokens that billing keeps, built as PurchaseDatabase builds it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PurchaseStoreTest {

    /**
     * A single thread runs all DAO work, so the writes and the read in a test run in the order
     * they were submitted.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private ChatDatabase database;

    @Before
    public void open() {
        // With destructive migration, a change of schema version drops and recreates the tables
        // instead of failing.
        database = Room.databaseBuilder(RuntimeEnvironment.getApplication(), ChatDatabase.class, "chat_database")
                .fallbackToDestructiveMigration().build();
    }

    @After
    public void close() {
        database.close();
        io.shutdown();
    }

    private <T> T onIo(Callable<T> work) throws Exception {
        // Blocks until the work finishes; a failure comes back wrapped in an ExecutionException.
        return io.submit(work).get();
    }

    private static RemoteProduct product(int id, String price, Integer sale) {
        RemoteProduct product = new RemoteProduct();
        product.setId(id);
        // The type mirrors the id here, so product 2 gets type 2 and the name premium_2.
        product.setType(id);
        product.setActive(true);
        product.setPrice(price);
        product.setSale(sale);
        product.setProductName("premium_" + id);
        return product;
    }

    @Test
    public void productsAreReplacedByIdAndReadBackWithNullSaleKept() throws Exception {
        ProductDaoImpl products = (ProductDaoImpl) database.getPurchaseTokenDao();
        List<RemoteProduct> stored = onIo(() -> {
            products.insertAll(Arrays.asList(product(1, "149", 10), product(2, "399", null)));
            // Inserting id 1 again replaces its row: price 149 with sale 10 becomes 199 with no
            // sale, and the count stays at 2.
            products.insertAll(Arrays.asList(product(1, "199", null)));
            return products.getAllProducts().blockingFirst();
        });
        assertEquals(2, stored.size());
        assertEquals("199", stored.get(0).getPrice());
        assertNull(stored.get(0).getSale());
        assertEquals("premium_2", stored.get(1).getProductName());
        assertTrue(stored.get(1).isActive());

        // After deleteAll, the first list the stream emits is empty.
        assertEquals(0, (int) onIo(() -> {
            products.deleteAll();
            return products.getAllProducts().blockingFirst().size();
        }));
    }

    @Test
    public void onlyAStoredPurchaseTokenIsKnown() throws Exception {
        PurchaseTokenStore tokens = database.getProductDao();
        onIo(() -> {
            tokens.insert(new PurchaseToken("token-a"));
            return null;
        });
        assertTrue(onIo(() -> tokens.exists2("token-a")));
        assertFalse(onIo(() -> tokens.exists2("token-b")));
        // A null token is also queried and must answer false.
        assertFalse(onIo(() -> tokens.exists2(null)));
    }
}
