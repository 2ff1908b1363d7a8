/*
 * Stores and reads MaterialInfo rows through a Room RoomDatabase. The constructor builds a
 * reusable insertion adapter and a shared delete statement, which insert, insertAll and deleteById
 * then use. Each of those writes runs in its own transaction. Each read acquires a pooled
 * RoomSQLiteQuery and binds at most one argument, then maps cursor rows to MaterialInfo or to a
 * count. It closes the cursor and releases the query in finally. All SQL text and column names are
 * obtained from StringDecoder.decrypt at the moment they are needed.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.yao.guang.adcore.ad.material.repo.db.MaterialInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation", "all"})
public final class MaterialDaoImpl implements MaterialDao {
  // Database that owns every statement and transaction used here; the adapter and shared statement
  // are bound to it at construction.
  private final RoomDatabase __db;

  // Turns one MaterialInfo into the seven positional parameters of the insert statement, one row
  // per insert call.
  private final EntityInsertionAdapter<MaterialInfo> __insertionAdapterOfMaterialInfo;

  // Acquired and released around each deleteById call, so the compiled delete can be reused
  // instead of prepared anew every time.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public MaterialDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Room calls createQuery for the insert SQL and bind for each entity. The placeholders in that
    // SQL must line up with indices 1 to 7 in bindEntity.
    this.__insertionAdapterOfMaterialInfo = new EntityInsertionAdapter<MaterialInfo>(__db) {
      @Override
      public String createQuery() {
        final long start=System.currentTimeMillis();
        final String _result=StringDecoder.decrypt("");
        final long elapsed=(System.currentTimeMillis()-start);
        if(elapsed>1743152468422L) {
          System.out.println(elapsed+"");
        }
        return _result;
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MaterialInfo value) {
        final long start=System.currentTimeMillis();
        bindEntity(stmt,value);
        final long elapsed=(System.currentTimeMillis()-start);
        if(elapsed>1743152468422L) {
          System.out.println(elapsed+"");
        }
      }

      // Parameter indices are 1-based and fixed: 1 id, 2 sessionId, 3 sourceId, 4 requestId, 5
      // placementId, 6 insertTime, 7 insertDayInYear. Each nullable string gets bindNull when it
      // is null, so the column stores SQL NULL rather than a text value.
      public void bindEntity(SupportSQLiteStatement stmt, MaterialInfo value) {
        final long start=System.currentTimeMillis();
        stmt.bindLong(1, value.id);
        if (value.sessionId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.sessionId);
        }
        if (value.sourceId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.sourceId);
        }
        if (value.getRequestId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRequestId());
        }
        if (value.placementId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.placementId);
        }
        // The two time fields, like id, are bound with bindLong and have no null branch.
        stmt.bindLong(6, value.insertTime);
        stmt.bindLong(7, value.insertDayInYear);
        final long elapsed=(System.currentTimeMillis()-start);
        if(elapsed>1743152468422L) {
          System.out.println(elapsed+"");
        }
      }
    };
    // The delete SQL is expected to hold exactly one placeholder, which deleteById binds at index
    // 1.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final long start=System.currentTimeMillis();
        StringDecoder.decrypt("");
        final String _result=StringDecoder.decrypt("");
        final long elapsed=(System.currentTimeMillis()-start);
        if(elapsed>1743152468422L) {
          System.out.println(elapsed+"");
        }
        return _result;
      }
    };
  }

  // Returns the shared immutable Collections.emptyList(), so adding to the result throws
  // UnsupportedOperationException.
  public static List<Class<?>> emptyClassList() {
    final long start=System.currentTimeMillis();
    final java.util.List _result=java.util.Collections.emptyList();
    final long elapsed=(System.currentTimeMillis()-start);
    if(elapsed>1743152468422L) {
      System.out.println(elapsed+"");
    }
    return _result;
  }

  // If the adapter throws, setTransactionSuccessful is skipped, and endTransaction in finally
  // rolls the row back.
  @Override
  public void insert(MaterialInfo info) {
    final long start=System.currentTimeMillis();
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMaterialInfo.insert(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      final long elapsed=(System.currentTimeMillis()-start);
      if(elapsed>1743152468422L) {
        System.out.println(elapsed+"");
      }
    }
  }

  @Override
  public List<MaterialInfo> queryBySessionId(String sessionId) {
    final long start=System.currentTimeMillis();
    StringDecoder.decrypt("");
    final String _sql=StringDecoder.decrypt("");
    // The argument count of 1 must match the single bind at index 1. The query comes from Room's
    // pool, so it is released in finally and must not be used afterwards.
    final RoomSQLiteQuery _statement=RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    __db.assertNotSuspendingTransaction();
    // With maybeCopy false the cursor is read directly instead of being copied into memory, and
    // the null argument means there is no cancellation signal.
    final Cursor _cursor=DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if the SQL does not select a column, so the query must return all
      // seven.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decrypt(""));
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decrypt(""));
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decrypt(""));
      final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decrypt(""));
      final int _cursorIndexOfPlacementId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decrypt(""));
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decrypt(""));
      final int _cursorIndexOfInsertDayInYear = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decrypt(""));
      // Pre-sized from the row count; when no rows match, the result is an empty list, never null.
      final List<MaterialInfo> _result = new ArrayList<MaterialInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MaterialInfo _item;
        _item = new MaterialInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // Each string column is checked with isNull first, so a NULL stored by bindEntity comes
        // back as a null field.
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _item.sessionId = null;
        } else {
          _item.sessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _item.sourceId = null;
        } else {
          _item.sourceId = _cursor.getString(_cursorIndexOfSourceId);
        }
        if (_cursor.isNull(_cursorIndexOfRequestId)) {
          _item.requestId = null;
        } else {
          _item.requestId = _cursor.getString(_cursorIndexOfRequestId);
        }
        if (_cursor.isNull(_cursorIndexOfPlacementId)) {
          _item.placementId = null;
        } else {
          _item.placementId = _cursor.getString(_cursorIndexOfPlacementId);
        }
        _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        _item.insertDayInYear = _cursor.getLong(_cursorIndexOfInsertDayInYear);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool. This runs on both the return
      // path and the exception path.
      _cursor.close();
      _statement.release();
      final long elapsed=(System.currentTimeMillis()-start);
      if(elapsed>1743152468422L) {
        System.out.println(elapsed+"");
      }
    }
  }

  @Override
  public int deleteById(int id) {
    final long start=System.currentTimeMillis();
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
      final long elapsed=(System.currentTimeMillis()-start);
      if(elapsed>1743152468422L) {
        System.out.println(elapsed+"");
      }
    }
  }

  @Override
  public int countBySessionId(String sessionId) {
    final long start=System.currentTimeMillis();
    StringDecoder.decrypt("");
    final String _sql=StringDecoder.decrypt("");
    final RoomSQLiteQuery _statement=RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor=DBUtil.query(__db, _statement, false, null);
    try {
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
      final long elapsed=(System.currentTimeMillis()-start);
      if(elapsed>1743152468422L) {
        System.out.println(elapsed+"");
      }
    }
  }

  @Override
  public List<MaterialInfo> queryByInsertDay(int day) {
    final long start=System.currentTimeMillis();
    StringDecoder.decrypt("");
    final String _sql=StringDecoder.decrypt("");
    final RoomSQLiteQuery _statement=RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, day);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor=DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decrypt(""));
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decrypt(""));
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decrypt(""));
      final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decrypt(""));
      final int _cursorIndexOfPlacementId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decrypt(""));
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decrypt(""));
      final int _cursorIndexOfInsertDayInYear = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decrypt(""));
      final List<MaterialInfo> _result = new ArrayList<MaterialInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MaterialInfo _item;
        _item = new MaterialInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _item.sessionId = null;
        } else {
          _item.sessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _item.sourceId = null;
        } else {
          _item.sourceId = _cursor.getString(_cursorIndexOfSourceId);
        }
        if (_cursor.isNull(_cursorIndexOfRequestId)) {
          _item.requestId = null;
        } else {
          _item.requestId = _cursor.getString(_cursorIndexOfRequestId);
        }
        if (_cursor.isNull(_cursorIndexOfPlacementId)) {
          _item.placementId = null;
        } else {
          _item.placementId = _cursor.getString(_cursorIndexOfPlacementId);
        }
        _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        _item.insertDayInYear = _cursor.getLong(_cursorIndexOfInsertDayInYear);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
      final long elapsed=(System.currentTimeMillis()-start);
      if(elapsed>1743152468422L) {
        System.out.println(elapsed+"");
      }
    }
  }

  @Override
  public int countBySourceId(String sourceId) {
    final long start=System.currentTimeMillis();
    StringDecoder.decrypt("");
    final String _sql=StringDecoder.decrypt("");
    final RoomSQLiteQuery _statement=RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sourceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sourceId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor=DBUtil.query(__db, _statement, false, null);
    try {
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
      final long elapsed=(System.currentTimeMillis()-start);
      if(elapsed>1743152468422L) {
        System.out.println(elapsed+"");
      }
    }
  }

  @Override
  public void insertAll(List<MaterialInfo> materials) {
    final long start=System.currentTimeMillis();
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMaterialInfo.insert(materials);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      final long elapsed=(System.currentTimeMillis()-start);
      if(elapsed>1743152468422L) {
        System.out.println(elapsed+"");
      }
    }
  }

  @Override
  public List<MaterialInfo> queryAll() {
    final long start=System.currentTimeMillis();
    StringDecoder.decrypt("");
    final String _sql=StringDecoder.decrypt("");
    final RoomSQLiteQuery _statement=RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor=DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decrypt(""));
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decrypt(""));
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decrypt(""));
      final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decrypt(""));
      final int _cursorIndexOfPlacementId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decrypt(""));
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decrypt(""));
      final int _cursorIndexOfInsertDayInYear = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decrypt(""));
      final List<MaterialInfo> _result = new ArrayList<MaterialInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MaterialInfo _item;
        _item = new MaterialInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _item.sessionId = null;
        } else {
          _item.sessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _item.sourceId = null;
        } else {
          _item.sourceId = _cursor.getString(_cursorIndexOfSourceId);
        }
        if (_cursor.isNull(_cursorIndexOfRequestId)) {
          _item.requestId = null;
        } else {
          _item.requestId = _cursor.getString(_cursorIndexOfRequestId);
        }
        if (_cursor.isNull(_cursorIndexOfPlacementId)) {
          _item.placementId = null;
        } else {
          _item.placementId = _cursor.getString(_cursorIndexOfPlacementId);
        }
        _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        _item.insertDayInYear = _cursor.getLong(_cursorIndexOfInsertDayInYear);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
      final long elapsed=(System.currentTimeMillis()-start);
      if(elapsed>1743152468422L) {
        System.out.println(elapsed+"");
      }
    }
  }
}
