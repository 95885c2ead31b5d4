/*
 * Room DAO type for products; it declares no methods itself.
 */
package app.store;

import androidx.room.Dao;

@Dao
public interface ProductDao {
}
