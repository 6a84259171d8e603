package cloud.priravo.analytics.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Hand-written migrations for GeofenceDatabase. Its 2-to-3 step is
 * AnalyticsDatabaseMigrations.MIGRATION_2_3.
 */
public final class GeofenceDatabaseMigrations {
    /** Version 1 to 2 creates the GeofenceModel table, matching the schema Room validates. */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(final SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `GeofenceModel` (`fence` TEXT NOT NULL, PRIMARY KEY(`fence`))");
        }
    };

    private GeofenceDatabaseMigrations() {
    }
}
