package cloud.priravo.analytics.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/** Hand-written migrations for AnalyticsDatabase. */
public final class AnalyticsDatabaseMigrations {
    /**
     * Version 2 to 3. GeofenceDatabase registers it too, so it must not touch any table of either
     * database.
     */
    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(final SupportSQLiteDatabase database) {
            // No schema change in this step; it only moves the version number.
        }
    };

    /** Version 5 to 6 adds the nullable pairingId column to BeaconScan. Existing rows get NULL. */
    public static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(final SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE BeaconScan ADD COLUMN pairingId TEXT");
        }
    };

    private AnalyticsDatabaseMigrations() {
    }
}
