package cloud.priravo.analytics.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import cloud.priravo.analytics.model.BeaconScan;

import java.util.List;

/** Access to the BeaconScan table. BeaconScanDao_Impl is the implementation. */
@Dao
public interface BeaconScanDao {
    /** Inserts the scan. A row that conflicts with an existing one is dropped silently. */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void persist(BeaconScan beaconScan);

    /** Deletes the rows matching the scans' databaseId values. */
    @Delete
    void remove(List<BeaconScan> beaconScans);

    /** Deletes every row and returns how many were removed. */
    @Query("DELETE FROM BeaconScan")
    int removeAll();

    /** Returns up to limit rows, in no particular order. */
    @Query("SELECT * FROM BeaconScan LIMIT :limit")
    List<BeaconScan> fetch(int limit);
}
