package cloud.priravo.analytics.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cloud.priravo.analytics.model.GeofenceModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for GeofenceModel rows. Each write is its own transaction, so a failure leaves the
 * table as it was.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GeofenceDao_Impl implements GeofenceDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GeofenceModel> __insertionAdapterOfGeofenceModel;

  private final SharedSQLiteStatement __preparedStmtOfRemoveAll;

  public GeofenceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGeofenceModel = new EntityInsertionAdapter<GeofenceModel>(__db) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE overwrites the row with the same fence, so inserting a stored fence
        // again leaves one row.
        return "INSERT OR REPLACE INTO `GeofenceModel` (`fence`) VALUES (?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, GeofenceModel value) {
        // fence is NOT NULL, so it is bound without a null check. A null fence makes bindString
        // throw.
        stmt.bindString(1, value.getFence());
      }
    };
    this.__preparedStmtOfRemoveAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM GeofenceModel";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<GeofenceModel> fences) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted in one transaction, and an empty list is a no-op.
      __insertionAdapterOfGeofenceModel.insert(fences);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int removeAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is released in the outer finally, even when the delete or the commit
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAll.acquire();
    int _result;
    try {
      __db.beginTransaction();
      try {
        _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfRemoveAll.release(_stmt);
    }
    // This is the count of deleted rows, which is 0 for an empty table.
    return _result;
  }

  @Override
  public int getCount() {
    final String _sql = "SELECT COUNT(*) FROM GeofenceModel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT(*) always yields one row. The fallback to 0 only covers a cursor with no rows.
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<GeofenceModel> getAll() {
    // Row order is unspecified without ORDER BY.
    final String _sql = "SELECT * FROM GeofenceModel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The index is resolved by name before the loop. A missing column throws.
      final int _cursorIndexOfFence = CursorUtil.getColumnIndexOrThrow(_cursor, "fence");
      final List<GeofenceModel> _result = new ArrayList<GeofenceModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GeofenceModel _item;
        _item = new GeofenceModel();
        final String _tmpFence;
        // fence is NOT NULL, so no isNull check is needed.
        _tmpFence = _cursor.getString(_cursorIndexOfFence);
        _item.setFence(_tmpFence);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when reading a row fails.
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed, since the only column is a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
