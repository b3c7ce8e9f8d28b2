/*
 * Abstract Room database exposing the offline data and offline cart DAOs, implemented by
 * RoomDataBase_Impl.
 */
package com.lorvilia.prestashopbasemodule.roomdb;

import database.OfflineCartDao;
import database.OfflineDataDao;

import androidx.room.RoomDatabase;

public abstract class RoomDataBase extends RoomDatabase {
  public abstract OfflineDataDao getOfflineDataDao();
  public abstract OfflineCartDao getOfflineCartDao();
}
