/*
 * Room implementation of FavoriteDatabase that builds the SQLite open helper, creating a single
 * favorite_table whose only column is an integer primary key id. RoomOpenHelper calls the delegate
 * hooks to create, drop, validate and open the schema, and each hook forwards to any registered
 * database callbacks. The invalidation tracker watches favorite_table so observers learn of
 * writes. clearAllTables empties the table and compacts the file, and getDao lazily creates one
 * FavoriteDaoImpl that is shared across threads.
 */
package com.music.player;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class FavoriteDatabase_Impl extends FavoriteDatabase {
  /**
   * Volatile so the unsynchronized read in getDao sees a DAO that was fully built inside the lock.
   */
  private volatile FavoriteDao _favoriteDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
    builder.name(config.name);
    // Schema version 1; RoomOpenHelper calls these hooks while creating, opening or migrating the
    // file named in config.
    builder.callback(new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        // The only column is an INTEGER NOT NULL primary key, so the table holds at most one row
        // per favourite id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favorite_table` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Room's master table keeps a single row, id 42, holding the identity hash that
        // RoomOpenHelper checks on open; INSERT OR REPLACE overwrites that row instead of adding
        // another.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b32c5669396314f931a92986c115fcb6')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `favorite_table`");
        // Runs on destructive migration; registered callbacks are told only after the table has
        // been dropped.
        if (FavoriteDatabase_Impl.this.mCallbacks != null) {
          final int _size = FavoriteDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            FavoriteDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(final SupportSQLiteDatabase _db) {
        if (FavoriteDatabase_Impl.this.mCallbacks != null) {
          final int _size = FavoriteDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            FavoriteDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase _db) {
        // The database handle and invalidation tracker are set before user callbacks get onOpen,
        // so a callback sees a fully initialised instance.
        FavoriteDatabase_Impl.this.mDatabase = _db;
        FavoriteDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (FavoriteDatabase_Impl.this.mCallbacks != null) {
          final int _size = FavoriteDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            FavoriteDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase _db) {
        // Clears any FTS sync triggers before a migration runs; this schema has no FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsFavoriteTable = new HashMap<String, TableInfo.Column>(1);
        // Arguments are name, type, not null, first primary-key column, and no default value.
        _columnsFavoriteTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavoriteTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavoriteTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavoriteTable = new TableInfo("favorite_table", _columnsFavoriteTable, _foreignKeysFavoriteTable, _indicesFavoriteTable);
        final TableInfo _existingFavoriteTable = TableInfo.read(_db, "favorite_table");
        // Any difference between the expected and the read table info fails validation, and the
        // message prints both for comparison.
        if (! _infoFavoriteTable.equals(_existingFavoriteTable)) {
          return new RoomOpenHelper.ValidationResult(false, "favorite_table(com.music.player.FavoriteModel).\n"
                  + " Expected:\n" + _infoFavoriteTable + "\n"
                  + " Found:\n" + _existingFavoriteTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b32c5669396314f931a92986c115fcb6", "c55aa91b77a6d8b3702b9183557a00db"));
    final SupportSQLiteOpenHelper.Configuration sqliteConfig = builder.build();
    return config.sqliteOpenHelperFactory.create(sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views are registered, so favorite_table is the only table observers are
    // notified about.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "favorite_table");
  }

  @Override
  public void clearAllTables() {
    // Applies the builder's main-thread rule before any write is attempted.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Deletes every row inside a transaction; the table itself and the master table remain.
      _db.execSQL("DELETE FROM `favorite_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Checkpointing the WAL first lets VACUUM shrink the file; VACUUM is skipped while an outer
      // transaction is still open, since SQLite cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public FavoriteDao getDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // null check under the lock stops two threads from each building one.
    if (_favoriteDao != null) {
      return _favoriteDao;
    } else {
      synchronized(this) {
        if(_favoriteDao == null) {
          _favoriteDao = new FavoriteDaoImpl(this);
        }
        return _favoriteDao;
      }
    }
  }
}
