/*
 * Supplies the two Room databases as singletons, each opened under its own file name with its
 * registered migrations, main-thread queries allowed, and a destructive rebuild when no migration
 * path covers an upgrade.
 */
package cloud.priravo.di;

import android.content.Context;

import androidx.room.Room;

import cloud.priravo.analytics.database.AnalyticsDatabase;
import cloud.priravo.analytics.database.AnalyticsDatabaseMigrations;
import cloud.priravo.analytics.database.GeofenceDatabase;
import cloud.priravo.analytics.database.GeofenceDatabaseMigrations;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class DatabaseModule {
    @Provides
    @Singleton
    AnalyticsDatabase provideAnalyticsDatabase(final Context context) {
        // Only the 2→3 and 5→6 migrations are registered, so an upgrade from 3 to 5 finds no path
        // and fallbackToDestructiveMigration drops and recreates the tables, discarding stored
        // analytics.
        return Room.databaseBuilder(context, AnalyticsDatabase.class, "cloud_priravo_analytics_db")
                .addMigrations(AnalyticsDatabaseMigrations.MIGRATION_2_3)
                .addMigrations(AnalyticsDatabaseMigrations.MIGRATION_5_6)
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
    }

    @Provides
    @Singleton
    GeofenceDatabase provideGeofenceDatabase(final Context context) {
        // This database reuses the analytics 2→3 migration after its own 1→2, so upgrading from 1
        // to 3 runs both in sequence.
        return Room.databaseBuilder(context, GeofenceDatabase.class, "proxiCloud.db")
                .addMigrations(GeofenceDatabaseMigrations.MIGRATION_1_2)
                .addMigrations(AnalyticsDatabaseMigrations.MIGRATION_2_3)
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
    }
}
