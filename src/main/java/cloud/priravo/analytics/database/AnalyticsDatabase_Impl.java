/*
 * Builds the SQLite open helper for the analytics database and gives Room what it needs at run
 * time: table creation and dropping, schema validation after migrations, an invalidation tracker
 * over both tables, table clearing, and lazily created DAOs. createOpenHelper wraps a
 * RoomOpenHelper.Delegate for schema version 6 in a SupportSQLiteOpenHelper made by the configured
 * factory. Room then drives the delegate's create, migrate, validate and open callbacks. The DAO
 * getters use this instance as their lock and pass the database to each DAO implementation.
 */
package cloud.priravo.analytics.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import cloud.priravo.analytics.dao.BeaconActionDao;
import cloud.priravo.analytics.dao.BeaconActionDao_Impl;
import cloud.priravo.analytics.dao.BeaconScanDao;
import cloud.priravo.analytics.dao.BeaconScanDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of AnalyticsDatabase, schema version 6. Room finds it by the name
 * "AnalyticsDatabase_Impl" when the database is built.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AnalyticsDatabase_Impl extends AnalyticsDatabase {
  // Stays null until beaconScanDao first runs. It is set once under the instance lock and never
  // cleared.
  private volatile BeaconScanDao _beaconScanDao;

  private volatile BeaconActionDao _beaconActionDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The delegate's version 6 must equal the @Database version. The two strings after the
    // delegate are the identity hash and a legacy hash, which Room checks against
    // room_master_table when the file is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // These columns must match the list in onValidateSchema, because a migrated database is
        // checked against that list, not against this statement. pairingId is the column
        // MIGRATION_5_6 adds to older files, so a newly created table and a migrated one end up
        // the same.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BeaconScan` (`databaseId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `trigger` INTEGER NOT NULL, `pid` TEXT, `createdAt` INTEGER NOT NULL, `geohash` TEXT, `mac` TEXT, `rssi` INTEGER, `frequency` INTEGER, `pairingId` TEXT)");
        // With AUTOINCREMENT, SQLite does not reuse deleted ids, so rows removed after an upload
        // never share an id with later rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BeaconAction` (`databaseId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `actionId` TEXT, `timeOfPresentation` INTEGER NOT NULL, `trigger` INTEGER NOT NULL, `pid` TEXT, `geohash` TEXT, `actionInstanceUuid` TEXT)");
        // room_master_table records the identity hash, which onOpen compares to detect a schema
        // change without a version bump.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id combined with INSERT OR REPLACE keeps a single identity row, however often
        // this runs.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '23bde8a784cf9808bfbadbc9664fe7e5')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Called on destructive migration. The data in both tables is lost.
        db.execSQL("DROP TABLE IF EXISTS `BeaconScan`");
        db.execSQL("DROP TABLE IF EXISTS `BeaconAction`");
        // Callbacks registered on the database builder are told only after both tables are gone;
        // the null check covers the case where none were added.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        // Passes the first creation of the database file on to each registered callback.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The opened database is stored first, so the tracker set-up and the callbacks that follow
        // see it as this Room instance's database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Drops Room's FTS sync triggers before a migration runs; onPostMigrate has nothing to
        // restore afterwards.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // After a migration each table must match the entity exactly: column names, types,
        // NOT NULL flags and primary key positions.
        final HashMap<String, TableInfo.Column> _columnsBeaconScan = new HashMap<String, TableInfo.Column>(9);
        // Each Column takes a name, an affinity, a NOT NULL flag and a primary-key position.
        // databaseId is the only key column, at position 1; 0 means the column is not part of the
        // key.
        _columnsBeaconScan.put("databaseId", new TableInfo.Column("databaseId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeaconScan.put("trigger", new TableInfo.Column("trigger", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeaconScan.put("pid", new TableInfo.Column("pid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeaconScan.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeaconScan.put("geohash", new TableInfo.Column("geohash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeaconScan.put("mac", new TableInfo.Column("mac", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeaconScan.put("rssi", new TableInfo.Column("rssi", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeaconScan.put("frequency", new TableInfo.Column("frequency", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // pairingId is nullable, matching the column that ADD COLUMN creates in MIGRATION_5_6; a
        // NOT NULL flag here would fail validation after that migration.
        _columnsBeaconScan.put("pairingId", new TableInfo.Column("pairingId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBeaconScan = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBeaconScan = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBeaconScan = new TableInfo("BeaconScan", _columnsBeaconScan, _foreignKeysBeaconScan, _indicesBeaconScan);
        // TableInfo.read loads the columns, foreign keys and indices that SQLite actually holds
        // for the table.
        final TableInfo _existingBeaconScan = TableInfo.read(db, "BeaconScan");
        if (!_infoBeaconScan.equals(_existingBeaconScan)) {
          // A false result makes Room fail the open with this message, which shows the expected
          // and the found table.
          return new RoomOpenHelper.ValidationResult(false, "BeaconScan(cloud.priravo.analytics.model.BeaconScan).\n"
                  + " Expected:\n" + _infoBeaconScan + "\n"
                  + " Found:\n" + _existingBeaconScan);
        }
        // BeaconAction is checked only after BeaconScan has passed, so the first mismatch found is
        // the one reported.
        final HashMap<String, TableInfo.Column> _columnsBeaconAction = new HashMap<String, TableInfo.Column>(7);
        _columnsBeaconAction.put("databaseId", new TableInfo.Column("databaseId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeaconAction.put("actionId", new TableInfo.Column("actionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeaconAction.put("timeOfPresentation", new TableInfo.Column("timeOfPresentation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeaconAction.put("trigger", new TableInfo.Column("trigger", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeaconAction.put("pid", new TableInfo.Column("pid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeaconAction.put("geohash", new TableInfo.Column("geohash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeaconAction.put("actionInstanceUuid", new TableInfo.Column("actionInstanceUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBeaconAction = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBeaconAction = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBeaconAction = new TableInfo("BeaconAction", _columnsBeaconAction, _foreignKeysBeaconAction, _indicesBeaconAction);
        final TableInfo _existingBeaconAction = TableInfo.read(db, "BeaconAction");
        if (!_infoBeaconAction.equals(_existingBeaconAction)) {
          return new RoomOpenHelper.ValidationResult(false, "BeaconAction(cloud.priravo.analytics.model.BeaconAction).\n"
                  + " Expected:\n" + _infoBeaconAction + "\n"
                  + " Found:\n" + _existingBeaconAction);
        }
        // Both tables matched, so the migrated database is accepted.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "23bde8a784cf9808bfbadbc9664fe7e5", "ed4451068134abe14c195b38cc736a49");
    // config.name selects the database file, and a null name opens an in-memory database; the
    // factory given to the builder creates the actual helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Both tables are observed, so a write to either one notifies Room's observers; the two maps
    // are empty because there are no FTS shadow tables and no views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "BeaconScan","BeaconAction");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, because the
    // deletes and the VACUUM block on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Both deletes share one transaction, so either both tables are emptied or neither is.
      _db.execSQL("DELETE FROM `BeaconScan`");
      _db.execSQL("DELETE FROM `BeaconAction`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Checkpoint and VACUUM so the deleted rows are also gone from the file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. It is skipped when the caller already had one
      // open, which leaves a transaction active after endTransaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO implementation reports the type converters it requires, so Room can check them
    // against those given to the builder.
    _typeConvertersMap.put(BeaconScanDao.class, BeaconScanDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BeaconActionDao.class, BeaconActionDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // The set is empty, so no auto-migration specs have to be supplied to the builder.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // There are no auto-migrations. All migrations are in AnalyticsDatabaseMigrations.
  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Each DAO is created once, on first use. The volatile field plus the second check under the
  // lock keep concurrent callers from creating two instances.
  @Override
  public BeaconScanDao beaconScanDao() {
    if (_beaconScanDao != null) {
      return _beaconScanDao;
    } else {
      synchronized(this) {
        if(_beaconScanDao == null) {
          _beaconScanDao = new BeaconScanDao_Impl(this);
        }
        return _beaconScanDao;
      }
    }
  }

  @Override
  public BeaconActionDao beaconActionDao() {
    if (_beaconActionDao != null) {
      return _beaconActionDao;
    } else {
      synchronized(this) {
        if(_beaconActionDao == null) {
          _beaconActionDao = new BeaconActionDao_Impl(this);
        }
        return _beaconActionDao;
      }
    }
  }
}
