/*
 * Implements both Node queries by handing their SQL to one shared helper, which wraps a cursor
 * read in an RxJava Single through RxRoom. Each time the Single runs, it maps every row to a new
 * Node column by column. The integer sale and fix columns become booleans along the way.
 */
package com.dordefen.kg.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.dordefen.kg.network.entity.location.Node;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/** Room data access for the Node table, in the shape of the other DAOs. */
@SuppressWarnings("unchecked")
public final class NodeDao_Impl implements NodeDao {
  private final RoomDatabase __db;

  public NodeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public Single<List<Node>> getSaleNode() {
    return query("SELECT * FROM Node WHERE sale = 1 ORDER BY id");
  }

  @Override
  public Single<List<Node>> getFixNode() {
    return query("SELECT * FROM Node WHERE fix = 1 ORDER BY id");
  }

  /**
   * The statement is acquired with zero argument slots, so the SQL must contain no placeholders.
   * The one statement built here is reused by every subscription to the returned Single.
   */
  private Single<List<Node>> query(final String _sql) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<Node>>() {
      @Override
      public List<Node> call() throws Exception {
        // The query runs when the Single is subscribed to, not when it is built, so a caller sees
        // the table as it is at subscribe time. The false argument asks Room not to copy the
        // cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Presizing to the row count avoids list regrowth. An empty table gives an empty list,
          // never null.
          final List<Node> _result = new ArrayList<Node>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Node _item = new Node();
            // Column indexes are looked up again for every row. A column missing from the result
            // throws IllegalArgumentException and ends the Single with that error.
            _item.id = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id"));
            _item.name = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name"));
            _item.address = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "address"));
            _item.phone = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "phone"));
            _item.time = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "time"));
            _item.status = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "status"));
            _item.latitude = _cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "latitude"));
            _item.longitude = _cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "longitude"));
            // SQLite stores booleans as integers, so any nonzero value reads as true. For example,
            // a stored 1 gives sale = true and 0 gives false.
            _item.sale = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "sale")) != 0;
            _item.fix = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "fix")) != 0;
            _item.saleTypes = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "saleTypes"));
            _item.fixTypes = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "fixTypes"));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a lookup or read throws partway through
          // the rows.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement returns to Room's pool only when this callable is garbage-collected, not
        // after each query.
        _statement.release();
      }
    });
  }

  /**
   * Returns an empty list because Node needs no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
