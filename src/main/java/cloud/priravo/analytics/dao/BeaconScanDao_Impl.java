/*
 * Persists BeaconScan rows in SQLite through Room, deletes them singly, in lists or all at once,
 * and reads them back up to a given limit. Each write checks it is not inside a suspending
 * transaction, then wraps its statement in a transaction on the shared database. That transaction
 * commits only when the statement completes, and the finally block ends it either way. The insert
 * adapter binds nine columns, including two nullable integers, while the delete adapter binds only
 * databaseId. fetch maps each cursor row back onto a fresh BeaconScan, keeping NULL columns as
 * Java nulls.
 */
package cloud.priravo.analytics.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cloud.priravo.analytics.model.BeaconScan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BeaconScanDao_Impl implements BeaconScanDao {
  // The shared Room database; the adapters, the shared delete statement and fetch all use it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BeaconScan> __insertionAdapterOfBeaconScan;

  private final EntityDeletionOrUpdateAdapter<BeaconScan> __deletionAdapterOfBeaconScan;

  // A single compiled "DELETE FROM BeaconScan" statement that removeAll borrows and then returns.
  private final SharedSQLiteStatement __preparedStmtOfRemoveAll;

  public BeaconScanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBeaconScan = new EntityInsertionAdapter<BeaconScan>(__db) {
      @Override
      protected String createQuery() {
        // A row that hits a key or uniqueness conflict is silently skipped because of OR IGNORE.
        // nullif(?, 0) stores a databaseId of 0 as NULL; for example, an unsaved scan with id 0
        // inserts NULL, and SQLite then assigns the next rowid when that column is an INTEGER
        // PRIMARY KEY.
        return "INSERT OR IGNORE INTO `BeaconScan` (`databaseId`,`trigger`,`pid`,`createdAt`,`geohash`,`mac`,`rssi`,`frequency`,`pairingId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, BeaconScan value) {
        // Nine parameters are bound in column order. The nullable String fields are written as SQL
        // NULL when absent.
        stmt.bindLong(1, value.getDatabaseId());
        stmt.bindLong(2, value.getTrigger());
        if (value.getPid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPid());
        }
        stmt.bindLong(4, value.getCreatedAt());
        if (value.getGeohash() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGeohash());
        }
        if (value.getMac() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMac());
        }
        // rssi and frequency are boxed Integers: null is bound as SQL NULL, and any other value is
        // widened to a long for bindLong.
        if (value.getRssi() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getRssi());
        }
        if (value.getFrequency() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getFrequency());
        }
        if (value.getPairingId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPairingId());
        }
      }
    };
    this.__deletionAdapterOfBeaconScan = new EntityDeletionOrUpdateAdapter<BeaconScan>(__db) {
      @Override
      protected String createQuery() {
        // Only databaseId decides which row goes, so the other fields of the passed objects are
        // ignored.
        return "DELETE FROM `BeaconScan` WHERE `databaseId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, BeaconScan value) {
        stmt.bindLong(1, value.getDatabaseId());
      }
    };
    this.__preparedStmtOfRemoveAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM BeaconScan";
        return _query;
      }
    };
  }

  @Override
  public void persist(BeaconScan beaconScan) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If this throws, setTransactionSuccessful is never reached and endTransaction rolls the
      // insert back.
      __insertionAdapterOfBeaconScan.insert(beaconScan);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void remove(List<BeaconScan> beaconScans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each list element gets its own delete inside one transaction, so the batch commits whole
      // or, on an exception, not at all. A duplicate element just deletes zero rows the second
      // time.
      __deletionAdapterOfBeaconScan.handleMultiple(beaconScans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int removeAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAll.acquire();
    int _result;
    try {
      __db.beginTransaction();
      try {
        // Reports how many rows were deleted; an empty table gives 0.
        _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // The statement goes back to the shared pool here even when the transaction fails.
      __preparedStmtOfRemoveAll.release(_stmt);
    }
    return _result;
  }

  @Override
  public List<BeaconScan> fetch(int limit) {
    // The rows are not sorted, so repeated calls may return rows in any order SQLite picks. A
    // limit of 0 yields an empty list, and a negative limit yields all rows.
    final String _sql = "SELECT * FROM BeaconScan LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    // Runs the bound query on the shared database; the cursor it returns is closed in the finally
    // below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name once, before any row is read; a missing column throws instead of
      // reading the wrong data.
      final int _cursorIndexOfDatabaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "databaseId");
      final int _cursorIndexOfTrigger = CursorUtil.getColumnIndexOrThrow(_cursor, "trigger");
      final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfGeohash = CursorUtil.getColumnIndexOrThrow(_cursor, "geohash");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfRssi = CursorUtil.getColumnIndexOrThrow(_cursor, "rssi");
      final int _cursorIndexOfFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency");
      final int _cursorIndexOfPairingId = CursorUtil.getColumnIndexOrThrow(_cursor, "pairingId");
      // Sized to the number of rows the cursor holds, which is never more than the limit.
      final List<BeaconScan> _result = new ArrayList<BeaconScan>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BeaconScan _item;
        _item = new BeaconScan();
        final long _tmpDatabaseId;
        _tmpDatabaseId = _cursor.getLong(_cursorIndexOfDatabaseId);
        _item.setDatabaseId(_tmpDatabaseId);
        final int _tmpTrigger;
        _tmpTrigger = _cursor.getInt(_cursorIndexOfTrigger);
        _item.setTrigger(_tmpTrigger);
        final String _tmpPid;
        if (_cursor.isNull(_cursorIndexOfPid)) {
          _tmpPid = null;
        } else {
          _tmpPid = _cursor.getString(_cursorIndexOfPid);
        }
        _item.setPid(_tmpPid);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _item.setCreatedAt(_tmpCreatedAt);
        final String _tmpGeohash;
        if (_cursor.isNull(_cursorIndexOfGeohash)) {
          _tmpGeohash = null;
        } else {
          _tmpGeohash = _cursor.getString(_cursorIndexOfGeohash);
        }
        _item.setGeohash(_tmpGeohash);
        final String _tmpMac;
        if (_cursor.isNull(_cursorIndexOfMac)) {
          _tmpMac = null;
        } else {
          _tmpMac = _cursor.getString(_cursorIndexOfMac);
        }
        _item.setMac(_tmpMac);
        final Integer _tmpRssi;
        // The isNull check keeps a stored NULL distinct from 0, since getInt alone could not tell
        // the two apart for these boxed fields.
        if (_cursor.isNull(_cursorIndexOfRssi)) {
          _tmpRssi = null;
        } else {
          _tmpRssi = _cursor.getInt(_cursorIndexOfRssi);
        }
        _item.setRssi(_tmpRssi);
        final Integer _tmpFrequency;
        if (_cursor.isNull(_cursorIndexOfFrequency)) {
          _tmpFrequency = null;
        } else {
          _tmpFrequency = _cursor.getInt(_cursorIndexOfFrequency);
        }
        _item.setFrequency(_tmpFrequency);
        final String _tmpPairingId;
        if (_cursor.isNull(_cursorIndexOfPairingId)) {
          _tmpPairingId = null;
        } else {
          _tmpPairingId = _cursor.getString(_cursorIndexOfPairingId);
        }
        _item.setPairingId(_tmpPairingId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // Returns an empty list because every field is a String, long, int or Integer, and none of
    // these needs a converter.
    return Collections.emptyList();
  }
}
