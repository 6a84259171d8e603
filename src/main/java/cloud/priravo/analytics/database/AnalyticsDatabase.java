package cloud.priravo.analytics.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import cloud.priravo.analytics.dao.BeaconActionDao;
import cloud.priravo.analytics.dao.BeaconScanDao;
import cloud.priravo.analytics.model.BeaconAction;
import cloud.priravo.analytics.model.BeaconScan;

/**
 * Buffers scans and actions until they are published. Room instantiates AnalyticsDatabase_Impl
 * for this class at run time.
 */
@Database(entities = {BeaconScan.class, BeaconAction.class}, version = 6, exportSchema = false)
public abstract class AnalyticsDatabase extends RoomDatabase {
    public abstract BeaconScanDao beaconScanDao();

    public abstract BeaconActionDao beaconActionDao();
}
