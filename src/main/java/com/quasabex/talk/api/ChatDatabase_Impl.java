/*
 * Builds the SQLite open helper for the two Room tables and gives Room the steps to create, drop
 * and check them. It also tracks both tables for change notifications and lazily creates one store
 * object per accessor. validateMigration compares each table's live columns with the expected ones
 * and throws on any mismatch. onOpen saves the database handle and starts the invalidation tracker
 * before user callbacks run. Each store is built at most once, behind double-checked locking on a
 * volatile field.
 */
package com.quasabex.talk.api;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.store.ProductDao;
import app.store.ProductDaoImpl;
import app.store.PurchaseTokenStore;

import java.util.HashMap;
import java.util.HashSet;

public final class ChatDatabase_Impl extends ChatDatabase {
  /**
   * Set lazily in getPurchaseTokenDao; volatile so the unlocked first check sees a fully built
   * object.
   */
  private volatile ProductDaoImpl purchaseTokenDao;

  private volatile PurchaseTokenStore productDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper checks the identity recorded in room_master_table against these strings when
    // the database opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Here id has no AUTOINCREMENT and must be supplied by the caller, whereas purchase_tokens
        // assigns its id itself.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `products` (`id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `active` INTEGER NOT NULL, `price` TEXT, `currency` TEXT, `dateStart` TEXT, `dateEnd` TEXT, `sale` INTEGER, `productName` TEXT, `osType` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `purchase_tokens` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `purchaseToken` TEXT)");
        // room_master_table keeps a single row, id 42, holding the identity string checked on
        // open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"e4e62d79e8d9a6b6f5291d9e453f0fc0\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `products`");
        _db.execSQL("DROP TABLE IF EXISTS `purchase_tokens`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored before the tracker and user callbacks run, so they can reach it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // In each Column the boolean is notNull and the last number is the primary-key position,
        // so only id has 1.
        final HashMap<String, TableInfo.Column> _columnsProducts = new HashMap<String, TableInfo.Column>(10);
        _columnsProducts.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsProducts.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsProducts.put("active", new TableInfo.Column("active", "INTEGER", true, 0));
        _columnsProducts.put("price", new TableInfo.Column("price", "TEXT", false, 0));
        _columnsProducts.put("currency", new TableInfo.Column("currency", "TEXT", false, 0));
        _columnsProducts.put("dateStart", new TableInfo.Column("dateStart", "TEXT", false, 0));
        _columnsProducts.put("dateEnd", new TableInfo.Column("dateEnd", "TEXT", false, 0));
        _columnsProducts.put("sale", new TableInfo.Column("sale", "INTEGER", false, 0));
        _columnsProducts.put("productName", new TableInfo.Column("productName", "TEXT", false, 0));
        _columnsProducts.put("osType", new TableInfo.Column("osType", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProducts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProducts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProducts = new TableInfo("products", _columnsProducts, _foreignKeysProducts, _indicesProducts);
        final TableInfo _existingProducts = TableInfo.read(_db, "products");
        if (!_infoProducts.equals(_existingProducts)) {
          throw new IllegalStateException("Migration didn't properly handle products(com.quasabex.talk.api.entity.pojo.rest.RemoteProduct).\n"
                  + " Expected:\n" + _infoProducts + "\n"
                  + " Found:\n" + _existingProducts);
        }
        final HashMap<String, TableInfo.Column> _columnsPurchaseTokens = new HashMap<String, TableInfo.Column>(2);
        // id is nullable here to match the CREATE statement, which gives it no NOT NULL.
        _columnsPurchaseTokens.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsPurchaseTokens.put("purchaseToken", new TableInfo.Column("purchaseToken", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPurchaseTokens = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPurchaseTokens = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPurchaseTokens = new TableInfo("purchase_tokens", _columnsPurchaseTokens, _foreignKeysPurchaseTokens, _indicesPurchaseTokens);
        final TableInfo _existingPurchaseTokens = TableInfo.read(_db, "purchase_tokens");
        if (!_infoPurchaseTokens.equals(_existingPurchaseTokens)) {
          throw new IllegalStateException("Migration didn't properly handle purchase_tokens(com.quasabex.talk.api.entity.db.PurchaseToken).\n"
                  + " Expected:\n" + _infoPurchaseTokens + "\n"
                  + " Found:\n" + _existingPurchaseTokens);
        }
      }
    }, "e4e62d79e8d9a6b6f5291d9e453f0fc0", "f1c77c7cf65887507c86d6ecea9d3846");
    // The database file name comes from the Room configuration, and the factory supplied there
    // creates the actual helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Writes to these tables notify registered observers.
    return new InvalidationTracker(this, "products","purchase_tokens");
  }

  @Override
  public void clearAllTables() {
    // A bulk delete blocks, so it is refused on the main thread.
    assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `products`");
      _db.execSQL("DELETE FROM `purchase_tokens`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes pending changes into the main
      // file; VACUUM runs only if no outer transaction is still open, because SQLite rejects
      // VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ProductDao getPurchaseTokenDao() {
    // The first check takes no lock; the lock is taken only while the store is still null, and the
    // second check stops two threads from building it twice.
    if (purchaseTokenDao != null) {
      return purchaseTokenDao;
    } else {
      synchronized(this) {
        if(purchaseTokenDao == null) {
          purchaseTokenDao = new ProductDaoImpl(this);
        }
        return purchaseTokenDao;
      }
    }
  }

  @Override
  public PurchaseTokenStore getProductDao() {
    // Same double-checked pattern, guarded by the same lock as the other store.
    if (productDao != null) {
      return productDao;
    } else {
      synchronized(this) {
        if(productDao == null) {
          productDao = new PurchaseTokenStore(this);
        }
        return productDao;
      }
    }
  }
}
