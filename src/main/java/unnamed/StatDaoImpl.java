/*
 * A Room data-access object that stores Stat rows in a RoomDatabase. The constructor builds three
 * reusable helpers: an insertion adapter that binds the seven Stat columns, and two shared
 * statements used for clearing. Every write checks assertNotSuspendingTransaction and then runs
 * inside a begin/success/end transaction. Reads run a RoomSQLiteQuery through DBUtil.query and map
 * cursor rows back into Stat objects. All SQL and column names are produced at run time by
 * StringDecoder.decrypt.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.yao.guang.statistics.cache.repository.Stat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements StatDao over the database passed in. The helpers built in the constructor are reused
 * across calls rather than rebuilt per call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StatDaoImpl implements StatDao {
  // Every method asserts against this database, compiles statements on it and brackets writes in
  // its transactions.
  private final RoomDatabase database;

  // Turns Stat objects into executions of a decoded insert statement; bindValues fills the seven
  // placeholders.
  private final EntityInsertionAdapter<Stat> insertionAdapter;

  // Reusable compiled statement behind clear(); each use is an acquire/release pair.
  private final SharedSQLiteStatement clearStatement;

  // Reusable compiled statement behind deleteAll(), used with the same acquire/release pairing as
  // clearStatement.
  private final SharedSQLiteStatement deleteAllStatement;

  public StatDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Stat>(database) {
      @Override
      public String createQuery() {
        final long startTime = System.currentTimeMillis();
        final String result = StringDecoder.decrypt("");
        final long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743152474771L) System.out.println(duration + "");
        return result;
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Stat entity) {
        final long startTime = System.currentTimeMillis();
        bindValues(statement, entity);
        final long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743152474771L) System.out.println(duration + "");
      }

      // Binds indices 1 to 7 in the order id, sessionId, eventName, content, statCacheTime,
      // uploadEnable, uploadSuccess. This order must match the placeholder order in the decoded
      // insert query. getAll reads the same fields back by column name.
      public void bindValues(final SupportSQLiteStatement statement, final Stat entity) {
        final long startTime = System.currentTimeMillis();
        statement.bindLong(1, entity.id);
        // Null strings are bound as SQL NULL instead of being passed to bindString; this pattern
        // repeats for eventName and content.
        if (entity.sessionId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.sessionId);
        }
        if (entity.eventName == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.eventName);
        }
        if (entity.content == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.content);
        }
        statement.bindLong(5, entity.statCacheTime);
        // Booleans are stored as integers, for example uploadEnable true binds 1 and false binds
        // 0; getAll maps any nonzero value back to true.
        final int _tmp = entity.uploadEnable ? 1 : 0;
        statement.bindLong(6, _tmp);
        final int _tmp_1 = entity.uploadSuccess ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        final long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743152474771L) System.out.println(duration + "");
      }
    };
    this.clearStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final long startTime = System.currentTimeMillis();
        StringDecoder.decrypt("");
        final String result = StringDecoder.decrypt("");
        final long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743152474771L) System.out.println(duration + "");
        return result;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final long startTime = System.currentTimeMillis();
        StringDecoder.decrypt("");
        final String result = StringDecoder.decrypt("");
        final long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743152474772L) System.out.println(duration + "");
        return result;
      }
    };
  }

  // Room consults this list; this DAO needs no type converters, so it returns an immutable empty
  // list.
  public static List<Class<?>> getRequiredConverters() {
    final long startTime = System.currentTimeMillis();
    final List result = Collections.emptyList();
    final long duration = System.currentTimeMillis() - startTime;
    if (duration > 1743152474772L) System.out.println(duration + "");
    return result;
  }

  @Override
  public void insert(final Stat stat) {
    final long startTime = System.currentTimeMillis();
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(stat);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      final long duration = System.currentTimeMillis() - startTime;
      if (duration > 1743152474772L) System.out.println(duration + "");
    }
  }

  @Override
  public void deleteByIds(final List<String> ids) {
    final long startTime = System.currentTimeMillis();
    database.assertNotSuspendingTransaction();
    final StringBuilder stringBuilder = StringUtil.newStringBuilder();
    stringBuilder.append(StringDecoder.decrypt(""));
    StringUtil.appendPlaceholders(stringBuilder, ids.size());
    stringBuilder.append(StringDecoder.decrypt(""));
    final String _sql = stringBuilder.toString();
    final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
    // SQLite bind indices start at 1, so the first id goes to index 1. Null ids are bound as NULL.
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Binding happens before the transaction starts; only the execution itself is inside it.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      final long duration = System.currentTimeMillis() - startTime;
      if (duration > 1743152474772L) System.out.println(duration + "");
    }
  }

  @Override
  public void deleteAll() {
    final long startTime = System.currentTimeMillis();
    database.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally, so it
    // returns for reuse even when execution throws.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllStatement.release(_stmt);
      final long duration = System.currentTimeMillis() - startTime;
      if (duration > 1743152474772L) System.out.println(duration + "");
    }
  }

  @Override
  public void insertAll(final List<Stat> stats) {
    final long startTime = System.currentTimeMillis();
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(stats);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      final long duration = System.currentTimeMillis() - startTime;
      if (duration > 1743152474772L) System.out.println(duration + "");
    }
  }

  @Override
  public List<Stat> getAll() {
    final long startTime = System.currentTimeMillis();
    StringDecoder.decrypt("");
    final String _sql = StringDecoder.decrypt("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decrypt(""));
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decrypt(""));
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decrypt(""));
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decrypt(""));
      final int _cursorIndexOfStatCacheTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decrypt(""));
      final int _cursorIndexOfUploadEnable = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decrypt(""));
      final int _cursorIndexOfUploadSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decrypt(""));
      // The list is presized to the cursor's row count; each row becomes a new Stat.
      final List<Stat> _result = new ArrayList<Stat>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Stat _item;
        _item = new Stat();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // A NULL column leaves the field null rather than being read as a string.
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _item.sessionId = null;
        } else {
          _item.sessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        if (_cursor.isNull(_cursorIndexOfEventName)) {
          _item.eventName = null;
        } else {
          _item.eventName = _cursor.getString(_cursorIndexOfEventName);
        }
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _item.content = null;
        } else {
          _item.content = _cursor.getString(_cursorIndexOfContent);
        }
        _item.statCacheTime = _cursor.getLong(_cursorIndexOfStatCacheTime);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUploadEnable);
        // Any nonzero stored value becomes true, for example 1 gives true and 0 gives false.
        _item.uploadEnable = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUploadSuccess);
        _item.uploadSuccess = _tmp_1 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are released in finally, so a failing column lookup still
      // frees them.
      _cursor.close();
      _statement.release();
      final long duration = System.currentTimeMillis() - startTime;
      if (duration > 1743152474772L) System.out.println(duration + "");
    }
  }

  @Override
  public int count() {
    final long startTime = System.currentTimeMillis();
    StringDecoder.decrypt("");
    final String _sql = StringDecoder.decrypt("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
      final long duration = System.currentTimeMillis() - startTime;
      if (duration > 1743152474772L) System.out.println(duration + "");
    }
  }

  @Override
  public void clear() {
    final long startTime = System.currentTimeMillis();
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = clearStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      clearStatement.release(_stmt);
      final long duration = System.currentTimeMillis() - startTime;
      if (duration > 1743152474772L) System.out.println(duration + "");
    }
  }

  @Override
  public void deleteByIdsBatch(final List<String> ids) {
    final long startTime = System.currentTimeMillis();
    database.assertNotSuspendingTransaction();
    final StringBuilder stringBuilder = StringUtil.newStringBuilder();
    stringBuilder.append(StringDecoder.decrypt(""));
    StringUtil.appendPlaceholders(stringBuilder, ids.size());
    stringBuilder.append(StringDecoder.decrypt(""));
    final String _sql = stringBuilder.toString();
    final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      final long duration = System.currentTimeMillis() - startTime;
      if (duration > 1743152474772L) System.out.println(duration + "");
    }
  }
}
