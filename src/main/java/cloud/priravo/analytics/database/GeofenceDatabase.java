package cloud.priravo.analytics.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import cloud.priravo.analytics.dao.GeofenceDao;
import cloud.priravo.analytics.model.GeofenceModel;

/**
 * Stores the registered geofences. Room instantiates GeofenceDatabase_Impl for this class at run
 * time.
 */
@Database(entities = {GeofenceModel.class}, version = 3, exportSchema = false)
public abstract class GeofenceDatabase extends RoomDatabase {
    public abstract GeofenceDao geofenceDao();
}
