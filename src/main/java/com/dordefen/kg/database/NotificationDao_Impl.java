/*
 * Implements the Notification DAO with Room helpers built once in the constructor: an insertion
 * adapter for the upsert, an update adapter keyed on id, and a shared DELETE statement. Reads
 * resolve column indexes once per query, then map each cursor row to a Notification. Text fields
 * may be null, and bindText writes those as SQL NULL. The read flag travels through isRead and
 * setRead and is stored as 0 or 1.
 */
package com.dordefen.kg.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dordefen.kg.network.entity.notification.Notification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Room data access for the Notification table. Each write runs in its own transaction. */
@SuppressWarnings("unchecked")
public final class NotificationDao_Impl implements NotificationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Notification> __insertionAdapterOfNotification;

  private final EntityDeletionOrUpdateAdapter<Notification> __updateAdapterOfNotification;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public NotificationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The insert uses OR REPLACE, so a notification whose id is already stored overwrites the
    // whole row, including its read flag.
    this.__insertionAdapterOfNotification = new EntityInsertionAdapter<Notification>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Notification` (`id`,`kind`,`title`,`content`,`date`,`link`,`image`,`bannerImageLink`,`read`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Notification value) {
        // Bind positions 1 to 9 follow the column order in the INSERT text. Reordering one without
        // the other writes values into the wrong columns.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.kind);
        bindText(stmt, 3, value.title);
        bindText(stmt, 4, value.content);
        bindText(stmt, 5, value.date);
        bindText(stmt, 6, value.link);
        bindText(stmt, 7, value.image);
        bindText(stmt, 8, value.bannerImageLink);
        // Stored as 1 or 0 because SQLite has no boolean type.
        stmt.bindLong(9, value.isRead() ? 1 : 0);
      }
    };
    this.__updateAdapterOfNotification = new EntityDeletionOrUpdateAdapter<Notification>(__db) {
      @Override
      public String createQuery() {
        // The row is matched by id. If no row has that id, nothing changes and no error is raised.
        return "UPDATE OR ABORT `Notification` SET `id` = ?,`kind` = ?,`title` = ?,`content` = ?,`date` = ?,`link` = ?,`image` = ?,`bannerImageLink` = ?,`read` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Notification value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.kind);
        bindText(stmt, 3, value.title);
        bindText(stmt, 4, value.content);
        bindText(stmt, 5, value.date);
        bindText(stmt, 6, value.link);
        bindText(stmt, 7, value.image);
        bindText(stmt, 8, value.bannerImageLink);
        stmt.bindLong(9, value.isRead() ? 1 : 0);
        // The tenth argument fills the WHERE clause, so the row is found by the same id that is
        // written back into it.
        stmt.bindLong(10, value.id);
      }
    };
    // One compiled DELETE statement is kept so that repeated deleteAll calls can reuse it through
    // acquire and release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Notification";
      }
    };
  }

  /**
   * Null text is routed to bindNull because the platform's bindString rejects null.
   */
  private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insertAll(final List<Notification> notifications) {
    // Fails fast if called from inside a coroutine-based transaction, where this blocking call is
    // not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written inside one transaction, so an exception partway through rolls
      // back every row from this call.
      __insertionAdapterOfNotification.insert(notifications);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful was reached. Otherwise every write
      // since beginTransaction is rolled back.
      __db.endTransaction();
    }
  }

  @Override
  public List<Notification> getByKind(final int kind) {
    // The pooled statement has one argument slot, filled with kind on the next step. The finally
    // block returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Notification WHERE kind = ? ORDER BY id DESC", 1);
    _statement.bindLong(1, kind);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved once before the loop instead of per row. A missing column throws
      // IllegalArgumentException before any row is read.
      final int _id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _kind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
      final int _title = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _content = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _date = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _link = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _image = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _banner = CursorUtil.getColumnIndexOrThrow(_cursor, "bannerImageLink");
      final int _read = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
      final List<Notification> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Notification _item = new Notification();
        _item.id = _cursor.getLong(_id);
        _item.kind = _cursor.getInt(_kind);
        _item.title = _cursor.getString(_title);
        _item.content = _cursor.getString(_content);
        _item.date = _cursor.getString(_date);
        _item.link = _cursor.getString(_link);
        _item.image = _cursor.getString(_image);
        _item.bannerImageLink = _cursor.getString(_banner);
        // A stored 0 maps to unread. Any other integer, such as 1, maps to read.
        _item.setRead(_cursor.getInt(_read) != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Both steps run even when mapping throws, so the cursor is closed and the statement goes
      // back to the pool.
      _statement.release();
    }
  }

  @Override
  public void update(final Notification notification) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the count of changed rows, which is ignored here. A count of zero means no
      // stored row had this id.
      __updateAdapterOfNotification.handle(notification);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after the
    // transaction ends, so later deleteAll calls can reuse it.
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

  /**
   * Returns an empty list because Notification needs no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
