package cloud.priravo.analytics.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import cloud.priravo.analytics.model.GeofenceModel;

import java.util.List;

/** Access to the GeofenceModel table. GeofenceDao_Impl is the implementation. */
@Dao
public interface GeofenceDao {
    /** Returns the number of stored fences. */
    @Query("SELECT COUNT(*) FROM GeofenceModel")
    int getCount();

    /** Returns every stored fence, in no particular order. */
    @Query("SELECT * FROM GeofenceModel")
    List<GeofenceModel> getAll();

    /** Inserts the fences. A fence already stored is replaced, so duplicates collapse. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<GeofenceModel> fences);

    /** Deletes every row and returns how many were removed. */
    @Query("DELETE FROM GeofenceModel")
    int removeAll();
}
