package com.privevo.elica.db.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.privevo.elica.db.Converters;
import com.privevo.elica.network.model.Country;
import com.privevo.elica.network.model.User;
import java.lang.Boolean;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import javax.annotation.processing.Generated;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  private final Converters __converters = new Converters();

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public UserDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `user` (`id`,`email`,`firstName`,`lastName`,`country`,`city`,`acceptedAdvertising`,`acceptedTermsClauses`,`emailReceptionEnabled`,`pushReceptionEnabled`,`filterEfficiency`,`airQuality`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final User entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getEmail() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getEmail());
        }
        if (entity.getFirstName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getFirstName());
        }
        if (entity.getLastName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLastName());
        }
        final String _tmp = __converters.fromCountry(entity.getCountry());
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp);
        }
        if (entity.getCity() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCity());
        }
        final Integer _tmp_1 = entity.getAcceptedAdvertising() == null ? null : (entity.getAcceptedAdvertising() ? 1 : 0);
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_1);
        }
        final Integer _tmp_2 = entity.getAcceptedTermsClauses() == null ? null : (entity.getAcceptedTermsClauses() ? 1 : 0);
        if (_tmp_2 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_2);
        }
        final Integer _tmp_3 = entity.getEmailReceptionEnabled() == null ? null : (entity.getEmailReceptionEnabled() ? 1 : 0);
        if (_tmp_3 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_3);
        }
        final Integer _tmp_4 = entity.getPushReceptionEnabled() == null ? null : (entity.getPushReceptionEnabled() ? 1 : 0);
        if (_tmp_4 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_4);
        }
        final Integer _tmp_5 = entity.getFilterEfficiency() == null ? null : (entity.getFilterEfficiency() ? 1 : 0);
        if (_tmp_5 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_5);
        }
        final Integer _tmp_6 = entity.getAirQuality() == null ? null : (entity.getAirQuality() ? 1 : 0);
        if (_tmp_6 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_6);
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM user";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final User user, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfUser.insert(user);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object update(final User user, final Continuation<? super Unit> arg1) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> UserDao.DefaultImpls.update(UserDao_Impl.this, user, __cont), arg1);
  }

  @Override
  public Object delete(final Continuation<? super Unit> arg0) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, arg0);
  }

  @Override
  public Flow<User> get() {
    final String _sql = "SELECT * from user LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"user"}, new Callable<User>() {
      @Override
      @Nullable
      public User call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfAcceptedAdvertising = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptedAdvertising");
          final int _cursorIndexOfAcceptedTermsClauses = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptedTermsClauses");
          final int _cursorIndexOfEmailReceptionEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "emailReceptionEnabled");
          final int _cursorIndexOfPushReceptionEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pushReceptionEnabled");
          final int _cursorIndexOfFilterEfficiency = CursorUtil.getColumnIndexOrThrow(_cursor, "filterEfficiency");
          final int _cursorIndexOfAirQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "airQuality");
          final User _result;
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            final Country _tmpCountry;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCountry);
            }
            _tmpCountry = __converters.toCountry(_tmp);
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final Boolean _tmpAcceptedAdvertising;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAcceptedAdvertising)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfAcceptedAdvertising);
            }
            _tmpAcceptedAdvertising = _tmp_1 == null ? null : _tmp_1 != 0;
            final Boolean _tmpAcceptedTermsClauses;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAcceptedTermsClauses)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfAcceptedTermsClauses);
            }
            _tmpAcceptedTermsClauses = _tmp_2 == null ? null : _tmp_2 != 0;
            final Boolean _tmpEmailReceptionEnabled;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfEmailReceptionEnabled)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfEmailReceptionEnabled);
            }
            _tmpEmailReceptionEnabled = _tmp_3 == null ? null : _tmp_3 != 0;
            final Boolean _tmpPushReceptionEnabled;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfPushReceptionEnabled)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfPushReceptionEnabled);
            }
            _tmpPushReceptionEnabled = _tmp_4 == null ? null : _tmp_4 != 0;
            final Boolean _tmpFilterEfficiency;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfFilterEfficiency)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfFilterEfficiency);
            }
            _tmpFilterEfficiency = _tmp_5 == null ? null : _tmp_5 != 0;
            final Boolean _tmpAirQuality;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfAirQuality)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfAirQuality);
            }
            _tmpAirQuality = _tmp_6 == null ? null : _tmp_6 != 0;
            _result = new User(_tmpId,_tmpEmail,_tmpFirstName,_tmpLastName,_tmpCountry,_tmpCity,_tmpAcceptedAdvertising,_tmpAcceptedTermsClauses,_tmpEmailReceptionEnabled,_tmpPushReceptionEnabled,_tmpFilterEfficiency,_tmpAirQuality);
          } else {
            _result = null;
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

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
