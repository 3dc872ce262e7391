/*
 * Stores and reads Device objects in the SQLite table named device, held in a Room database, and
 * maps each Device to a 27-column row and back. Writes use one shared insertion adapter and four
 * reusable delete statements, and each write runs in its own transaction through Room's coroutine
 * executor. Three update methods instead run the DeviceDao interface's default bodies inside a
 * single withTransaction block. Reads come as Flows that re-query on every change to the device
 * table, as one blocking list query, and as two single-row lookups. Composite fields are stored as
 * strings through one Converters instance, which the bind step and every read loop share.
 */
package com.privevo.elica.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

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
import com.privevo.elica.network.model.AutoLightPauseInterval;
import com.privevo.elica.network.model.Configuration;
import com.privevo.elica.network.model.Device;
import com.privevo.elica.network.model.Filter;
import com.privevo.elica.network.model.Group;
import com.privevo.elica.network.model.InstallationType;
import com.privevo.elica.network.model.SnapTimer;
import com.privevo.elica.network.model.TemperatureUnit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements DeviceDao on the RoomDatabase passed to the constructor. Every statement, query and
 * transaction in the class is bound to that one database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceDao_Impl implements DeviceDao {
  // Each write opens a transaction on this database with beginTransaction and closes it with
  // endTransaction. Each Flow registers with this database's invalidation tracking for the device
  // table, which is how it learns to run its query again.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement, which is compiled once and then reused. Bind positions
  // follow the column list in createQuery one for one. Adding or reordering a column means
  // changing the SQL, the bind indices and all five read paths together.
  private final EntityInsertionAdapter<Device> __insertionAdapterOfDevice;

  // The bind step and every read loop use this same instance. A row round-trips only if each toX
  // method returns what the matching fromX method wrote.
  private final Converters __converters = new Converters();

  // Holds one compiled statement that acquire hands out and release takes back. If a caller holds
  // the statement without releasing it, the next acquire has to build a separate statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteDevice;

  // Backs deleteAll. It is acquired and released on each call, just like the other shared
  // statements.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Backs deleteAllFromCloud. Its SQL touches only rows whose isWifiDirect is exactly 0.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllFromCloud;

  // Backs deleteAllFromDirect. Its SQL touches only rows whose isWifiDirect is exactly 1.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllFromDirect;

  // Sets up the insertion adapter and the four delete statements before any call can use them.
  // Each one compiles its SQL only when it is first acquired, so building the DAO does no database
  // work.
  public DeviceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDevice = new EntityInsertionAdapter<Device>(__db) {
      @Override
      public String createQuery() {
        // There are 27 columns and 27 placeholders, and placeholder n takes the value bound at
        // index n. For example, position 26 is isWifiDirect, which always receives 0 or 1. Because
        // of OR REPLACE, a row that collides with a stored key replaces that row instead of
        // aborting the insert.
        return "INSERT OR REPLACE INTO `Device` (`id`,`cuid`,`type`,`code12nc`,`serialNumber`,`iot`,`demo`,`name`,`timeZone`,`purchaseDate`,`prf`,`connected`,`neverConnected`,`dataModelIdx`,`dataModel`,`isLegacy`,`installationType`,`usageFrequency`,`filters`,`autoLightPauseInterval`,`productManualUrl`,`configuration`,`groups`,`snapTimer`,`temperatureUnit`,`isWifiDirect`,`rev`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Device value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getCuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCuid());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        if (value.getCode12nc() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCode12nc());
        }
        if (value.getSerialNumber() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSerialNumber());
        }
        // Maps a nullable Boolean to three states: true binds 1, false binds 0 and null binds
        // NULL. The read paths reverse this, so an unset flag still reads back as null, not false.
        final Integer _tmp;
        if (value.getIot() == null) {
          _tmp = null;
        } else {
          _tmp = value.getIot() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        // Stores demo with the same three-state rule as iot. The reading side treats any non-zero
        // value as true.
        final Integer _tmp_1;
        if (value.getDemo() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getDemo() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
        if (value.getName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getName());
        }
        if (value.getTimeZone() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTimeZone());
        }
        // purchaseDate is bound as a 64-bit integer. A null Long becomes NULL and reads back as
        // null, not 0.
        if (value.getPurchaseDate() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getPurchaseDate());
        }
        if (value.getPrf() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPrf());
        }
        // Stores connected as 1, 0 or NULL. A device whose connection state was never set can
        // therefore be told apart from one stored as disconnected.
        final Integer _tmp_2;
        if (value.getConnected() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getConnected() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_2);
        }
        // Stores neverConnected as a three-state flag, with the same 1, 0 and NULL mapping as
        // connected.
        final Integer _tmp_3;
        if (value.getNeverConnected() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getNeverConnected() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_3);
        }
        // dataModelIdx is a primitive int, so it is always bound and this column never receives
        // NULL from this insert. The read paths depend on that, because they call getInt with no
        // null check.
        stmt.bindLong(14, value.getDataModelIdx());
        // The map is turned into one string by fromDataModel. If the converter returns null,
        // position 15 gets NULL. Whether an empty map is stored as a string or as NULL depends
        // only on that converter.
        final String _tmp_4 = __converters.fromDataModel(value.getDataModel());
        if (_tmp_4 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_4);
        }
        // isLegacy uses the boolean accessor but keeps the three-state null, 0 and 1 mapping.
        final Integer _tmp_5;
        if (value.isLegacy() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.isLegacy() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_5);
        }
        // The installation type is stored as the string produced by fromInstallationType.
        // toInstallationType must accept that same string, and null, when the row is read back.
        final String _tmp_6 = __converters.fromInstallationType(value.getInstallationType());
        if (_tmp_6 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_6);
        }
        // usageFrequency is already a String, so no converter is involved and a null getter binds
        // NULL directly.
        if (value.getUsageFrequency() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getUsageFrequency());
        }
        // The whole filter list goes into a single text column, so filters cannot be queried one
        // by one in SQL. Reads rebuild the list through toFilterList.
        final String _tmp_7 = __converters.fromFilterList(value.getFilters());
        if (_tmp_7 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_7);
        }
        // The interval object is stored as one string in column 20. A null from the converter is
        // bound as NULL.
        final String _tmp_8 = __converters.fromAutoLightPauseInterval(value.getAutoLightPauseInterval());
        if (_tmp_8 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_8);
        }
        if (value.getProductManualUrl() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getProductManualUrl());
        }
        // The Configuration goes into column 22 as one string. The only way to change any part of
        // it is to write the whole Device again.
        final String _tmp_9 = __converters.fromConfiguration(value.getConfiguration());
        if (_tmp_9 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_9);
        }
        // Groups are stored as one string in column 23. The reading side passes the stored text,
        // or null, to toGroupList.
        final String _tmp_10 = __converters.fromGroupList(value.getGroups());
        if (_tmp_10 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_10);
        }
        // The snap timer is written to column 24 through its converter and keeps NULL for a null
        // result.
        final String _tmp_11 = __converters.fromSnapTimer(value.getSnapTimer());
        if (_tmp_11 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_11);
        }
        // The temperature unit is turned into text for column 25. Whatever fromTemperatureUnit
        // returns, including null, decides what is stored.
        final String _tmp_12 = __converters.fromTemperatureUnit(value.getTemperatureUnit());
        if (_tmp_12 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_12);
        }
        // isWifiDirect is a primitive boolean, so every inserted row gets exactly 0 or 1 here. The
        // cloud and direct queries and deletes test exactly 0 and 1, so every row written here
        // falls into one of those two sets.
        final int _tmp_13 = value.isWifiDirect() ? 1 : 0;
        stmt.bindLong(26, _tmp_13);
        // rev is the last of the 27 positions. A null rev binds NULL.
        if (value.getRev() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getRev());
        }
      }
    };
    this.__preparedStmtOfDeleteDevice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches with LIKE, not =. SQLite then treats % and _ in the bound id as wildcards and
        // compares ASCII letters without regard to case, so one call can remove several rows. A
        // null id removes nothing, because NULL LIKE anything is NULL.
        final String _query = "DELETE FROM device WHERE id LIKE ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it removes cloud and direct rows alike.
        final String _query = "DELETE FROM device";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllFromCloud = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes only the rows that the cloud read queries return. Rows with isWifiDirect equal
        // to 1 stay.
        final String _query = "DELETE FROM device where isWifiDirect = 0";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllFromDirect = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Mirrors the cloud delete. Rows with isWifiDirect equal to 0 are left untouched.
        final String _query = "DELETE FROM device where isWifiDirect = 1";
        return _query;
      }
    };
  }

  // Runs on Room's write path with inTransaction set to true, and also opens its own transaction.
  // If the insert throws, setTransactionSuccessful is skipped, endTransaction rolls the row back,
  // and the exception reaches the suspended caller.
  @Override
  public Object insert(final Device device, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Acquires the adapter's statement, binds this device through bind, runs the insert and
          // releases the statement. A key collision replaces the existing row because of OR
          // REPLACE.
          __insertionAdapterOfDevice.insert(device);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // The whole list goes in one transaction. If the third of five devices fails, the first two are
  // rolled back as well. An empty list commits a transaction that changes nothing.
  @Override
  public Object insertAll(final List<Device> devices, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfDevice.insert(devices);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Uses the same statement and the same transaction shape as insertAll. Nothing here sets
  // isWifiDirect, so a device joins the direct rows only if its own flag is already true.
  @Override
  public Object insertAllDirect(final List<Device> devices, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfDevice.insert(devices);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Runs the default updateStatus body from the DeviceDao interface inside one withTransaction
  // block. Calls that body makes on this instance share one transaction, and they are rolled back
  // together if it throws.
  @Override
  public Object updateStatus(final String cuid, final HashMap<String, Integer> newStatus,
      final Boolean connectionStatus, Continuation<? super Device> continuation) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Device>, Object>() {
      @Override
      public Object invoke(Continuation<? super Device> continuation1) {
        // Passes DeviceDao_Impl.this explicitly, because the interface's default body takes its
        // receiver as an ordinary argument. The body must be given continuation1 from the
        // transaction block, not the outer continuation, so that it resumes inside the
        // transaction's context.
        return DeviceDao.DefaultImpls.updateStatus(DeviceDao_Impl.this, cuid, newStatus, connectionStatus, continuation1);
      }
    }, continuation);
  }

  // Runs the interface's default setDirectDevicesToOffline body inside a single transaction opened
  // by withTransaction. The outer continuation is resumed only after that transaction ends.
  @Override
  public Object setDirectDevicesToOffline(Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> continuation1) {
        return DeviceDao.DefaultImpls.setDirectDevicesToOffline(DeviceDao_Impl.this, continuation1);
      }
    }, continuation);
  }

  // Runs the default updateData body with the given list inside one transaction. Any exception it
  // raises rolls back all of its changes and comes back out through the continuation.
  @Override
  public Object updateData(final List<Device> devices, Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> continuation1) {
        return DeviceDao.DefaultImpls.updateData(DeviceDao_Impl.this, devices, continuation1);
      }
    }, continuation);
  }

  // Binds the id before the transaction opens and runs the delete inside it. The finally block
  // ends the transaction and then releases the statement, so the shared slot is returned even if
  // the delete throws.
  @Override
  public Object deleteDevice(final String id, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDevice.acquire();
        int _argIndex = 1;
        // A null id is bound as NULL, which matches no row under LIKE, so the call completes
        // without removing anything.
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        __db.beginTransaction();
        try {
          // The number of rows deleted is returned by executeUpdateDelete and then discarded. The
          // caller gets Unit either way and cannot tell whether any row matched.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteDevice.release(_stmt);
        }
      }
    }, continuation);
  }

  // Empties the device table in one transaction. Every active Flow in this class is invalidated
  // and runs again, returning an empty list or null.
  @Override
  public Object deleteAll(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  // Deletes cloud rows in one transaction. The direct Flow is still notified, because invalidation
  // works per table, not per row.
  @Override
  public Object deleteAllFromCloud(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFromCloud.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllFromCloud.release(_stmt);
        }
      }
    }, continuation);
  }

  // Deletes the direct rows in a transaction of its own. On failure, endTransaction rolls it back
  // before the statement is released.
  @Override
  public Object deleteAllFromDirect(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFromDirect.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllFromDirect.release(_stmt);
        }
      }
    }, continuation);
  }

  // Returns a Flow that runs the query once when collected and again each time Room reports a
  // write to the device table. A write that touches only direct rows also triggers this, so
  // collectors can receive an equal list again. Passing false means each run reads outside a
  // transaction.
  @Override
  public Flow<List<Device>> getAllCloud() {
    final String _sql = "SELECT * FROM device where isWifiDirect = 0";
    // Takes a query with zero arguments from Room's shared pool. It stays in use for as long as
    // the Flow can run again, and it is returned only by finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"device"}, new Callable<List<Device>>() {
      @Override
      public List<Device> call() throws Exception {
        // Runs the pooled statement with no result copying and no cancellation signal. The cursor
        // is then read row by row on the executor thread.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, so the column order of SELECT *
          // does not matter. If any column is missing, an IllegalArgumentException is thrown
          // before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCuid = CursorUtil.getColumnIndexOrThrow(_cursor, "cuid");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfCode12nc = CursorUtil.getColumnIndexOrThrow(_cursor, "code12nc");
          final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
          final int _cursorIndexOfIot = CursorUtil.getColumnIndexOrThrow(_cursor, "iot");
          final int _cursorIndexOfDemo = CursorUtil.getColumnIndexOrThrow(_cursor, "demo");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
          final int _cursorIndexOfPurchaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseDate");
          final int _cursorIndexOfPrf = CursorUtil.getColumnIndexOrThrow(_cursor, "prf");
          final int _cursorIndexOfConnected = CursorUtil.getColumnIndexOrThrow(_cursor, "connected");
          final int _cursorIndexOfNeverConnected = CursorUtil.getColumnIndexOrThrow(_cursor, "neverConnected");
          final int _cursorIndexOfDataModelIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "dataModelIdx");
          final int _cursorIndexOfDataModel = CursorUtil.getColumnIndexOrThrow(_cursor, "dataModel");
          final int _cursorIndexOfIsLegacy = CursorUtil.getColumnIndexOrThrow(_cursor, "isLegacy");
          final int _cursorIndexOfInstallationType = CursorUtil.getColumnIndexOrThrow(_cursor, "installationType");
          final int _cursorIndexOfUsageFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "usageFrequency");
          final int _cursorIndexOfFilters = CursorUtil.getColumnIndexOrThrow(_cursor, "filters");
          final int _cursorIndexOfAutoLightPauseInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "autoLightPauseInterval");
          final int _cursorIndexOfProductManualUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "productManualUrl");
          final int _cursorIndexOfConfiguration = CursorUtil.getColumnIndexOrThrow(_cursor, "configuration");
          final int _cursorIndexOfGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "groups");
          final int _cursorIndexOfSnapTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "snapTimer");
          final int _cursorIndexOfTemperatureUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureUnit");
          final int _cursorIndexOfIsWifiDirect = CursorUtil.getColumnIndexOrThrow(_cursor, "isWifiDirect");
          final int _cursorIndexOfRev = CursorUtil.getColumnIndexOrThrow(_cursor, "rev");
          // Sizes the list from the row count, so adding the rows does not make it grow. An empty
          // result gives an empty list, not null.
          final List<Device> _result = new ArrayList<Device>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Device _item;
            final String _tmpId;
            // For each nullable text column, isNull is checked first so that SQL NULL becomes a
            // Java null and not some other value.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpCuid;
            if (_cursor.isNull(_cursorIndexOfCuid)) {
              _tmpCuid = null;
            } else {
              _tmpCuid = _cursor.getString(_cursorIndexOfCuid);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpCode12nc;
            if (_cursor.isNull(_cursorIndexOfCode12nc)) {
              _tmpCode12nc = null;
            } else {
              _tmpCode12nc = _cursor.getString(_cursorIndexOfCode12nc);
            }
            final String _tmpSerialNumber;
            if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
              _tmpSerialNumber = null;
            } else {
              _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
            }
            // Reads a three-state flag. NULL becomes null, 0 becomes false, and any other integer,
            // such as 1 or 5, becomes true.
            final Boolean _tmpIot;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIot)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIot);
            }
            _tmpIot = _tmp == null ? null : _tmp != 0;
            final Boolean _tmpDemo;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDemo)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfDemo);
            }
            _tmpDemo = _tmp_1 == null ? null : _tmp_1 != 0;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpTimeZone;
            if (_cursor.isNull(_cursorIndexOfTimeZone)) {
              _tmpTimeZone = null;
            } else {
              _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
            }
            // Reads purchaseDate as a Long. It becomes null only when the column holds NULL.
            final Long _tmpPurchaseDate;
            if (_cursor.isNull(_cursorIndexOfPurchaseDate)) {
              _tmpPurchaseDate = null;
            } else {
              _tmpPurchaseDate = _cursor.getLong(_cursorIndexOfPurchaseDate);
            }
            final String _tmpPrf;
            if (_cursor.isNull(_cursorIndexOfPrf)) {
              _tmpPrf = null;
            } else {
              _tmpPrf = _cursor.getString(_cursorIndexOfPrf);
            }
            final Boolean _tmpConnected;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfConnected)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfConnected);
            }
            _tmpConnected = _tmp_2 == null ? null : _tmp_2 != 0;
            final Boolean _tmpNeverConnected;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfNeverConnected)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfNeverConnected);
            }
            _tmpNeverConnected = _tmp_3 == null ? null : _tmp_3 != 0;
            // Reads dataModelIdx with getInt and does not check for NULL. It relies on every
            // insert through bind storing the primitive value.
            final int _tmpDataModelIdx;
            _tmpDataModelIdx = _cursor.getInt(_cursorIndexOfDataModelIdx);
            final HashMap<String, Integer> _tmpDataModel;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDataModel)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfDataModel);
            }
            // The converter is given null for a NULL column and the stored text otherwise.
            // Whatever toDataModel returns for null ends up in the Device.
            _tmpDataModel = __converters.toDataModel(_tmp_4);
            final Boolean _tmpIsLegacy;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfIsLegacy)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsLegacy);
            }
            _tmpIsLegacy = _tmp_5 == null ? null : _tmp_5 != 0;
            final InstallationType _tmpInstallationType;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfInstallationType)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfInstallationType);
            }
            _tmpInstallationType = __converters.toInstallationType(_tmp_6);
            final String _tmpUsageFrequency;
            if (_cursor.isNull(_cursorIndexOfUsageFrequency)) {
              _tmpUsageFrequency = null;
            } else {
              _tmpUsageFrequency = _cursor.getString(_cursorIndexOfUsageFrequency);
            }
            final List<Filter> _tmpFilters;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfFilters)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfFilters);
            }
            // Rebuilds the filter list from its single stored string. If the converter throws, the
            // whole run fails and the cursor is still closed in the finally block.
            _tmpFilters = __converters.toFilterList(_tmp_7);
            final AutoLightPauseInterval _tmpAutoLightPauseInterval;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfAutoLightPauseInterval)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfAutoLightPauseInterval);
            }
            _tmpAutoLightPauseInterval = __converters.toAutoLightPauseInterval(_tmp_8);
            final String _tmpProductManualUrl;
            if (_cursor.isNull(_cursorIndexOfProductManualUrl)) {
              _tmpProductManualUrl = null;
            } else {
              _tmpProductManualUrl = _cursor.getString(_cursorIndexOfProductManualUrl);
            }
            final Configuration _tmpConfiguration;
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfConfiguration)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfConfiguration);
            }
            _tmpConfiguration = __converters.toConfiguration(_tmp_9);
            final List<Group> _tmpGroups;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfGroups)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfGroups);
            }
            _tmpGroups = __converters.toGroupList(_tmp_10);
            final SnapTimer _tmpSnapTimer;
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfSnapTimer)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfSnapTimer);
            }
            _tmpSnapTimer = __converters.toSnapTimer(_tmp_11);
            final TemperatureUnit _tmpTemperatureUnit;
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfTemperatureUnit)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfTemperatureUnit);
            }
            _tmpTemperatureUnit = __converters.toTemperatureUnit(_tmp_12);
            // Reads the flag as a plain int. In this query every matching row has isWifiDirect
            // equal to 0, so the result is always false here.
            final boolean _tmpIsWifiDirect;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfIsWifiDirect);
            _tmpIsWifiDirect = _tmp_13 != 0;
            final String _tmpRev;
            if (_cursor.isNull(_cursorIndexOfRev)) {
              _tmpRev = null;
            } else {
              _tmpRev = _cursor.getString(_cursorIndexOfRev);
            }
            // The 27 arguments must follow the order of the Device constructor's parameters, which
            // is the same order as the column list in the insert SQL. Swapping two arguments of
            // the same type, such as two Strings, would compile but store the data in the wrong
            // fields.
            _item = new Device(_tmpId,_tmpCuid,_tmpType,_tmpCode12nc,_tmpSerialNumber,_tmpIot,_tmpDemo,_tmpName,_tmpTimeZone,_tmpPurchaseDate,_tmpPrf,_tmpConnected,_tmpNeverConnected,_tmpDataModelIdx,_tmpDataModel,_tmpIsLegacy,_tmpInstallationType,_tmpUsageFrequency,_tmpFilters,_tmpAutoLightPauseInterval,_tmpProductManualUrl,_tmpConfiguration,_tmpGroups,_tmpSnapTimer,_tmpTemperatureUnit,_tmpIsWifiDirect,_tmpRev);
            _result.add(_item);
          }
          // Returns a new list on each run. Lists that earlier collectors already received are not
          // changed.
          return _result;
        } finally {
          // Closes the cursor on every run, including when column lookup or a converter throws.
          // The pooled statement stays held because the Flow may run it again.
          _cursor.close();
        }
      }

      // Returns the pooled query only when the Callable is garbage collected. Releasing it after
      // one run would let another caller reuse the statement while this Flow still needs it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns a Flow over the rows whose isWifiDirect is exactly 1. Like the cloud Flow, it runs
  // again on any write to the device table.
  @Override
  public Flow<List<Device>> getAllDirect() {
    // Uses the same SELECT as syncedGetAllDirect, but here the result is observed as it changes
    // instead of read once.
    final String _sql = "SELECT * FROM device where isWifiDirect = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"device"}, new Callable<List<Device>>() {
      @Override
      public List<Device> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Looks up columns by name for each run of the Flow. This cost is paid again every time
          // the table is invalidated.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCuid = CursorUtil.getColumnIndexOrThrow(_cursor, "cuid");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfCode12nc = CursorUtil.getColumnIndexOrThrow(_cursor, "code12nc");
          final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
          final int _cursorIndexOfIot = CursorUtil.getColumnIndexOrThrow(_cursor, "iot");
          final int _cursorIndexOfDemo = CursorUtil.getColumnIndexOrThrow(_cursor, "demo");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
          final int _cursorIndexOfPurchaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseDate");
          final int _cursorIndexOfPrf = CursorUtil.getColumnIndexOrThrow(_cursor, "prf");
          final int _cursorIndexOfConnected = CursorUtil.getColumnIndexOrThrow(_cursor, "connected");
          final int _cursorIndexOfNeverConnected = CursorUtil.getColumnIndexOrThrow(_cursor, "neverConnected");
          final int _cursorIndexOfDataModelIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "dataModelIdx");
          final int _cursorIndexOfDataModel = CursorUtil.getColumnIndexOrThrow(_cursor, "dataModel");
          final int _cursorIndexOfIsLegacy = CursorUtil.getColumnIndexOrThrow(_cursor, "isLegacy");
          final int _cursorIndexOfInstallationType = CursorUtil.getColumnIndexOrThrow(_cursor, "installationType");
          final int _cursorIndexOfUsageFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "usageFrequency");
          final int _cursorIndexOfFilters = CursorUtil.getColumnIndexOrThrow(_cursor, "filters");
          final int _cursorIndexOfAutoLightPauseInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "autoLightPauseInterval");
          final int _cursorIndexOfProductManualUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "productManualUrl");
          final int _cursorIndexOfConfiguration = CursorUtil.getColumnIndexOrThrow(_cursor, "configuration");
          final int _cursorIndexOfGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "groups");
          final int _cursorIndexOfSnapTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "snapTimer");
          final int _cursorIndexOfTemperatureUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureUnit");
          final int _cursorIndexOfIsWifiDirect = CursorUtil.getColumnIndexOrThrow(_cursor, "isWifiDirect");
          final int _cursorIndexOfRev = CursorUtil.getColumnIndexOrThrow(_cursor, "rev");
          // Allocates the list to the cursor's row count. With no direct rows the result is an
          // empty list.
          final List<Device> _result = new ArrayList<Device>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Device _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpCuid;
            if (_cursor.isNull(_cursorIndexOfCuid)) {
              _tmpCuid = null;
            } else {
              _tmpCuid = _cursor.getString(_cursorIndexOfCuid);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpCode12nc;
            if (_cursor.isNull(_cursorIndexOfCode12nc)) {
              _tmpCode12nc = null;
            } else {
              _tmpCode12nc = _cursor.getString(_cursorIndexOfCode12nc);
            }
            final String _tmpSerialNumber;
            if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
              _tmpSerialNumber = null;
            } else {
              _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
            }
            final Boolean _tmpIot;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIot)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIot);
            }
            _tmpIot = _tmp == null ? null : _tmp != 0;
            final Boolean _tmpDemo;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDemo)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfDemo);
            }
            _tmpDemo = _tmp_1 == null ? null : _tmp_1 != 0;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpTimeZone;
            if (_cursor.isNull(_cursorIndexOfTimeZone)) {
              _tmpTimeZone = null;
            } else {
              _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
            }
            final Long _tmpPurchaseDate;
            if (_cursor.isNull(_cursorIndexOfPurchaseDate)) {
              _tmpPurchaseDate = null;
            } else {
              _tmpPurchaseDate = _cursor.getLong(_cursorIndexOfPurchaseDate);
            }
            final String _tmpPrf;
            if (_cursor.isNull(_cursorIndexOfPrf)) {
              _tmpPrf = null;
            } else {
              _tmpPrf = _cursor.getString(_cursorIndexOfPrf);
            }
            final Boolean _tmpConnected;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfConnected)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfConnected);
            }
            _tmpConnected = _tmp_2 == null ? null : _tmp_2 != 0;
            final Boolean _tmpNeverConnected;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfNeverConnected)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfNeverConnected);
            }
            _tmpNeverConnected = _tmp_3 == null ? null : _tmp_3 != 0;
            // The data model index is read as a primitive with no null check. It is the same read
            // that every other path in this class uses.
            final int _tmpDataModelIdx;
            _tmpDataModelIdx = _cursor.getInt(_cursorIndexOfDataModelIdx);
            final HashMap<String, Integer> _tmpDataModel;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDataModel)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfDataModel);
            }
            _tmpDataModel = __converters.toDataModel(_tmp_4);
            final Boolean _tmpIsLegacy;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfIsLegacy)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsLegacy);
            }
            _tmpIsLegacy = _tmp_5 == null ? null : _tmp_5 != 0;
            final InstallationType _tmpInstallationType;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfInstallationType)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfInstallationType);
            }
            _tmpInstallationType = __converters.toInstallationType(_tmp_6);
            final String _tmpUsageFrequency;
            if (_cursor.isNull(_cursorIndexOfUsageFrequency)) {
              _tmpUsageFrequency = null;
            } else {
              _tmpUsageFrequency = _cursor.getString(_cursorIndexOfUsageFrequency);
            }
            final List<Filter> _tmpFilters;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfFilters)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfFilters);
            }
            _tmpFilters = __converters.toFilterList(_tmp_7);
            final AutoLightPauseInterval _tmpAutoLightPauseInterval;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfAutoLightPauseInterval)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfAutoLightPauseInterval);
            }
            _tmpAutoLightPauseInterval = __converters.toAutoLightPauseInterval(_tmp_8);
            final String _tmpProductManualUrl;
            if (_cursor.isNull(_cursorIndexOfProductManualUrl)) {
              _tmpProductManualUrl = null;
            } else {
              _tmpProductManualUrl = _cursor.getString(_cursorIndexOfProductManualUrl);
            }
            final Configuration _tmpConfiguration;
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfConfiguration)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfConfiguration);
            }
            _tmpConfiguration = __converters.toConfiguration(_tmp_9);
            final List<Group> _tmpGroups;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfGroups)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfGroups);
            }
            _tmpGroups = __converters.toGroupList(_tmp_10);
            final SnapTimer _tmpSnapTimer;
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfSnapTimer)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfSnapTimer);
            }
            _tmpSnapTimer = __converters.toSnapTimer(_tmp_11);
            final TemperatureUnit _tmpTemperatureUnit;
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfTemperatureUnit)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfTemperatureUnit);
            }
            _tmpTemperatureUnit = __converters.toTemperatureUnit(_tmp_12);
            final boolean _tmpIsWifiDirect;
            final int _tmp_13;
            // Every row of this query stores 1 here, so the Device always comes back with
            // isWifiDirect true.
            _tmp_13 = _cursor.getInt(_cursorIndexOfIsWifiDirect);
            _tmpIsWifiDirect = _tmp_13 != 0;
            final String _tmpRev;
            if (_cursor.isNull(_cursorIndexOfRev)) {
              _tmpRev = null;
            } else {
              _tmpRev = _cursor.getString(_cursorIndexOfRev);
            }
            _item = new Device(_tmpId,_tmpCuid,_tmpType,_tmpCode12nc,_tmpSerialNumber,_tmpIot,_tmpDemo,_tmpName,_tmpTimeZone,_tmpPurchaseDate,_tmpPrf,_tmpConnected,_tmpNeverConnected,_tmpDataModelIdx,_tmpDataModel,_tmpIsLegacy,_tmpInstallationType,_tmpUsageFrequency,_tmpFilters,_tmpAutoLightPauseInterval,_tmpProductManualUrl,_tmpConfiguration,_tmpGroups,_tmpSnapTimer,_tmpTemperatureUnit,_tmpIsWifiDirect,_tmpRev);
            _result.add(_item);
          }
          // Produces a new list for each emission of the Flow.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the query to Room's pool only once the Flow's Callable can no longer run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocks the calling thread and returns a snapshot list of the direct rows. Unlike getAllDirect,
  // it does not react to later changes.
  @Override
  public List<Device> syncedGetAllDirect() {
    final String _sql = "SELECT * FROM device where isWifiDirect = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Fails if it is called inside a suspending withTransaction block, because a blocking read on
    // that thread could not take part in that transaction.
    __db.assertNotSuspendingTransaction();
    // Runs on the caller's thread. Unless the database was built to allow main-thread queries,
    // Room rejects calling this from the main thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCuid = CursorUtil.getColumnIndexOrThrow(_cursor, "cuid");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCode12nc = CursorUtil.getColumnIndexOrThrow(_cursor, "code12nc");
      final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
      final int _cursorIndexOfIot = CursorUtil.getColumnIndexOrThrow(_cursor, "iot");
      final int _cursorIndexOfDemo = CursorUtil.getColumnIndexOrThrow(_cursor, "demo");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfPurchaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseDate");
      final int _cursorIndexOfPrf = CursorUtil.getColumnIndexOrThrow(_cursor, "prf");
      final int _cursorIndexOfConnected = CursorUtil.getColumnIndexOrThrow(_cursor, "connected");
      final int _cursorIndexOfNeverConnected = CursorUtil.getColumnIndexOrThrow(_cursor, "neverConnected");
      final int _cursorIndexOfDataModelIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "dataModelIdx");
      final int _cursorIndexOfDataModel = CursorUtil.getColumnIndexOrThrow(_cursor, "dataModel");
      final int _cursorIndexOfIsLegacy = CursorUtil.getColumnIndexOrThrow(_cursor, "isLegacy");
      final int _cursorIndexOfInstallationType = CursorUtil.getColumnIndexOrThrow(_cursor, "installationType");
      final int _cursorIndexOfUsageFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "usageFrequency");
      final int _cursorIndexOfFilters = CursorUtil.getColumnIndexOrThrow(_cursor, "filters");
      final int _cursorIndexOfAutoLightPauseInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "autoLightPauseInterval");
      final int _cursorIndexOfProductManualUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "productManualUrl");
      final int _cursorIndexOfConfiguration = CursorUtil.getColumnIndexOrThrow(_cursor, "configuration");
      final int _cursorIndexOfGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "groups");
      final int _cursorIndexOfSnapTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "snapTimer");
      final int _cursorIndexOfTemperatureUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureUnit");
      final int _cursorIndexOfIsWifiDirect = CursorUtil.getColumnIndexOrThrow(_cursor, "isWifiDirect");
      final int _cursorIndexOfRev = CursorUtil.getColumnIndexOrThrow(_cursor, "rev");
      // An empty table, or one with only cloud rows, gives an empty list.
      final List<Device> _result = new ArrayList<Device>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Device _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpCuid;
        if (_cursor.isNull(_cursorIndexOfCuid)) {
          _tmpCuid = null;
        } else {
          _tmpCuid = _cursor.getString(_cursorIndexOfCuid);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpCode12nc;
        if (_cursor.isNull(_cursorIndexOfCode12nc)) {
          _tmpCode12nc = null;
        } else {
          _tmpCode12nc = _cursor.getString(_cursorIndexOfCode12nc);
        }
        final String _tmpSerialNumber;
        if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
          _tmpSerialNumber = null;
        } else {
          _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
        }
        final Boolean _tmpIot;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIot)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIot);
        }
        _tmpIot = _tmp == null ? null : _tmp != 0;
        final Boolean _tmpDemo;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDemo)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfDemo);
        }
        _tmpDemo = _tmp_1 == null ? null : _tmp_1 != 0;
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpTimeZone;
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _tmpTimeZone = null;
        } else {
          _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        }
        final Long _tmpPurchaseDate;
        if (_cursor.isNull(_cursorIndexOfPurchaseDate)) {
          _tmpPurchaseDate = null;
        } else {
          _tmpPurchaseDate = _cursor.getLong(_cursorIndexOfPurchaseDate);
        }
        final String _tmpPrf;
        if (_cursor.isNull(_cursorIndexOfPrf)) {
          _tmpPrf = null;
        } else {
          _tmpPrf = _cursor.getString(_cursorIndexOfPrf);
        }
        final Boolean _tmpConnected;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfConnected)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfConnected);
        }
        _tmpConnected = _tmp_2 == null ? null : _tmp_2 != 0;
        final Boolean _tmpNeverConnected;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfNeverConnected)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfNeverConnected);
        }
        _tmpNeverConnected = _tmp_3 == null ? null : _tmp_3 != 0;
        final int _tmpDataModelIdx;
        _tmpDataModelIdx = _cursor.getInt(_cursorIndexOfDataModelIdx);
        final HashMap<String, Integer> _tmpDataModel;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfDataModel)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfDataModel);
        }
        _tmpDataModel = __converters.toDataModel(_tmp_4);
        final Boolean _tmpIsLegacy;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfIsLegacy)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsLegacy);
        }
        _tmpIsLegacy = _tmp_5 == null ? null : _tmp_5 != 0;
        final InstallationType _tmpInstallationType;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfInstallationType)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfInstallationType);
        }
        _tmpInstallationType = __converters.toInstallationType(_tmp_6);
        final String _tmpUsageFrequency;
        if (_cursor.isNull(_cursorIndexOfUsageFrequency)) {
          _tmpUsageFrequency = null;
        } else {
          _tmpUsageFrequency = _cursor.getString(_cursorIndexOfUsageFrequency);
        }
        final List<Filter> _tmpFilters;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfFilters)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfFilters);
        }
        _tmpFilters = __converters.toFilterList(_tmp_7);
        final AutoLightPauseInterval _tmpAutoLightPauseInterval;
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfAutoLightPauseInterval)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfAutoLightPauseInterval);
        }
        _tmpAutoLightPauseInterval = __converters.toAutoLightPauseInterval(_tmp_8);
        final String _tmpProductManualUrl;
        if (_cursor.isNull(_cursorIndexOfProductManualUrl)) {
          _tmpProductManualUrl = null;
        } else {
          _tmpProductManualUrl = _cursor.getString(_cursorIndexOfProductManualUrl);
        }
        final Configuration _tmpConfiguration;
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfConfiguration)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfConfiguration);
        }
        _tmpConfiguration = __converters.toConfiguration(_tmp_9);
        final List<Group> _tmpGroups;
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfGroups)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfGroups);
        }
        _tmpGroups = __converters.toGroupList(_tmp_10);
        final SnapTimer _tmpSnapTimer;
        final String _tmp_11;
        if (_cursor.isNull(_cursorIndexOfSnapTimer)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getString(_cursorIndexOfSnapTimer);
        }
        _tmpSnapTimer = __converters.toSnapTimer(_tmp_11);
        final TemperatureUnit _tmpTemperatureUnit;
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfTemperatureUnit)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfTemperatureUnit);
        }
        _tmpTemperatureUnit = __converters.toTemperatureUnit(_tmp_12);
        final boolean _tmpIsWifiDirect;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfIsWifiDirect);
        _tmpIsWifiDirect = _tmp_13 != 0;
        final String _tmpRev;
        if (_cursor.isNull(_cursorIndexOfRev)) {
          _tmpRev = null;
        } else {
          _tmpRev = _cursor.getString(_cursorIndexOfRev);
        }
        // Builds one Device per row, passing its arguments in the same order as every other read
        // path.
        _item = new Device(_tmpId,_tmpCuid,_tmpType,_tmpCode12nc,_tmpSerialNumber,_tmpIot,_tmpDemo,_tmpName,_tmpTimeZone,_tmpPurchaseDate,_tmpPrf,_tmpConnected,_tmpNeverConnected,_tmpDataModelIdx,_tmpDataModel,_tmpIsLegacy,_tmpInstallationType,_tmpUsageFrequency,_tmpFilters,_tmpAutoLightPauseInterval,_tmpProductManualUrl,_tmpConfiguration,_tmpGroups,_tmpSnapTimer,_tmpTemperatureUnit,_tmpIsWifiDirect,_tmpRev);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed first, and then the query goes back to the pool at once, because this
      // read runs only once.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a Flow of one Device that emits null whenever no row matches, including after the
  // matching row has been deleted. Because matching uses LIKE, several rows can match. The query
  // has no ORDER BY, so which of them comes first is up to SQLite.
  @Override
  public Flow<Device> getById(final String id) {
    final String _sql = "SELECT * FROM device WHERE id LIKE ?";
    // Acquires a query with one argument slot and binds the id once, before the Flow is built.
    // Every later run reuses that same id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, so under LIKE the Flow always emits null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return CoroutinesRoom.createFlow(__db, false, new String[]{"device"}, new Callable<Device>() {
      @Override
      public Device call() throws Exception {
        // Each invalidation runs the query again, reading outside a transaction and without a
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCuid = CursorUtil.getColumnIndexOrThrow(_cursor, "cuid");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfCode12nc = CursorUtil.getColumnIndexOrThrow(_cursor, "code12nc");
          final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
          final int _cursorIndexOfIot = CursorUtil.getColumnIndexOrThrow(_cursor, "iot");
          final int _cursorIndexOfDemo = CursorUtil.getColumnIndexOrThrow(_cursor, "demo");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
          final int _cursorIndexOfPurchaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseDate");
          final int _cursorIndexOfPrf = CursorUtil.getColumnIndexOrThrow(_cursor, "prf");
          final int _cursorIndexOfConnected = CursorUtil.getColumnIndexOrThrow(_cursor, "connected");
          final int _cursorIndexOfNeverConnected = CursorUtil.getColumnIndexOrThrow(_cursor, "neverConnected");
          final int _cursorIndexOfDataModelIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "dataModelIdx");
          final int _cursorIndexOfDataModel = CursorUtil.getColumnIndexOrThrow(_cursor, "dataModel");
          final int _cursorIndexOfIsLegacy = CursorUtil.getColumnIndexOrThrow(_cursor, "isLegacy");
          final int _cursorIndexOfInstallationType = CursorUtil.getColumnIndexOrThrow(_cursor, "installationType");
          final int _cursorIndexOfUsageFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "usageFrequency");
          final int _cursorIndexOfFilters = CursorUtil.getColumnIndexOrThrow(_cursor, "filters");
          final int _cursorIndexOfAutoLightPauseInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "autoLightPauseInterval");
          final int _cursorIndexOfProductManualUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "productManualUrl");
          final int _cursorIndexOfConfiguration = CursorUtil.getColumnIndexOrThrow(_cursor, "configuration");
          final int _cursorIndexOfGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "groups");
          final int _cursorIndexOfSnapTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "snapTimer");
          final int _cursorIndexOfTemperatureUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureUnit");
          final int _cursorIndexOfIsWifiDirect = CursorUtil.getColumnIndexOrThrow(_cursor, "isWifiDirect");
          final int _cursorIndexOfRev = CursorUtil.getColumnIndexOrThrow(_cursor, "rev");
          final Device _result;
          // Only the first row is read. Any further LIKE matches stay in the cursor and are
          // dropped when it is closed.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpCuid;
            if (_cursor.isNull(_cursorIndexOfCuid)) {
              _tmpCuid = null;
            } else {
              _tmpCuid = _cursor.getString(_cursorIndexOfCuid);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpCode12nc;
            if (_cursor.isNull(_cursorIndexOfCode12nc)) {
              _tmpCode12nc = null;
            } else {
              _tmpCode12nc = _cursor.getString(_cursorIndexOfCode12nc);
            }
            final String _tmpSerialNumber;
            if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
              _tmpSerialNumber = null;
            } else {
              _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
            }
            final Boolean _tmpIot;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIot)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIot);
            }
            _tmpIot = _tmp == null ? null : _tmp != 0;
            final Boolean _tmpDemo;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDemo)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfDemo);
            }
            _tmpDemo = _tmp_1 == null ? null : _tmp_1 != 0;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpTimeZone;
            if (_cursor.isNull(_cursorIndexOfTimeZone)) {
              _tmpTimeZone = null;
            } else {
              _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
            }
            final Long _tmpPurchaseDate;
            if (_cursor.isNull(_cursorIndexOfPurchaseDate)) {
              _tmpPurchaseDate = null;
            } else {
              _tmpPurchaseDate = _cursor.getLong(_cursorIndexOfPurchaseDate);
            }
            final String _tmpPrf;
            if (_cursor.isNull(_cursorIndexOfPrf)) {
              _tmpPrf = null;
            } else {
              _tmpPrf = _cursor.getString(_cursorIndexOfPrf);
            }
            final Boolean _tmpConnected;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfConnected)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfConnected);
            }
            _tmpConnected = _tmp_2 == null ? null : _tmp_2 != 0;
            final Boolean _tmpNeverConnected;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfNeverConnected)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfNeverConnected);
            }
            _tmpNeverConnected = _tmp_3 == null ? null : _tmp_3 != 0;
            final int _tmpDataModelIdx;
            _tmpDataModelIdx = _cursor.getInt(_cursorIndexOfDataModelIdx);
            final HashMap<String, Integer> _tmpDataModel;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDataModel)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfDataModel);
            }
            _tmpDataModel = __converters.toDataModel(_tmp_4);
            final Boolean _tmpIsLegacy;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfIsLegacy)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsLegacy);
            }
            _tmpIsLegacy = _tmp_5 == null ? null : _tmp_5 != 0;
            final InstallationType _tmpInstallationType;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfInstallationType)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfInstallationType);
            }
            _tmpInstallationType = __converters.toInstallationType(_tmp_6);
            final String _tmpUsageFrequency;
            if (_cursor.isNull(_cursorIndexOfUsageFrequency)) {
              _tmpUsageFrequency = null;
            } else {
              _tmpUsageFrequency = _cursor.getString(_cursorIndexOfUsageFrequency);
            }
            final List<Filter> _tmpFilters;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfFilters)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfFilters);
            }
            _tmpFilters = __converters.toFilterList(_tmp_7);
            final AutoLightPauseInterval _tmpAutoLightPauseInterval;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfAutoLightPauseInterval)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfAutoLightPauseInterval);
            }
            _tmpAutoLightPauseInterval = __converters.toAutoLightPauseInterval(_tmp_8);
            final String _tmpProductManualUrl;
            if (_cursor.isNull(_cursorIndexOfProductManualUrl)) {
              _tmpProductManualUrl = null;
            } else {
              _tmpProductManualUrl = _cursor.getString(_cursorIndexOfProductManualUrl);
            }
            final Configuration _tmpConfiguration;
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfConfiguration)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfConfiguration);
            }
            _tmpConfiguration = __converters.toConfiguration(_tmp_9);
            final List<Group> _tmpGroups;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfGroups)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfGroups);
            }
            _tmpGroups = __converters.toGroupList(_tmp_10);
            final SnapTimer _tmpSnapTimer;
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfSnapTimer)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfSnapTimer);
            }
            _tmpSnapTimer = __converters.toSnapTimer(_tmp_11);
            final TemperatureUnit _tmpTemperatureUnit;
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfTemperatureUnit)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfTemperatureUnit);
            }
            _tmpTemperatureUnit = __converters.toTemperatureUnit(_tmp_12);
            final boolean _tmpIsWifiDirect;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfIsWifiDirect);
            _tmpIsWifiDirect = _tmp_13 != 0;
            final String _tmpRev;
            if (_cursor.isNull(_cursorIndexOfRev)) {
              _tmpRev = null;
            } else {
              _tmpRev = _cursor.getString(_cursorIndexOfRev);
            }
            // Builds the Device from the first matching row, using the same 27-argument order as
            // the list readers.
            _result = new Device(_tmpId,_tmpCuid,_tmpType,_tmpCode12nc,_tmpSerialNumber,_tmpIot,_tmpDemo,_tmpName,_tmpTimeZone,_tmpPurchaseDate,_tmpPrf,_tmpConnected,_tmpNeverConnected,_tmpDataModelIdx,_tmpDataModel,_tmpIsLegacy,_tmpInstallationType,_tmpUsageFrequency,_tmpFilters,_tmpAutoLightPauseInterval,_tmpProductManualUrl,_tmpConfiguration,_tmpGroups,_tmpSnapTimer,_tmpTemperatureUnit,_tmpIsWifiDirect,_tmpRev);
          } else {
            // With no matching row the Flow emits null, so collectors must accept a null Device.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed after each run. The bound query stays held until finalize, so the
          // Flow can run it again.
          _cursor.close();
        }
      }

      // Returns the pooled query only when the Flow's Callable becomes unreachable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Suspends until one lookup by cuid finishes, then resumes with the first matching Device or
  // null. Unlike getById it is not observed, so later changes do not reach the caller.
  @Override
  public Object getByCuid(final String cuid, Continuation<? super Device> continuation) {
    // Matches cuid with LIKE, so % and _ in the value act as wildcards and ASCII letters are
    // matched without regard to case.
    final String _sql = "SELECT * FROM device WHERE cuid LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null cuid is bound as NULL and matches no row, so the caller receives null.
    if (cuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cuid);
    }
    // Creates a new signal for each call and hands it to CoroutinesRoom.execute, which ties it to
    // the calling coroutine's cancellation.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false means the lookup runs without opening a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Device>() {
      @Override
      public Device call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCuid = CursorUtil.getColumnIndexOrThrow(_cursor, "cuid");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfCode12nc = CursorUtil.getColumnIndexOrThrow(_cursor, "code12nc");
          final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
          final int _cursorIndexOfIot = CursorUtil.getColumnIndexOrThrow(_cursor, "iot");
          final int _cursorIndexOfDemo = CursorUtil.getColumnIndexOrThrow(_cursor, "demo");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
          final int _cursorIndexOfPurchaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseDate");
          final int _cursorIndexOfPrf = CursorUtil.getColumnIndexOrThrow(_cursor, "prf");
          final int _cursorIndexOfConnected = CursorUtil.getColumnIndexOrThrow(_cursor, "connected");
          final int _cursorIndexOfNeverConnected = CursorUtil.getColumnIndexOrThrow(_cursor, "neverConnected");
          final int _cursorIndexOfDataModelIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "dataModelIdx");
          final int _cursorIndexOfDataModel = CursorUtil.getColumnIndexOrThrow(_cursor, "dataModel");
          final int _cursorIndexOfIsLegacy = CursorUtil.getColumnIndexOrThrow(_cursor, "isLegacy");
          final int _cursorIndexOfInstallationType = CursorUtil.getColumnIndexOrThrow(_cursor, "installationType");
          final int _cursorIndexOfUsageFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "usageFrequency");
          final int _cursorIndexOfFilters = CursorUtil.getColumnIndexOrThrow(_cursor, "filters");
          final int _cursorIndexOfAutoLightPauseInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "autoLightPauseInterval");
          final int _cursorIndexOfProductManualUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "productManualUrl");
          final int _cursorIndexOfConfiguration = CursorUtil.getColumnIndexOrThrow(_cursor, "configuration");
          final int _cursorIndexOfGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "groups");
          final int _cursorIndexOfSnapTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "snapTimer");
          final int _cursorIndexOfTemperatureUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureUnit");
          final int _cursorIndexOfIsWifiDirect = CursorUtil.getColumnIndexOrThrow(_cursor, "isWifiDirect");
          final int _cursorIndexOfRev = CursorUtil.getColumnIndexOrThrow(_cursor, "rev");
          final Device _result;
          // Reads only the first row the cursor returns. If a pattern matches several devices, the
          // others are ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpCuid;
            if (_cursor.isNull(_cursorIndexOfCuid)) {
              _tmpCuid = null;
            } else {
              _tmpCuid = _cursor.getString(_cursorIndexOfCuid);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpCode12nc;
            if (_cursor.isNull(_cursorIndexOfCode12nc)) {
              _tmpCode12nc = null;
            } else {
              _tmpCode12nc = _cursor.getString(_cursorIndexOfCode12nc);
            }
            final String _tmpSerialNumber;
            if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
              _tmpSerialNumber = null;
            } else {
              _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
            }
            final Boolean _tmpIot;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIot)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIot);
            }
            _tmpIot = _tmp == null ? null : _tmp != 0;
            final Boolean _tmpDemo;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDemo)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfDemo);
            }
            _tmpDemo = _tmp_1 == null ? null : _tmp_1 != 0;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpTimeZone;
            if (_cursor.isNull(_cursorIndexOfTimeZone)) {
              _tmpTimeZone = null;
            } else {
              _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
            }
            final Long _tmpPurchaseDate;
            if (_cursor.isNull(_cursorIndexOfPurchaseDate)) {
              _tmpPurchaseDate = null;
            } else {
              _tmpPurchaseDate = _cursor.getLong(_cursorIndexOfPurchaseDate);
            }
            final String _tmpPrf;
            if (_cursor.isNull(_cursorIndexOfPrf)) {
              _tmpPrf = null;
            } else {
              _tmpPrf = _cursor.getString(_cursorIndexOfPrf);
            }
            final Boolean _tmpConnected;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfConnected)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfConnected);
            }
            _tmpConnected = _tmp_2 == null ? null : _tmp_2 != 0;
            final Boolean _tmpNeverConnected;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfNeverConnected)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfNeverConnected);
            }
            _tmpNeverConnected = _tmp_3 == null ? null : _tmp_3 != 0;
            final int _tmpDataModelIdx;
            _tmpDataModelIdx = _cursor.getInt(_cursorIndexOfDataModelIdx);
            final HashMap<String, Integer> _tmpDataModel;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDataModel)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfDataModel);
            }
            // The stored data-model text, or null, goes through the same converter used by the
            // list queries.
            _tmpDataModel = __converters.toDataModel(_tmp_4);
            final Boolean _tmpIsLegacy;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfIsLegacy)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsLegacy);
            }
            _tmpIsLegacy = _tmp_5 == null ? null : _tmp_5 != 0;
            final InstallationType _tmpInstallationType;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfInstallationType)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfInstallationType);
            }
            _tmpInstallationType = __converters.toInstallationType(_tmp_6);
            final String _tmpUsageFrequency;
            if (_cursor.isNull(_cursorIndexOfUsageFrequency)) {
              _tmpUsageFrequency = null;
            } else {
              _tmpUsageFrequency = _cursor.getString(_cursorIndexOfUsageFrequency);
            }
            final List<Filter> _tmpFilters;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfFilters)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfFilters);
            }
            _tmpFilters = __converters.toFilterList(_tmp_7);
            final AutoLightPauseInterval _tmpAutoLightPauseInterval;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfAutoLightPauseInterval)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfAutoLightPauseInterval);
            }
            _tmpAutoLightPauseInterval = __converters.toAutoLightPauseInterval(_tmp_8);
            final String _tmpProductManualUrl;
            if (_cursor.isNull(_cursorIndexOfProductManualUrl)) {
              _tmpProductManualUrl = null;
            } else {
              _tmpProductManualUrl = _cursor.getString(_cursorIndexOfProductManualUrl);
            }
            final Configuration _tmpConfiguration;
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfConfiguration)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfConfiguration);
            }
            _tmpConfiguration = __converters.toConfiguration(_tmp_9);
            final List<Group> _tmpGroups;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfGroups)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfGroups);
            }
            _tmpGroups = __converters.toGroupList(_tmp_10);
            final SnapTimer _tmpSnapTimer;
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfSnapTimer)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfSnapTimer);
            }
            _tmpSnapTimer = __converters.toSnapTimer(_tmp_11);
            final TemperatureUnit _tmpTemperatureUnit;
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfTemperatureUnit)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfTemperatureUnit);
            }
            _tmpTemperatureUnit = __converters.toTemperatureUnit(_tmp_12);
            final boolean _tmpIsWifiDirect;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfIsWifiDirect);
            _tmpIsWifiDirect = _tmp_13 != 0;
            final String _tmpRev;
            if (_cursor.isNull(_cursorIndexOfRev)) {
              _tmpRev = null;
            } else {
              _tmpRev = _cursor.getString(_cursorIndexOfRev);
            }
            // Builds the Device with the constructor order shared by every reader in this class.
            _result = new Device(_tmpId,_tmpCuid,_tmpType,_tmpCode12nc,_tmpSerialNumber,_tmpIot,_tmpDemo,_tmpName,_tmpTimeZone,_tmpPurchaseDate,_tmpPrf,_tmpConnected,_tmpNeverConnected,_tmpDataModelIdx,_tmpDataModel,_tmpIsLegacy,_tmpInstallationType,_tmpUsageFrequency,_tmpFilters,_tmpAutoLightPauseInterval,_tmpProductManualUrl,_tmpConfiguration,_tmpGroups,_tmpSnapTimer,_tmpTemperatureUnit,_tmpIsWifiDirect,_tmpRev);
          } else {
            // Resumes the caller with null when nothing matches.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The query goes back to the pool straight after this single run, because nothing can
          // run it again.
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns an empty list, so this DAO asks the database for no converter instances. The
  // Converters object it uses is created in the field near the top of the class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
