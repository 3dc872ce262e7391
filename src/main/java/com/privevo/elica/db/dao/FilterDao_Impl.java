package com.privevo.elica.db.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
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
import com.privevo.elica.network.model.Filter;
import com.privevo.elica.network.model.FilterStatus;
import com.privevo.elica.network.model.FilterType;
import java.lang.Boolean;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Integer;
import java.lang.Long;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import javax.annotation.processing.Generated;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class FilterDao_Impl implements FilterDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Filter> __insertionAdapterOfFilter;

  private final Converters __converters = new Converters();

  private final EntityInsertionAdapter<Filter> __insertionAdapterOfFilter_1;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFilter;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FilterDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFilter = new EntityInsertionAdapter<Filter>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `filters` (`id`,`filterType`,`saturationAlertsEnabled`,`installationDate`,`saturationAlertsThreshold`,`filterName`,`status`,`isResettable`,`isReplaceable`,`lastReset`,`howToCleanURL`,`relatedProductsURL`,`efficiency`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Filter entity) {
        statement.bindLong(1, entity.getFilterId());
        final String _tmp = __converters.fromFilterType(entity.getType());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        final int _tmp_1 = entity.getSaturationAlertsEnabled() ? 1 : 0;
        statement.bindLong(3, _tmp_1);
        if (entity.getInstallationDate() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getInstallationDate());
        }
        if (entity.getSaturationAlertsThreshold() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getSaturationAlertsThreshold());
        }
        if (entity.getModel() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getModel());
        }
        final String _tmp_2 = __converters.fromFilterStatus(entity.getStatus());
        if (_tmp_2 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_2);
        }
        final Integer _tmp_3 = entity.isResettable() == null ? null : (entity.isResettable() ? 1 : 0);
        if (_tmp_3 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_3);
        }
        final Integer _tmp_4 = entity.isReplaceable() == null ? null : (entity.isReplaceable() ? 1 : 0);
        if (_tmp_4 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_4);
        }
        if (entity.getLastReset() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getLastReset());
        }
        if (entity.getHowToCleanURL() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getHowToCleanURL());
        }
        if (entity.getRelatedProductsURL() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getRelatedProductsURL());
        }
        if (entity.getEfficiency() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getEfficiency());
        }
      }
    };
    this.__insertionAdapterOfFilter_1 = new EntityInsertionAdapter<Filter>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `filters` (`id`,`filterType`,`saturationAlertsEnabled`,`installationDate`,`saturationAlertsThreshold`,`filterName`,`status`,`isResettable`,`isReplaceable`,`lastReset`,`howToCleanURL`,`relatedProductsURL`,`efficiency`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Filter entity) {
        statement.bindLong(1, entity.getFilterId());
        final String _tmp = __converters.fromFilterType(entity.getType());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        final int _tmp_1 = entity.getSaturationAlertsEnabled() ? 1 : 0;
        statement.bindLong(3, _tmp_1);
        if (entity.getInstallationDate() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getInstallationDate());
        }
        if (entity.getSaturationAlertsThreshold() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getSaturationAlertsThreshold());
        }
        if (entity.getModel() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getModel());
        }
        final String _tmp_2 = __converters.fromFilterStatus(entity.getStatus());
        if (_tmp_2 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_2);
        }
        final Integer _tmp_3 = entity.isResettable() == null ? null : (entity.isResettable() ? 1 : 0);
        if (_tmp_3 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_3);
        }
        final Integer _tmp_4 = entity.isReplaceable() == null ? null : (entity.isReplaceable() ? 1 : 0);
        if (_tmp_4 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_4);
        }
        if (entity.getLastReset() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getLastReset());
        }
        if (entity.getHowToCleanURL() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getHowToCleanURL());
        }
        if (entity.getRelatedProductsURL() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getRelatedProductsURL());
        }
        if (entity.getEfficiency() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getEfficiency());
        }
      }
    };
    this.__preparedStmtOfDeleteFilter = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM filters WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM filters";
        return _query;
      }
    };
  }

  @Override
  public Object insertAll(final List<Filter> filters, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfFilter.insert(filters);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object insert(final Filter preset, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfFilter_1.insert(preset);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object updateData(final List<Filter> filters, final Continuation<? super Unit> arg1) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> FilterDao.DefaultImpls.updateData(FilterDao_Impl.this, filters, __cont), arg1);
  }

  @Override
  public Object deleteFilter(final String id, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFilter.acquire();
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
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
          __preparedStmtOfDeleteFilter.release(_stmt);
        }
      }
    }, arg1);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> arg0) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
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
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, arg0);
  }

  @Override
  public Flow<List<Filter>> getByType(final FilterType filterType) {
    final String _sql = "SELECT * from filters WHERE filterType = ? ORDER BY filterName DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = __converters.fromFilterType(filterType);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    return CoroutinesRoom.createFlow(__db, false, new String[] {"filters"}, new Callable<List<Filter>>() {
      @Override
      @NonNull
      public List<Filter> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfFilterId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "filterType");
          final int _cursorIndexOfSaturationAlertsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "saturationAlertsEnabled");
          final int _cursorIndexOfInstallationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "installationDate");
          final int _cursorIndexOfSaturationAlertsThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "saturationAlertsThreshold");
          final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "filterName");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfIsResettable = CursorUtil.getColumnIndexOrThrow(_cursor, "isResettable");
          final int _cursorIndexOfIsReplaceable = CursorUtil.getColumnIndexOrThrow(_cursor, "isReplaceable");
          final int _cursorIndexOfLastReset = CursorUtil.getColumnIndexOrThrow(_cursor, "lastReset");
          final int _cursorIndexOfHowToCleanURL = CursorUtil.getColumnIndexOrThrow(_cursor, "howToCleanURL");
          final int _cursorIndexOfRelatedProductsURL = CursorUtil.getColumnIndexOrThrow(_cursor, "relatedProductsURL");
          final int _cursorIndexOfEfficiency = CursorUtil.getColumnIndexOrThrow(_cursor, "efficiency");
          final List<Filter> _result = new ArrayList<Filter>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Filter _item;
            final long _tmpFilterId;
            _tmpFilterId = _cursor.getLong(_cursorIndexOfFilterId);
            final FilterType _tmpType;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfType);
            }
            _tmpType = __converters.toFilterType(_tmp_1);
            final boolean _tmpSaturationAlertsEnabled;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfSaturationAlertsEnabled);
            _tmpSaturationAlertsEnabled = _tmp_2 != 0;
            final String _tmpInstallationDate;
            if (_cursor.isNull(_cursorIndexOfInstallationDate)) {
              _tmpInstallationDate = null;
            } else {
              _tmpInstallationDate = _cursor.getString(_cursorIndexOfInstallationDate);
            }
            final Integer _tmpSaturationAlertsThreshold;
            if (_cursor.isNull(_cursorIndexOfSaturationAlertsThreshold)) {
              _tmpSaturationAlertsThreshold = null;
            } else {
              _tmpSaturationAlertsThreshold = _cursor.getInt(_cursorIndexOfSaturationAlertsThreshold);
            }
            final String _tmpModel;
            if (_cursor.isNull(_cursorIndexOfModel)) {
              _tmpModel = null;
            } else {
              _tmpModel = _cursor.getString(_cursorIndexOfModel);
            }
            final FilterStatus _tmpStatus;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfStatus);
            }
            _tmpStatus = __converters.toFilterStatus(_tmp_3);
            final Boolean _tmpIsResettable;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfIsResettable)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsResettable);
            }
            _tmpIsResettable = _tmp_4 == null ? null : _tmp_4 != 0;
            final Boolean _tmpIsReplaceable;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfIsReplaceable)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsReplaceable);
            }
            _tmpIsReplaceable = _tmp_5 == null ? null : _tmp_5 != 0;
            final String _tmpLastReset;
            if (_cursor.isNull(_cursorIndexOfLastReset)) {
              _tmpLastReset = null;
            } else {
              _tmpLastReset = _cursor.getString(_cursorIndexOfLastReset);
            }
            final String _tmpHowToCleanURL;
            if (_cursor.isNull(_cursorIndexOfHowToCleanURL)) {
              _tmpHowToCleanURL = null;
            } else {
              _tmpHowToCleanURL = _cursor.getString(_cursorIndexOfHowToCleanURL);
            }
            final String _tmpRelatedProductsURL;
            if (_cursor.isNull(_cursorIndexOfRelatedProductsURL)) {
              _tmpRelatedProductsURL = null;
            } else {
              _tmpRelatedProductsURL = _cursor.getString(_cursorIndexOfRelatedProductsURL);
            }
            final Long _tmpEfficiency;
            if (_cursor.isNull(_cursorIndexOfEfficiency)) {
              _tmpEfficiency = null;
            } else {
              _tmpEfficiency = _cursor.getLong(_cursorIndexOfEfficiency);
            }
            _item = new Filter(_tmpFilterId,_tmpType,_tmpSaturationAlertsEnabled,_tmpInstallationDate,_tmpSaturationAlertsThreshold,_tmpModel,_tmpStatus,_tmpIsResettable,_tmpIsReplaceable,_tmpLastReset,_tmpHowToCleanURL,_tmpRelatedProductsURL,_tmpEfficiency);
            _result.add(_item);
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

  @Override
  public Flow<List<Filter>> getAll() {
    final String _sql = "SELECT * from filters";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"filters"}, new Callable<List<Filter>>() {
      @Override
      @NonNull
      public List<Filter> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfFilterId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "filterType");
          final int _cursorIndexOfSaturationAlertsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "saturationAlertsEnabled");
          final int _cursorIndexOfInstallationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "installationDate");
          final int _cursorIndexOfSaturationAlertsThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "saturationAlertsThreshold");
          final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "filterName");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfIsResettable = CursorUtil.getColumnIndexOrThrow(_cursor, "isResettable");
          final int _cursorIndexOfIsReplaceable = CursorUtil.getColumnIndexOrThrow(_cursor, "isReplaceable");
          final int _cursorIndexOfLastReset = CursorUtil.getColumnIndexOrThrow(_cursor, "lastReset");
          final int _cursorIndexOfHowToCleanURL = CursorUtil.getColumnIndexOrThrow(_cursor, "howToCleanURL");
          final int _cursorIndexOfRelatedProductsURL = CursorUtil.getColumnIndexOrThrow(_cursor, "relatedProductsURL");
          final int _cursorIndexOfEfficiency = CursorUtil.getColumnIndexOrThrow(_cursor, "efficiency");
          final List<Filter> _result = new ArrayList<Filter>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Filter _item;
            final long _tmpFilterId;
            _tmpFilterId = _cursor.getLong(_cursorIndexOfFilterId);
            final FilterType _tmpType;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfType);
            }
            _tmpType = __converters.toFilterType(_tmp);
            final boolean _tmpSaturationAlertsEnabled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSaturationAlertsEnabled);
            _tmpSaturationAlertsEnabled = _tmp_1 != 0;
            final String _tmpInstallationDate;
            if (_cursor.isNull(_cursorIndexOfInstallationDate)) {
              _tmpInstallationDate = null;
            } else {
              _tmpInstallationDate = _cursor.getString(_cursorIndexOfInstallationDate);
            }
            final Integer _tmpSaturationAlertsThreshold;
            if (_cursor.isNull(_cursorIndexOfSaturationAlertsThreshold)) {
              _tmpSaturationAlertsThreshold = null;
            } else {
              _tmpSaturationAlertsThreshold = _cursor.getInt(_cursorIndexOfSaturationAlertsThreshold);
            }
            final String _tmpModel;
            if (_cursor.isNull(_cursorIndexOfModel)) {
              _tmpModel = null;
            } else {
              _tmpModel = _cursor.getString(_cursorIndexOfModel);
            }
            final FilterStatus _tmpStatus;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfStatus);
            }
            _tmpStatus = __converters.toFilterStatus(_tmp_2);
            final Boolean _tmpIsResettable;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfIsResettable)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsResettable);
            }
            _tmpIsResettable = _tmp_3 == null ? null : _tmp_3 != 0;
            final Boolean _tmpIsReplaceable;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfIsReplaceable)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsReplaceable);
            }
            _tmpIsReplaceable = _tmp_4 == null ? null : _tmp_4 != 0;
            final String _tmpLastReset;
            if (_cursor.isNull(_cursorIndexOfLastReset)) {
              _tmpLastReset = null;
            } else {
              _tmpLastReset = _cursor.getString(_cursorIndexOfLastReset);
            }
            final String _tmpHowToCleanURL;
            if (_cursor.isNull(_cursorIndexOfHowToCleanURL)) {
              _tmpHowToCleanURL = null;
            } else {
              _tmpHowToCleanURL = _cursor.getString(_cursorIndexOfHowToCleanURL);
            }
            final String _tmpRelatedProductsURL;
            if (_cursor.isNull(_cursorIndexOfRelatedProductsURL)) {
              _tmpRelatedProductsURL = null;
            } else {
              _tmpRelatedProductsURL = _cursor.getString(_cursorIndexOfRelatedProductsURL);
            }
            final Long _tmpEfficiency;
            if (_cursor.isNull(_cursorIndexOfEfficiency)) {
              _tmpEfficiency = null;
            } else {
              _tmpEfficiency = _cursor.getLong(_cursorIndexOfEfficiency);
            }
            _item = new Filter(_tmpFilterId,_tmpType,_tmpSaturationAlertsEnabled,_tmpInstallationDate,_tmpSaturationAlertsThreshold,_tmpModel,_tmpStatus,_tmpIsResettable,_tmpIsReplaceable,_tmpLastReset,_tmpHowToCleanURL,_tmpRelatedProductsURL,_tmpEfficiency);
            _result.add(_item);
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
