/*
 * Stores favourite track ids in favorite_table of a Room database. The constructor builds an
 * insert adapter and a shared delete statement once, and each method runs its SQL synchronously on
 * the calling thread. Writes run in a transaction that is marked successful only after the
 * statement finishes, so an exception rolls it back; reads map rows to FavoriteModel objects or to
 * a yes/no answer.
 */
package com.music.player;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class FavoriteDaoImpl implements FavoriteDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FavoriteModel> __insertionAdapterOfFavoriteModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteData;

  public FavoriteDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavoriteModel = new EntityInsertionAdapter<FavoriteModel>(__db) {
      @Override
      public String createQuery() {
        // On a constraint conflict, OR REPLACE deletes the conflicting row and inserts this one
        // instead of aborting the statement.
        return "INSERT OR REPLACE INTO `favorite_table` (`id`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, FavoriteModel entity) {
        statement.bindLong(1, entity.id);
      }
    };
    this.__preparedStmtOfDeleteData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM favorite_table WHERE id = ?";
      }
    };
  }

  @Override
  public void insertAllData(FavoriteModel model) {
    // Room rejects calls made while a suspending transaction is open on this thread, so these
    // methods are for blocking callers.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFavoriteModel.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteData(int id) {
    __db.assertNotSuspendingTransaction();
    // The statement object is shared: acquire lends it out, and the finally block releases it even
    // when the delete throws, so the next call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteData.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteData.release(_stmt);
    }
  }

  @Override
  public List<FavoriteModel> getAllData() {
    final String _sql = "SELECT * FROM favorite_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // The list is presized to the row count, and an empty table yields an empty list, not null.
      final List<FavoriteModel> _result = new ArrayList<FavoriteModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FavoriteModel _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item = new FavoriteModel(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean isFavorite(int id) {
    // EXISTS yields a single row holding 1 or 0, so for id 7 the first column is 1 when 7 is
    // stored and 0 otherwise. The else branch only covers a cursor with no rows.
    final String _sql = "SELECT EXISTS (SELECT 1 FROM favorite_table WHERE id = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp == 0 ? false : true;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
