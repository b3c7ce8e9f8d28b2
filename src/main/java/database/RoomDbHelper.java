package database;

import android.content.Context;

import androidx.room.Room;

import com.lorvilia.prestashopbasemodule.roomdb.RoomDataBase;

import java.util.ArrayList;

/**
 * Offline store of the app: the last answer of every request URL, and the products last opened on
 * the product page (newest first). Callers run on the main thread and wait for the result, so the
 * database allows main-thread queries.
 */
public class RoomDbHelper {
    private static final String DATABASE_NAME = "offline_data.db";

    private static RoomDataBase database;
    private static Context databaseContext;

    private final RoomDataBase roomDataBase;

    public RoomDbHelper(Context context) {
        roomDataBase = getDatabase(context.getApplicationContext());
    }

    /**
     * One database per application; a new application (a new process) opens its own.
     */
    private static synchronized RoomDataBase getDatabase(Context appContext) {
        if (database == null || databaseContext != appContext) {
            database = Room.databaseBuilder(appContext, RoomDataBase.class, DATABASE_NAME)
                    .allowMainThreadQueries()
                    .build();
            databaseContext = appContext;
        }
        return database;
    }

    /**
     * @return the last answer stored for url, or null if there is none
     */
    public String getResponse(String url) {
        return roomDataBase.getOfflineDataDao().getResponse(url);
    }

    /**
     * Replaces the answer stored for url.
     */
    public void saveResponse(String url, String response) {
        final OfflineDataDao dao = roomDataBase.getOfflineDataDao();
        roomDataBase.runInTransaction(() -> {
            dao.deleteResponse(url);
            dao.insertResponse(url, response);
        });
    }

    /**
     * Empties every table: cached answers, offline cart rows and recently viewed products.
     */
    public void clearData() {
        roomDataBase.clearAllTables();
    }

    /**
     * @return the product documents of the recently viewed products, newest first
     */
    public ArrayList getLastSeenProducts() {
        return new ArrayList<>(roomDataBase.getOfflineDataDao().getLastSeenProducts());
    }

    /**
     * Stores the product document of productId as the newest recently viewed product, replacing
     * an earlier entry of the same product.
     */
    public void insertProduct(String productId, String productData) {
        final OfflineDataDao dao = roomDataBase.getOfflineDataDao();
        roomDataBase.runInTransaction(() -> {
            dao.deleteProduct(productId);
            dao.insertProduct(productId, productData);
        });
    }
}
