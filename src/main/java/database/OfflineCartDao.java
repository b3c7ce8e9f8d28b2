package database;

import androidx.room.Dao;

/**
 * DAO of the OfflineCartData table. No screen of this app reads or writes offline cart rows.
 */
@Dao
public interface OfflineCartDao {
}
