/*
 * Keeps the database handle for OfflineCartDao, which declares no queries to implement.
 */
package database;

import androidx.room.RoomDatabase;

public final class OfflineCartDaoImpl implements OfflineCartDao {
  private final RoomDatabase __db;

  public OfflineCartDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }
}
