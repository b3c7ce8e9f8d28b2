/*
 * Concrete Room database behind RoomDataBase. createOpenHelper wires a RoomOpenHelper whose
 * delegate creates, drops and, after migrations, validates the OfflineData, OfflineCartData and
 * RecentlyViewedProductData tables, and forwards create and open events to registered callbacks.
 * createInvalidationTracker watches the same three tables so observers hear about writes, and
 * clearAllTables empties all three in one transaction. Each DAO getter builds its implementation
 * on first use and returns that same instance afterwards.
 */
package com.lorvilia.prestashopbasemodule.roomdb;

import database.OfflineCartDao;
import database.OfflineCartDaoImpl;
import database.OfflineDataDao;
import database.OfflineDataDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class RoomDataBase_Impl extends RoomDataBase {
  /**
   * Volatile so the unlocked first read in getOfflineDataDao sees a fully constructed DAO
   * published by another thread.
   */
  private volatile OfflineDataDao _offlineDataDao;

  /**
   * Same publication rule, for getOfflineCartDao.
   */
  private volatile OfflineCartDao _offlineCartDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1. The identity hash passed at the end matches the one written to
    // room_master_table, which RoomOpenHelper compares on open to detect a stored schema that does
    // not match this code.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS lets creation run against a database where the tables already exist
        // without failing.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OfflineData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `apiurl` TEXT, `responsedata` TEXT)");
        // The NOT NULL integer columns storeId, productId, qty and quoteId have no default, so
        // every insert must supply them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OfflineCartData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `storeId` INTEGER NOT NULL, `productId` INTEGER NOT NULL, `qty` INTEGER NOT NULL, `params` TEXT, `relatedProducts` TEXT, `quoteId` INTEGER NOT NULL, `customerToken` TEXT, `productName` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RecentlyViewedProductData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `productId` TEXT, `productData` TEXT)");
        // Room's bookkeeping table; INSERT OR REPLACE on the fixed id 42 keeps exactly one hash
        // row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fbf966f574a0c16e4914ce2a82a804b3')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the three entity tables; room_master_table stays.
        _db.execSQL("DROP TABLE IF EXISTS `OfflineData`");
        _db.execSQL("DROP TABLE IF EXISTS `OfflineCartData`");
        _db.execSQL("DROP TABLE IF EXISTS `RecentlyViewedProductData`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were added while building the database.
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored and the invalidation tracker set up before user callbacks
        // run, so those callbacks already see a usable database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
          // Called after a migration to clear full-text-search sync triggers, though none of these
          // three tables is an FTS table.
          DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected schema per table: each Column takes name, type affinity, not-null flag and
        // primary key position, so id is INTEGER, NOT NULL and the first key column, while 0 marks
        // a non-key column.
        final HashMap<String, TableInfo.Column> _columnsOfflineData = new HashMap<String, TableInfo.Column>(3);
        _columnsOfflineData.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsOfflineData.put("apiurl", new TableInfo.Column("apiurl", "TEXT", false, 0));
        _columnsOfflineData.put("responsedata", new TableInfo.Column("responsedata", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOfflineData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOfflineData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOfflineData = new TableInfo("OfflineData", _columnsOfflineData, _foreignKeysOfflineData, _indicesOfflineData);
        // Reads the live schema; any difference in columns, foreign keys or indices aborts the
        // open with both descriptions in the message.
        final TableInfo _existingOfflineData = TableInfo.read(_db, "OfflineData");
        if (! _infoOfflineData.equals(_existingOfflineData)) {
          throw new IllegalStateException("Migration didn't properly handle OfflineData(com.lorvilia.prestashopbasemodule.roomdb.OfflineData).\n"
                  + " Expected:\n" + _infoOfflineData + "\n"
                  + " Found:\n" + _existingOfflineData);
        }
        // Nine columns, matching the CREATE statement in createAllTables; a column added there
        // must be added here too, or validation after a migration fails.
        final HashMap<String, TableInfo.Column> _columnsOfflineCartData = new HashMap<String, TableInfo.Column>(9);
        _columnsOfflineCartData.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsOfflineCartData.put("storeId", new TableInfo.Column("storeId", "INTEGER", true, 0));
        _columnsOfflineCartData.put("productId", new TableInfo.Column("productId", "INTEGER", true, 0));
        _columnsOfflineCartData.put("qty", new TableInfo.Column("qty", "INTEGER", true, 0));
        _columnsOfflineCartData.put("params", new TableInfo.Column("params", "TEXT", false, 0));
        _columnsOfflineCartData.put("relatedProducts", new TableInfo.Column("relatedProducts", "TEXT", false, 0));
        _columnsOfflineCartData.put("quoteId", new TableInfo.Column("quoteId", "INTEGER", true, 0));
        _columnsOfflineCartData.put("customerToken", new TableInfo.Column("customerToken", "TEXT", false, 0));
        _columnsOfflineCartData.put("productName", new TableInfo.Column("productName", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOfflineCartData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOfflineCartData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOfflineCartData = new TableInfo("OfflineCartData", _columnsOfflineCartData, _foreignKeysOfflineCartData, _indicesOfflineCartData);
        final TableInfo _existingOfflineCartData = TableInfo.read(_db, "OfflineCartData");
        if (! _infoOfflineCartData.equals(_existingOfflineCartData)) {
          throw new IllegalStateException("Migration didn't properly handle OfflineCartData(com.lorvilia.prestashopbasemodule.roomdb.OfflineCartData).\n"
                  + " Expected:\n" + _infoOfflineCartData + "\n"
                  + " Found:\n" + _existingOfflineCartData);
        }
        // Here productId is TEXT, unlike the INTEGER productId of OfflineCartData.
        final HashMap<String, TableInfo.Column> _columnsRecentlyViewedProductData = new HashMap<String, TableInfo.Column>(3);
        _columnsRecentlyViewedProductData.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsRecentlyViewedProductData.put("productId", new TableInfo.Column("productId", "TEXT", false, 0));
        _columnsRecentlyViewedProductData.put("productData", new TableInfo.Column("productData", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentlyViewedProductData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecentlyViewedProductData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecentlyViewedProductData = new TableInfo("RecentlyViewedProductData", _columnsRecentlyViewedProductData, _foreignKeysRecentlyViewedProductData, _indicesRecentlyViewedProductData);
        final TableInfo _existingRecentlyViewedProductData = TableInfo.read(_db, "RecentlyViewedProductData");
        if (! _infoRecentlyViewedProductData.equals(_existingRecentlyViewedProductData)) {
          throw new IllegalStateException("Migration didn't properly handle RecentlyViewedProductData(com.lorvilia.prestashopbasemodule.roomdb.RecentlyViewedProductData).\n"
                  + " Expected:\n" + _infoRecentlyViewedProductData + "\n"
                  + " Found:\n" + _existingRecentlyViewedProductData);
        }
      }
    }, "fbf966f574a0c16e4914ce2a82a804b3", "9bb998ee67a42026e005931d1eff28e6");
    // Passes the configured database name and the open callback to the helper factory chosen when
    // the database was built.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these three table names are tracked, so a new entity has to be listed here for its
    // writes to notify observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "OfflineData","OfflineCartData","RecentlyViewedProductData");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes commit together, or none are kept if one throws.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `OfflineData`");
      _db.execSQL("DELETE FROM `OfflineCartData`");
      _db.execSQL("DELETE FROM `RecentlyViewedProductData`");
      super.setTransactionSuccessful();
    } finally {
      // This block runs even if a delete throws: the full WAL checkpoint writes the log back into
      // the main file, then VACUUM reclaims freed space, which SQLite refuses inside a
      // transaction, hence the check.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public OfflineDataDao getOfflineDataDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // null check under the lock stops two threads from each building one.
    if (_offlineDataDao != null) {
      return _offlineDataDao;
    } else {
      synchronized(this) {
        if(_offlineDataDao == null) {
          _offlineDataDao = new OfflineDataDaoImpl(this);
        }
        return _offlineDataDao;
      }
    }
  }

  @Override
  public OfflineCartDao getOfflineCartDao() {
    // Same double-checked locking for the cart DAO.
    if (_offlineCartDao != null) {
      return _offlineCartDao;
    } else {
      synchronized(this) {
        if(_offlineCartDao == null) {
          _offlineCartDao = new OfflineCartDaoImpl(this);
        }
        return _offlineCartDao;
      }
    }
  }
}
