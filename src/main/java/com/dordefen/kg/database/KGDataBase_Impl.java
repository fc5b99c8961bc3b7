/*
 * Builds the SQLite open helper for KGDataBase. On first open it creates the four tables, on later
 * opens it checks that they exist, and once open it starts the invalidation tracker. TABLES feeds
 * validation, change tracking and clearing alike, so a new table must be added there and to both
 * the create and drop steps. Each DAO is created on first request and then reused.
 */
package com.dordefen.kg.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room's implementation of KGDataBase, in the shape its annotation processor gives: it creates and
 * checks the tables and hands out one instance of each DAO.
 */
@SuppressWarnings("unchecked")
public final class KGDataBase_Impl extends KGDataBase {
  /**
   * Node and Notification keep the id given in the inserted object, while ChargeSite and
   * EZChargeSite have SQLite assign an autoincrement id.
   */
  private static final String CREATE_NODE = "CREATE TABLE IF NOT EXISTS `Node` (`id` INTEGER NOT NULL, `name` TEXT, `address` TEXT, `phone` TEXT, `time` TEXT, `status` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `sale` INTEGER NOT NULL, `fix` INTEGER NOT NULL, `saleTypes` TEXT, `fixTypes` TEXT, PRIMARY KEY(`id`))";

  private static final String CREATE_CHARGE_SITE = "CREATE TABLE IF NOT EXISTS `ChargeSite` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chargeSiteId` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `name` TEXT, `address` TEXT, `totalCharger` INTEGER NOT NULL, `station_type` TEXT, `Status_01` INTEGER NOT NULL, `addr_zip` TEXT, `station_phone` TEXT, `chargeTimes` TEXT)";

  private static final String CREATE_EZ_CHARGE_SITE = "CREATE TABLE IF NOT EXISTS `EZChargeSite` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `rId` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `name` TEXT, `address` TEXT, `state` INTEGER NOT NULL)";

  private static final String CREATE_NOTIFICATION = "CREATE TABLE IF NOT EXISTS `Notification` (`id` INTEGER NOT NULL, `kind` INTEGER NOT NULL, `title` TEXT, `content` TEXT, `date` TEXT, `link` TEXT, `image` TEXT, `bannerImageLink` TEXT, `read` INTEGER NOT NULL, PRIMARY KEY(`id`))";

  private static final String[] TABLES = {"Node", "ChargeSite", "EZChargeSite", "Notification"};

  /**
   * Volatile so that a DAO published by one thread is seen fully built by the others in the
   * getters below.
   */
  private volatile NodeDao _nodeDao;

  private volatile ChargeSiteDao _chargeSiteDao;

  private volatile EzChargeSiteDao _ezChargeSiteDao;

  private volatile NotificationDao _notificationDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The two strings are the schema identity hashes RoomOpenHelper compares with the one stored
    // in an opened database; a mismatch fails the open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL(CREATE_NODE);
        _db.execSQL(CREATE_CHARGE_SITE);
        _db.execSQL(CREATE_EZ_CHARGE_SITE);
        _db.execSQL(CREATE_NOTIFICATION);
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops every table when Room rebuilds the schema from scratch; the order matches
        // createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `Node`");
        _db.execSQL("DROP TABLE IF EXISTS `ChargeSite`");
        _db.execSQL("DROP TABLE IF EXISTS `EZChargeSite`");
        _db.execSQL("DROP TABLE IF EXISTS `Notification`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Forwards first-time creation to any callbacks registered with the builder.
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeping the opened database and starting the tracker here lets queries and observers run
        // against it from this point on.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // A table counts as present if it has any columns; the first absent one fails validation,
        // so a database without Notification gives "Notification is missing".
        for (String _table : TABLES) {
          if (TableInfo.read(_db, _table).columns.isEmpty()) {
            return new RoomOpenHelper.ValidationResult(false, _table + " is missing");
          }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "kg-1", "kg-1");
    // The file name comes from the builder's configuration; Room passes a null name for an
    // in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views, so the tracker watches only the four tables in TABLES.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, java.util.Set<String>> _viewTables = new HashMap<String, java.util.Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, TABLES);
  }

  @Override
  public void clearAllTables() {
    // false: no foreign keys need to be turned off while clearing.
    performClear(false, TABLES);
  }

  @Override
  protected java.util.Map<Class<?>, java.util.List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, java.util.List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, java.util.List<Class<?>>>();
    // Each DAO reports the converter classes it needs so Room can check they were supplied.
    _typeConvertersMap.put(NodeDao.class, NodeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChargeSiteDao.class, ChargeSiteDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EzChargeSiteDao.class, EzChargeSiteDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NotificationDao.class, NotificationDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public java.util.Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty: the schema has no auto-migrations.
    return new HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>>();
  }

  @Override
  public NodeDao getNodeDao() {
    // Fast path without the lock once the DAO exists; inside the lock the null check is repeated
    // so two racing callers still get one instance.
    if (_nodeDao != null) {
      return _nodeDao;
    }
    synchronized (this) {
      if (_nodeDao == null) {
        _nodeDao = new NodeDao_Impl(this);
      }
      return _nodeDao;
    }
  }

  @Override
  public ChargeSiteDao getChargeSiteDao() {
    if (_chargeSiteDao != null) {
      return _chargeSiteDao;
    }
    synchronized (this) {
      if (_chargeSiteDao == null) {
        _chargeSiteDao = new ChargeSiteDao_Impl(this);
      }
      return _chargeSiteDao;
    }
  }

  @Override
  public EzChargeSiteDao getEzChargeSiteDao() {
    if (_ezChargeSiteDao != null) {
      return _ezChargeSiteDao;
    }
    synchronized (this) {
      if (_ezChargeSiteDao == null) {
        _ezChargeSiteDao = new EzChargeSiteDao_Impl(this);
      }
      return _ezChargeSiteDao;
    }
  }

  @Override
  public NotificationDao getNotificationDao() {
    if (_notificationDao != null) {
      return _notificationDao;
    }
    synchronized (this) {
      if (_notificationDao == null) {
        _notificationDao = new NotificationDao_Impl(this);
      }
      return _notificationDao;
    }
  }
}
