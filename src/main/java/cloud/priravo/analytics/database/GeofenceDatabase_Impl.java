/*
 * Builds the SQLite open helper for GeofenceDatabase and answers Room's lifecycle calls for its
 * single GeofenceModel table. Room calls createOpenHelper and createInvalidationTracker while the
 * database is built. The helper's delegate creates the table on a fresh file, checks it against
 * the entity after migrations, and on open hands the database to the invalidation tracker before
 * any registered callback runs. The DAO is made on demand from this instance, and clearAllTables
 * empties the table inside a Room transaction so observers of GeofenceModel are told.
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

import cloud.priravo.analytics.dao.GeofenceDao;
import cloud.priravo.analytics.dao.GeofenceDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of GeofenceDatabase, schema version 3. Room finds it by the name
 * "GeofenceDatabase_Impl" when the database is built.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GeofenceDatabase_Impl extends GeofenceDatabase {
  // Null until the first geofenceDao call; after that it always holds the same GeofenceDao_Impl.
  private volatile GeofenceDao _geofenceDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The delegate's 3 is compared with the version stored in the file. When they differ, Room
    // runs the migrations given in the configuration. The first hash passed below must equal the
    // one inserted in createAllTables, so any change to the entity's schema must change both
    // together.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // This is the same statement as MIGRATION_1_2, so a fresh install and a migrated file end
        // with an identical table, which onValidateSchema then accepts.
        db.execSQL("CREATE TABLE IF NOT EXISTS `GeofenceModel` (`fence` TEXT NOT NULL, PRIMARY KEY(`fence`))");
        // room_master_table records the identity hash, which onOpen compares to detect a schema
        // change without a version bump.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 with INSERT OR REPLACE keeps exactly one row, so reopening or recreating
        // overwrites the hash instead of adding rows.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '15598b7b74dade35dded0d9a3331bce2')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Called on destructive migration. The stored fences are lost.
        db.execSQL("DROP TABLE IF EXISTS `GeofenceModel`");
        // The callback list is read into a local once, so the null check and the loop see the same
        // list.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        // This runs only for a newly created file, after createAllTables.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // mDatabase must be set before the tracker is initialised and before callbacks run, so
        // that queries they issue go to this open database.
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
        // Runs before any Migration step, so nothing that a migration alters is held by FTS
        // triggers.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // After a migration the table must match the entity exactly: one NOT NULL TEXT column
        // that is the primary key.
        final HashMap<String, TableInfo.Column> _columnsGeofenceModel = new HashMap<String, TableInfo.Column>(1);
        // The arguments are name, SQL type, notNull true, position 1 in the primary key, and no
        // default value. A column that is nullable or not part of the key would make the
        // comparison fail.
        _columnsGeofenceModel.put("fence", new TableInfo.Column("fence", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGeofenceModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGeofenceModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGeofenceModel = new TableInfo("GeofenceModel", _columnsGeofenceModel, _foreignKeysGeofenceModel, _indicesGeofenceModel);
        // Reads the table's actual shape from the file. A missing table gives info with no
        // columns, which fails the equals check below.
        final TableInfo _existingGeofenceModel = TableInfo.read(db, "GeofenceModel");
        // A false result makes Room abort the open with this text, which shows the expected and
        // found shapes side by side.
        if (!_infoGeofenceModel.equals(_existingGeofenceModel)) {
          return new RoomOpenHelper.ValidationResult(false, "GeofenceModel(cloud.priravo.analytics.model.GeofenceModel).\n"
                  + " Expected:\n" + _infoGeofenceModel + "\n"
                  + " Found:\n" + _existingGeofenceModel);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "15598b7b74dade35dded0d9a3331bce2", "09cb2036cedc5e08a8e76a47b7e4c3f1");
    // The file name comes from the builder's configuration. The callback above is what runs the
    // create, migrate and validate steps.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory also comes from the configuration, so the builder decides which SQLite
    // implementation opens the file.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps stay empty and only GeofenceModel
    // is observed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "GeofenceModel");
  }

  @Override
  public void clearAllTables() {
    // Fails fast when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Deleting through Room's own transaction lets the invalidation tracker notify GeofenceModel
      // observers when it ends.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `GeofenceModel`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Checkpoint and VACUUM so the deleted rows are also gone from the file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction on
      // this connection is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The map is keyed by DAO class. Room checks the listed converters against those supplied to
    // the builder.
    _typeConvertersMap.put(GeofenceDao.class, GeofenceDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty, since no auto-migration needs a spec.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // There are no auto-migrations. The hand-written ones are added in DatabaseModule.
  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // The DAO is created once, on first use. The volatile field plus the second check under the
  // lock keep concurrent callers from creating two instances.
  @Override
  public GeofenceDao geofenceDao() {
    if (_geofenceDao != null) {
      return _geofenceDao;
    } else {
      synchronized(this) {
        if(_geofenceDao == null) {
          _geofenceDao = new GeofenceDao_Impl(this);
        }
        return _geofenceDao;
      }
    }
  }
}
