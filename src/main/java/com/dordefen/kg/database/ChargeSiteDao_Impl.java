/*
 * Stores and reads charging-site rows in the ChargeSite table through the RoomDatabase passed to
 * the constructor. Writes use two prepared insert statements that differ only in how they handle
 * key conflicts, plus a shared delete statement, and each write runs in its own transaction on the
 * calling thread. Reads return an RxJava Single whose callable runs the SELECT only when
 * subscribed and maps every cursor row into a new ChargeSite by column name. The chargeTimes list
 * is turned into text by ChargerTypeConverters on the way in and rebuilt from that text on the way
 * out.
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

import com.dordefen.kg.network.entity.location.ChargeSite;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class ChargeSiteDao_Impl implements ChargeSiteDao {
  /**
   * Every statement, transaction and query in this class runs against this database, and the two
   * adapters and the delete statement are built over it.
   */
  private final RoomDatabase __db;

  /**
   * Bulk insert used by insertAll. Its REPLACE clause lets a row with an existing key overwrite
   * the stored row instead of failing.
   */
  private final EntityInsertionAdapter<ChargeSite> __insertionAdapterOfChargeSite;

  /**
   * Single-row insert used by insert. Its ABORT clause makes a key conflict throw and leaves the
   * stored row unchanged.
   */
  private final EntityInsertionAdapter<ChargeSite> __insertionAdapterOfChargeSite_1;

  /**
   * Reusable DELETE statement for deleteAll, which must acquire and release it in pairs.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ChargeSiteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChargeSite = new EntityInsertionAdapter<ChargeSite>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an object whose id was never set is not written
        // with key 0, while an id of 7 is stored as 7. The twelve placeholders bind in the order
        // of this column list, and bind() below must follow that order.
        return "INSERT OR REPLACE INTO `ChargeSite` (`id`,`chargeSiteId`,`latitude`,`longitude`,`name`,`address`,`totalCharger`,`station_type`,`Status_01`,`addr_zip`,`station_phone`,`chargeTimes`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChargeSite value) {
        // Fields map to differently named columns: station_id to chargeSiteId, loc_latitude and
        // loc_longitude to latitude and longitude, station_name to name, station_addr to address,
        // spot_total to totalCharger.
        stmt.bindLong(1, value.id);
        // Each reference field is checked for null first because the string bind does not take
        // null; a null field is stored as SQL NULL.
        if (value.station_id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.station_id);
        }
        stmt.bindDouble(3, value.loc_latitude);
        stmt.bindDouble(4, value.loc_longitude);
        if (value.station_name == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.station_name);
        }
        if (value.station_addr == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.station_addr);
        }
        stmt.bindLong(7, value.spot_total);
        if (value.station_type == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.station_type);
        }
        stmt.bindLong(9, value.Status_01);
        if (value.addr_zip == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.addr_zip);
        }
        if (value.station_phone == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.station_phone);
        }
        // chargeTimes is stored as a single text column. A null result from the converter is
        // stored as NULL, so reading it back passes null into stringToSomeObjectList.
        final String _tmp = ChargerTypeConverters.someObjectListToString(value.chargeTimes);
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp);
        }
      }
    };
    this.__insertionAdapterOfChargeSite_1 = new EntityInsertionAdapter<ChargeSite>(__db) {
      @Override
      public String createQuery() {
        // Uses the same columns and nullif handling as the REPLACE adapter, so both bind methods
        // must change together whenever a column changes.
        return "INSERT OR ABORT INTO `ChargeSite` (`id`,`chargeSiteId`,`latitude`,`longitude`,`name`,`address`,`totalCharger`,`station_type`,`Status_01`,`addr_zip`,`station_phone`,`chargeTimes`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChargeSite value) {
        stmt.bindLong(1, value.id);
        if (value.station_id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.station_id);
        }
        stmt.bindDouble(3, value.loc_latitude);
        stmt.bindDouble(4, value.loc_longitude);
        if (value.station_name == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.station_name);
        }
        if (value.station_addr == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.station_addr);
        }
        stmt.bindLong(7, value.spot_total);
        if (value.station_type == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.station_type);
        }
        stmt.bindLong(9, value.Status_01);
        if (value.addr_zip == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.addr_zip);
        }
        if (value.station_phone == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.station_phone);
        }
        final String _tmp = ChargerTypeConverters.someObjectListToString(value.chargeTimes);
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ChargeSite";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<ChargeSite> sites) {
    __db.assertNotSuspendingTransaction();
    // All rows go in one transaction. If any insert throws, setTransactionSuccessful is skipped
    // and endTransaction rolls back the whole list, so nothing from a failed batch is kept. An
    // empty list commits with no change.
    __db.beginTransaction();
    try {
      __insertionAdapterOfChargeSite.insert(sites);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final ChargeSite site) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A duplicate key throws here because of the ABORT clause. The exception skips the commit,
      // the finally block ends the transaction as a rollback, and the exception then reaches the
      // caller.
      __insertionAdapterOfChargeSite_1.insert(site);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and handed back in finally after the
    // transaction ends, so the next deleteAll can reuse it even when the delete throws.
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
  public Single<List<ChargeSite>> getChargeSites() {
    // Rows come back in ascending id order. There is nothing to bind, so the query is acquired
    // with zero arguments.
    final String _sql = "SELECT * FROM ChargeSite ORDER BY id ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Nothing runs yet. The callable executes the query on each subscription, on whichever thread
    // subscribes, so the caller chooses the scheduler.
    return RxRoom.createSingle(new Callable<List<ChargeSite>>() {
      @Override
      public List<ChargeSite> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query rather than once per row. A
          // missing column makes getColumnIndexOrThrow throw before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "chargeSiteId");
          final int _cursorIndexOfLocLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLocLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStationAddr = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfSpotTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCharger");
          final int _cursorIndexOfStationType = CursorUtil.getColumnIndexOrThrow(_cursor, "station_type");
          final int _cursorIndexOfStatus01 = CursorUtil.getColumnIndexOrThrow(_cursor, "Status_01");
          final int _cursorIndexOfAddrZip = CursorUtil.getColumnIndexOrThrow(_cursor, "addr_zip");
          final int _cursorIndexOfStationPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "station_phone");
          final int _cursorIndexOfChargeTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "chargeTimes");
          // The list is sized from the row count, so an empty table yields an empty list rather
          // than an error.
          final List<ChargeSite> _result = new ArrayList<ChargeSite>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChargeSite _item;
            _item = new ChargeSite();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfStationId)) {
              _item.station_id = null;
            } else {
              _item.station_id = _cursor.getString(_cursorIndexOfStationId);
            }
            _item.loc_latitude = _cursor.getDouble(_cursorIndexOfLocLatitude);
            _item.loc_longitude = _cursor.getDouble(_cursorIndexOfLocLongitude);
            if (_cursor.isNull(_cursorIndexOfStationName)) {
              _item.station_name = null;
            } else {
              _item.station_name = _cursor.getString(_cursorIndexOfStationName);
            }
            if (_cursor.isNull(_cursorIndexOfStationAddr)) {
              _item.station_addr = null;
            } else {
              _item.station_addr = _cursor.getString(_cursorIndexOfStationAddr);
            }
            _item.spot_total = _cursor.getInt(_cursorIndexOfSpotTotal);
            if (_cursor.isNull(_cursorIndexOfStationType)) {
              _item.station_type = null;
            } else {
              _item.station_type = _cursor.getString(_cursorIndexOfStationType);
            }
            _item.Status_01 = _cursor.getInt(_cursorIndexOfStatus01);
            if (_cursor.isNull(_cursorIndexOfAddrZip)) {
              _item.addr_zip = null;
            } else {
              _item.addr_zip = _cursor.getString(_cursorIndexOfAddrZip);
            }
            if (_cursor.isNull(_cursorIndexOfStationPhone)) {
              _item.station_phone = null;
            } else {
              _item.station_phone = _cursor.getString(_cursorIndexOfStationPhone);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfChargeTimes)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfChargeTimes);
            }
            // Rebuilds the list from the text written by someObjectListToString, passing null when
            // the column is NULL.
            _item.chargeTimes = ChargerTypeConverters.stringToSomeObjectList(_tmp);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query object goes back to Room's pool only when this callable is garbage-collected,
        // because every subscription reuses the same statement.
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<ChargeSite>> getChargeSiteWithFilter(final String addressFilter1,
      final String addressFilter2) {
    // Each filter is a substring test, because '%' || ? || '%' wraps the argument in wildcards,
    // and both tests must hold. With filters "Park" and "Rd", the address "5 Park Rd" matches
    // while "5 Park Ave" does not. A null filter makes the concatenation NULL, so no row matches.
    // An empty filter becomes '%%' and matches any non-null address. Rows whose address is NULL
    // never match.
    final String _sql = "SELECT * FROM ChargeSite WHERE address LIKE '%' || ? || '%' AND address LIKE '%' || ? || '%' ORDER BY id ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Arguments bind by 1-based position, in the order the placeholders appear in the SQL.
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
    return RxRoom.createSingle(new Callable<List<ChargeSite>>() {
      @Override
      public List<ChargeSite> call() throws Exception {
        // Rows are mapped exactly as in getChargeSites, column by column, so a schema change must
        // be applied to both loops.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "chargeSiteId");
          final int _cursorIndexOfLocLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLocLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStationAddr = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfSpotTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCharger");
          final int _cursorIndexOfStationType = CursorUtil.getColumnIndexOrThrow(_cursor, "station_type");
          final int _cursorIndexOfStatus01 = CursorUtil.getColumnIndexOrThrow(_cursor, "Status_01");
          final int _cursorIndexOfAddrZip = CursorUtil.getColumnIndexOrThrow(_cursor, "addr_zip");
          final int _cursorIndexOfStationPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "station_phone");
          final int _cursorIndexOfChargeTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "chargeTimes");
          final List<ChargeSite> _result = new ArrayList<ChargeSite>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChargeSite _item;
            _item = new ChargeSite();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfStationId)) {
              _item.station_id = null;
            } else {
              _item.station_id = _cursor.getString(_cursorIndexOfStationId);
            }
            _item.loc_latitude = _cursor.getDouble(_cursorIndexOfLocLatitude);
            _item.loc_longitude = _cursor.getDouble(_cursorIndexOfLocLongitude);
            if (_cursor.isNull(_cursorIndexOfStationName)) {
              _item.station_name = null;
            } else {
              _item.station_name = _cursor.getString(_cursorIndexOfStationName);
            }
            if (_cursor.isNull(_cursorIndexOfStationAddr)) {
              _item.station_addr = null;
            } else {
              _item.station_addr = _cursor.getString(_cursorIndexOfStationAddr);
            }
            _item.spot_total = _cursor.getInt(_cursorIndexOfSpotTotal);
            if (_cursor.isNull(_cursorIndexOfStationType)) {
              _item.station_type = null;
            } else {
              _item.station_type = _cursor.getString(_cursorIndexOfStationType);
            }
            _item.Status_01 = _cursor.getInt(_cursorIndexOfStatus01);
            if (_cursor.isNull(_cursorIndexOfAddrZip)) {
              _item.addr_zip = null;
            } else {
              _item.addr_zip = _cursor.getString(_cursorIndexOfAddrZip);
            }
            if (_cursor.isNull(_cursorIndexOfStationPhone)) {
              _item.station_phone = null;
            } else {
              _item.station_phone = _cursor.getString(_cursorIndexOfStationPhone);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfChargeTimes)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfChargeTimes);
            }
            // A NULL chargeTimes column passes null into the converter, the same as in
            // getChargeSites.
            _item.chargeTimes = ChargerTypeConverters.stringToSomeObjectList(_tmp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releasing is deferred to garbage collection because the two bound filter values must
        // survive repeated subscriptions.
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    // Reports no converter classes for Room to supply; ChargerTypeConverters is instead called
    // through its static methods.
    return Collections.emptyList();
  }
}
