package cloud.priravo.analytics.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import cloud.priravo.analytics.model.BeaconAction;

import java.util.List;

/** Access to the BeaconAction table. BeaconActionDao_Impl is the implementation. */
@Dao
public interface BeaconActionDao {
    /** Inserts the action. A row that conflicts with an existing one is dropped silently. */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void persist(BeaconAction beaconScan);

    /** Deletes the rows matching the actions' databaseId values. */
    @Delete
    void remove(List<BeaconAction> beaconActionList);

    /** Deletes every row and returns how many were removed. */
    @Query("DELETE FROM BeaconAction")
    int removeAll();

    /** Returns up to size rows, in no particular order. */
    @Query("SELECT * FROM BeaconAction LIMIT :size")
    List<BeaconAction> fetch(int size);
}
