/*
 * Runs OfflineDataDao's six queries on a RoomDatabase. Each of the four writes keeps one
 * SharedSQLiteStatement and follows the same steps: acquire it, bind the parameters, run it in a
 * transaction, then release it in finally. The two reads acquire a pooled RoomSQLiteQuery for each
 * call and release it after the cursor is closed. RoomDbHelper wraps each delete and insert pair
 * in runInTransaction. Because SQLite transactions on the same connection nest, each write joins
 * that outer transaction, and the pair commits or rolls back as one.
 */
package database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class OfflineDataDaoImpl implements OfflineDataDao {
  private final RoomDatabase __db;

  /**
   * A shared statement is compiled once and handed out again after each release. Every acquire
   * must therefore be matched by a release, or later calls compile fresh copies.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteResponse;

  private final SharedSQLiteStatement __preparedStmtOfInsertResponse;

  private final SharedSQLiteStatement __preparedStmtOfDeleteProduct;

  private final SharedSQLiteStatement __preparedStmtOfInsertProduct;

  public OfflineDataDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // createQuery supplies the SQL the first time a statement is acquired. The text must match the
    // @Query on OfflineDataDao.
    this.__preparedStmtOfDeleteResponse = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM OfflineData WHERE apiurl = ?";
        return _query;
      }
    };
    this.__preparedStmtOfInsertResponse = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "INSERT INTO OfflineData (apiurl, responsedata) VALUES (?, ?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteProduct = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM RecentlyViewedProductData WHERE productId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfInsertProduct = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "INSERT INTO RecentlyViewedProductData (productId, productData) VALUES (?, ?)";
        return _query;
      }
    };
  }

  @Override
  public void deleteResponse(final String apiUrl) {
    // Fails at once if the caller is inside a suspending transaction, where blocking database
    // calls are not allowed.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteResponse.acquire();
    // SQLite parameters count from 1. A null binds SQL NULL, and "apiurl = NULL" never matches, so
    // deleteResponse(null) removes no rows.
    int _argIndex = 1;
    if (apiUrl == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, apiUrl);
    }
    // When RoomDbHelper has already begun a transaction, this one nests inside it and commits only
    // when the outer transaction does.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction rolls back if setTransactionSuccessful was not reached, for example after
      // an exception. The statement is released only after that, so another caller cannot reuse it
      // mid-transaction.
      __db.endTransaction();
      __preparedStmtOfDeleteResponse.release(_stmt);
    }
  }

  @Override
  public void insertResponse(final String apiUrl, final String responseData) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfInsertResponse.acquire();
    int _argIndex = 1;
    if (apiUrl == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, apiUrl);
    }
    _argIndex = 2;
    if (responseData == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, responseData);
    }
    __db.beginTransaction();
    try {
      // The new row id is discarded. getResponse picks the row with the largest id, so the latest
      // insert is the one read back.
      _stmt.executeInsert();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfInsertResponse.release(_stmt);
    }
  }

  @Override
  public void deleteProduct(final String productId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProduct.acquire();
    int _argIndex = 1;
    if (productId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, productId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteProduct.release(_stmt);
    }
  }

  @Override
  public void insertProduct(final String productId, final String productData) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfInsertProduct.acquire();
    int _argIndex = 1;
    if (productId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, productId);
    }
    _argIndex = 2;
    if (productData == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, productData);
    }
    __db.beginTransaction();
    try {
      _stmt.executeInsert();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfInsertProduct.release(_stmt);
    }
  }

  @Override
  public String getResponse(final String apiUrl) {
    final String _sql = "SELECT responsedata FROM OfflineData WHERE apiurl = ? ORDER BY id DESC LIMIT 1";
    // The second argument is the number of parameters to reserve. The pooled query is returned by
    // release in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (apiUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, apiUrl);
    }
    __db.assertNotSuspendingTransaction();
    // The false flag returns the cursor without copying it. The null means no cancellation signal
    // is used.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // Returns null when the URL has no row. If two rows share a URL, ORDER BY id DESC LIMIT 1
      // returns the one with the larger id.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getLastSeenProducts() {
    final String _sql = "SELECT productData FROM RecentlyViewedProductData ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized to the row count and filled in descending id order. An empty table gives
      // an empty list, never null.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // A NULL productData column becomes a null element in the list.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
