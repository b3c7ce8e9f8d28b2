package database;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

/**
 * Cached web-service answers (table OfflineData, one row per request URL) and the recently viewed
 * products (table RecentlyViewedProductData, one row per product, newest last).
 */
@Dao
public interface OfflineDataDao {
  @Query("SELECT responsedata FROM OfflineData WHERE apiurl = ? ORDER BY id DESC LIMIT 1")
  String getResponse(String apiUrl);

  @Query("DELETE FROM OfflineData WHERE apiurl = ?")
  void deleteResponse(String apiUrl);

  @Query("INSERT INTO OfflineData (apiurl, responsedata) VALUES (?, ?)")
  void insertResponse(String apiUrl, String responseData);

  @Query("SELECT productData FROM RecentlyViewedProductData ORDER BY id DESC")
  List<String> getLastSeenProducts();

  @Query("DELETE FROM RecentlyViewedProductData WHERE productId = ?")
  void deleteProduct(String productId);

  @Query("INSERT INTO RecentlyViewedProductData (productId, productData) VALUES (?, ?)")
  void insertProduct(String productId, String productData);
}
