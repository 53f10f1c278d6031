package com.music.player;

import android.database.Cursor;

import androidx.room.i_2;
import androidx.room.l;
import androidx.room.o;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for favorite_table, whose rows hold only an id.
 */
public final class FavoriteDaoImpl implements FavoriteDao {
  private final i_2 __db;

  private final androidx.room.b_2<FavoriteModel> __insertionAdapterOfFavoriteModel;

  private final o __preparedStmtOfDeleteData;

  public FavoriteDaoImpl(i_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavoriteModel = new androidx.room.b_2<FavoriteModel>(__db) {
      @Override
      public String d() {
        // OR REPLACE: an id that clashes with a unique constraint replaces the existing row
        // instead of failing.
        return "INSERT OR REPLACE INTO `favorite_table` (`id`) VALUES (?)";
      }

      @Override
      public void g(c.n.a.f_2 statement, FavoriteModel entity) {
        // Statement parameters are 1-based, so the entity id fills the single placeholder.
        statement.l0(1, entity.id);
      }
    };
    this.__preparedStmtOfDeleteData = new o(__db) {
      @Override
      public String d() {
        return "DELETE FROM favorite_table WHERE id = ?";
      }
    };
  }

  @Override
  public void insertAllData(FavoriteModel model) {
    __db.assertNotSuspendingTransaction();
    // Work runs in a transaction. endTransaction in finally rolls back unless
    // setTransactionSuccessful was reached.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFavoriteModel.h(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteData(int id) {
    __db.assertNotSuspendingTransaction();
    // The shared prepared statement is acquired here and handed back in finally, after the
    // transaction ends.
    final c.n.a.f_2 _stmt = __preparedStmtOfDeleteData.a();
    int _argIndex = 1;
    _stmt.l0(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.D();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteData.f(_stmt);
    }
  }

  @Override
  public List<FavoriteModel> getAllData() {
    final String _sql = "SELECT * FROM favorite_table";
    final l _statement = l.e(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.r.c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.r.b_2.b(_cursor, "id");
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
      _statement.k();
    }
  }

  @Override
  public boolean isFavorite(int id) {
    // EXISTS yields one row holding 0 or 1. The empty-cursor branch below also maps to false.
    final String _sql = "SELECT EXISTS (SELECT 1 FROM favorite_table WHERE id = ?)";
    final l _statement = l.e(_sql, 1);
    int _argIndex = 1;
    _statement.l0(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.r.c_2.b(__db, _statement, false, null);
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
      _statement.k();
    }
  }
}
