/*
 * Stores and reads rows of the EZChargeSite table through a RoomDatabase given to the constructor,
 * mapping each row to an EzChargeSite. Batch writes use an INSERT OR REPLACE statement and single
 * writes an INSERT OR ABORT one, each in its own transaction. deleteAll empties the table through
 * a shared statement that is acquired before the call and released after it. The two reads build
 * an RxJava Single whose callable runs the query only when subscribed and turns every cursor row
 * into a new object, ordered by id.
 */
package com.dordefen.kg.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dordefen.kg.network.entity.location.EzChargeSite;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class EzChargeSiteDao_Impl implements EzChargeSiteDao {
  private final RoomDatabase __db;

  /**
   * Backs insertAll. REPLACE overwrites a stored row whose key collides.
   */
  private final EntityInsertionAdapter<EzChargeSite> __insertionAdapterOfEzChargeSite;

  /**
   * Backs insert. ABORT makes a key collision throw.
   */
  private final EntityInsertionAdapter<EzChargeSite> __insertionAdapterOfEzChargeSite_1;

  /**
   * Shared DELETE statement; deleteAll must release it after every acquire so it can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public EzChargeSiteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEzChargeSite = new EntityInsertionAdapter<EzChargeSite>(__db) {
      @Override
      public String createQuery() {
        // nullif maps an id of 0 to NULL, so unsaved objects do not claim key 0. The seven
        // placeholders follow this column list, and the locname field is stored in the name
        // column.
        return "INSERT OR REPLACE INTO `EZChargeSite` (`id`,`rId`,`latitude`,`longitude`,`name`,`address`,`state`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EzChargeSite value) {
        stmt.bindLong(1, value.id);
        // Null strings are bound as SQL NULL because the string bind does not accept null.
        if (value.rId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.rId);
        }
        stmt.bindDouble(3, value.latitude);
        stmt.bindDouble(4, value.longitude);
        if (value.locname == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.locname);
        }
        if (value.address == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.address);
        }
        stmt.bindLong(7, value.state);
      }
    };
    this.__insertionAdapterOfEzChargeSite_1 = new EntityInsertionAdapter<EzChargeSite>(__db) {
      @Override
      public String createQuery() {
        // Differs from the REPLACE statement only in its conflict clause, so both bind methods
        // must list fields in the same order as their column lists.
        return "INSERT OR ABORT INTO `EZChargeSite` (`id`,`rId`,`latitude`,`longitude`,`name`,`address`,`state`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EzChargeSite value) {
        stmt.bindLong(1, value.id);
        if (value.rId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.rId);
        }
        stmt.bindDouble(3, value.latitude);
        stmt.bindDouble(4, value.longitude);
        if (value.locname == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.locname);
        }
        if (value.address == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.address);
        }
        stmt.bindLong(7, value.state);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM EZChargeSite";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<EzChargeSite> sites) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list, so a throw partway through rolls back every row this
    // call has already inserted.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEzChargeSite.insert(sites);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final EzChargeSite site) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A key conflict throws here; the commit is skipped and the finally block rolls the
      // transaction back.
      __insertionAdapterOfEzChargeSite_1.insert(site);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is released in finally after the transaction ends, so it returns to the shared
    // slot even if the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Single<List<EzChargeSite>> getChargeSites() {
    final String _sql = "SELECT * FROM EZChargeSite ORDER BY id ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs on each subscription, on whichever thread subscribes. A table with no rows
    // gives an empty list.
    return RxRoom.createSingle(new Callable<List<EzChargeSite>>() {
      @Override
      public List<EzChargeSite> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices are resolved once by name. If the table lacks a column, the lookup throws
          // before any row is mapped.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfRId = CursorUtil.getColumnIndexOrThrow(_cursor, "rId");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfLocname = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final List<EzChargeSite> _result = new ArrayList<EzChargeSite>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EzChargeSite _item;
            _item = new EzChargeSite();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfRId)) {
              _item.rId = null;
            } else {
              _item.rId = _cursor.getString(_cursorIndexOfRId);
            }
            _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
            _item.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
            if (_cursor.isNull(_cursorIndexOfLocname)) {
              _item.locname = null;
            } else {
              _item.locname = _cursor.getString(_cursorIndexOfLocname);
            }
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _item.address = null;
            } else {
              _item.address = _cursor.getString(_cursorIndexOfAddress);
            }
            // state is read as an int, matching the bindLong it was written with.
            _item.state = _cursor.getInt(_cursorIndexOfState);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The bound query is released to Room's pool only when the callable is collected, because
        // repeated subscriptions run the same statement.
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<EzChargeSite>> getChargeSiteWithFilter(final String addressFilter1,
      final String addressFilter2) {
    // Both filters must appear in the address as substrings, in any order. For example, "Park" and
    // "Rd" match "5 Park Rd" but not "5 Park Ave". A null filter turns its pattern into NULL, so
    // nothing matches. An empty filter matches every non-null address.
    final String _sql = "SELECT * FROM EZChargeSite WHERE address LIKE '%' || ? || '%' AND address LIKE '%' || ? || '%' ORDER BY id ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (addressFilter1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, addressFilter1);
    }
    _argIndex = 2;
    if (addressFilter2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, addressFilter2);
    }
    // Mapping follows getChargeSites column for column, so both loops must change together.
    return RxRoom.createSingle(new Callable<List<EzChargeSite>>() {
      @Override
      public List<EzChargeSite> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfRId = CursorUtil.getColumnIndexOrThrow(_cursor, "rId");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfLocname = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final List<EzChargeSite> _result = new ArrayList<EzChargeSite>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EzChargeSite _item;
            _item = new EzChargeSite();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfRId)) {
              _item.rId = null;
            } else {
              _item.rId = _cursor.getString(_cursorIndexOfRId);
            }
            _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
            _item.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
            if (_cursor.isNull(_cursorIndexOfLocname)) {
              _item.locname = null;
            } else {
              _item.locname = _cursor.getString(_cursorIndexOfLocname);
            }
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _item.address = null;
            } else {
              _item.address = _cursor.getString(_cursorIndexOfAddress);
            }
            _item.state = _cursor.getInt(_cursorIndexOfState);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    // No converter classes are reported, since every field maps straight to a plain column type.
    return Collections.emptyList();
  }
}
