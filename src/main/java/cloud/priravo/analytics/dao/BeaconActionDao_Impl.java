/*
 * Stores BeaconAction rows in SQLite through Room and reads them back in batches of bounded size.
 * Each write method first checks it is not being called inside a suspending transaction. It then
 * opens its own transaction on the shared RoomDatabase and commits only if its statement returns
 * without throwing. Inserts go through an insertion adapter, targeted deletes through a deletion
 * adapter keyed on databaseId, and the full wipe through a shared statement that is acquired and
 * released on every call. fetch binds a row limit and maps each cursor row, column by column, onto
 * a new BeaconAction.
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

import cloud.priravo.analytics.model.BeaconAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BeaconActionDao_Impl implements BeaconActionDao {
  // Every adapter, shared statement and query in this class runs against this database, and every
  // transaction here is begun and ended on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BeaconAction> __insertionAdapterOfBeaconAction;

  private final EntityDeletionOrUpdateAdapter<BeaconAction> __deletionAdapterOfBeaconAction;

  // One compiled DELETE-all statement that is reused across calls; each acquire must be paired
  // with a release, as removeAll does.
  private final SharedSQLiteStatement __preparedStmtOfRemoveAll;

  public BeaconActionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBeaconAction = new EntityInsertionAdapter<BeaconAction>(__db) {
      @Override
      protected String createQuery() {
        // OR IGNORE makes SQLite skip, with no error, a row that breaks a key or uniqueness
        // constraint, so persist gives no sign that the row was dropped. nullif(?, 0) turns a
        // databaseId of 0 into NULL, so a new object with id 0 gets a NULL key; SQLite fills that
        // with the next rowid when the column is an INTEGER PRIMARY KEY.
        return "INSERT OR IGNORE INTO `BeaconAction` (`databaseId`,`actionId`,`timeOfPresentation`,`trigger`,`pid`,`geohash`,`actionInstanceUuid`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, BeaconAction value) {
        // Parameter positions follow the column list above, from 1 for databaseId to 7 for
        // actionInstanceUuid. Each nullable String is bound as SQL NULL instead of being passed to
        // bindString.
        stmt.bindLong(1, value.getDatabaseId());
        if (value.getActionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getActionId());
        }
        stmt.bindLong(3, value.getTimeOfPresentation());
        stmt.bindLong(4, value.getTrigger());
        if (value.getPid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPid());
        }
        if (value.getGeohash() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGeohash());
        }
        if (value.getActionInstanceUuid() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getActionInstanceUuid());
        }
      }
    };
    this.__deletionAdapterOfBeaconAction = new EntityDeletionOrUpdateAdapter<BeaconAction>(__db) {
      @Override
      protected String createQuery() {
        // Rows are matched on databaseId alone, so only that field of each object matters. An
        // object whose id is not stored deletes nothing.
        return "DELETE FROM `BeaconAction` WHERE `databaseId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, BeaconAction value) {
        stmt.bindLong(1, value.getDatabaseId());
      }
    };
    this.__preparedStmtOfRemoveAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM BeaconAction";
        return _query;
      }
    };
  }

  @Override
  public void persist(BeaconAction beaconScan) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBeaconAction.insert(beaconScan);
      // If the insert throws, this line is skipped and endTransaction rolls the transaction back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void remove(List<BeaconAction> beaconActionList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs one delete per list element inside this single transaction, so an exception part way
      // through undoes the earlier deletes too. An empty list commits an empty transaction.
      __deletionAdapterOfBeaconAction.handleMultiple(beaconActionList);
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
        // The result is the number of rows removed, for example 0 when the table is already empty.
        _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // The release sits in the outer finally, so the shared statement is handed back even when
      // beginTransaction or the delete throws.
      __preparedStmtOfRemoveAll.release(_stmt);
    }
    return _result;
  }

  @Override
  public List<BeaconAction> fetch(int size) {
    // With no ORDER BY, SQLite decides which rows come back and in what order. A limit of 0
    // returns no rows, and in SQLite a negative limit returns every row.
    final String _sql = "SELECT * FROM BeaconAction LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, size);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up by name once, before the loop; if a column is missing, this
      // throws instead of reading the wrong field.
      final int _cursorIndexOfDatabaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "databaseId");
      final int _cursorIndexOfActionId = CursorUtil.getColumnIndexOrThrow(_cursor, "actionId");
      final int _cursorIndexOfTimeOfPresentation = CursorUtil.getColumnIndexOrThrow(_cursor, "timeOfPresentation");
      final int _cursorIndexOfTrigger = CursorUtil.getColumnIndexOrThrow(_cursor, "trigger");
      final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
      final int _cursorIndexOfGeohash = CursorUtil.getColumnIndexOrThrow(_cursor, "geohash");
      final int _cursorIndexOfActionInstanceUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "actionInstanceUuid");
      // Sized to the cursor's row count, which the bound limit caps.
      final List<BeaconAction> _result = new ArrayList<BeaconAction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BeaconAction _item;
        _item = new BeaconAction();
        final long _tmpDatabaseId;
        _tmpDatabaseId = _cursor.getLong(_cursorIndexOfDatabaseId);
        _item.setDatabaseId(_tmpDatabaseId);
        final String _tmpActionId;
        // String columns are checked with isNull first so that a stored NULL becomes a Java null;
        // the long and int columns are read directly.
        if (_cursor.isNull(_cursorIndexOfActionId)) {
          _tmpActionId = null;
        } else {
          _tmpActionId = _cursor.getString(_cursorIndexOfActionId);
        }
        _item.setActionId(_tmpActionId);
        final long _tmpTimeOfPresentation;
        _tmpTimeOfPresentation = _cursor.getLong(_cursorIndexOfTimeOfPresentation);
        _item.setTimeOfPresentation(_tmpTimeOfPresentation);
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
        final String _tmpGeohash;
        if (_cursor.isNull(_cursorIndexOfGeohash)) {
          _tmpGeohash = null;
        } else {
          _tmpGeohash = _cursor.getString(_cursorIndexOfGeohash);
        }
        _item.setGeohash(_tmpGeohash);
        final String _tmpActionInstanceUuid;
        if (_cursor.isNull(_cursorIndexOfActionInstanceUuid)) {
          _tmpActionInstanceUuid = null;
        } else {
          _tmpActionInstanceUuid = _cursor.getString(_cursorIndexOfActionInstanceUuid);
        }
        _item.setActionInstanceUuid(_tmpActionInstanceUuid);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released whether the mapping finished or threw.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // Returns an empty list because each column maps to a String, long or int, and none of these
    // needs a type converter.
    return Collections.emptyList();
  }
}
