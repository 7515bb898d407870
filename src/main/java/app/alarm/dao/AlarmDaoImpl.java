/*
 * Maps Alarm objects to rows of alarms_table and back through Room. The constructor builds three
 * statement adapters: insert, delete by alarmId and update by alarmId. Their bind methods flatten
 * an Alarm and its three nested objects (ringtone, repeat days, sound) into numbered parameters.
 * getAlarms reads every row and rebuilds Alarm objects from the same column layout, so a field
 * added to Alarm needs matching changes in both SQL column lists, both insert and update bind
 * methods, and the cursor mapping. A nested object comes back null only when all of its columns
 * are NULL.
 */
package app.alarm.dao;

import app.alarm.model.Alarm;
import app.alarm.model.AlarmSound;
import app.alarm.model.RepeatDays;
import app.alarm.model.Ringtone;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds the database and three reusable statement adapters; writes go through the adapters' bind
 * methods and the only read is getAlarms.
 */
public final class AlarmDaoImpl implements AlarmDao {

    /**
     * Used by getAlarms both to run the query and to reach the invalidation tracker that refreshes
     * its LiveData.
     */
    public final RoomDatabase database;
    /**
     * createQuery supplies the insert SQL and bind fills its 24 parameters from one Alarm.
     */
    public final EntityInsertionAdapter<Alarm> insertAdapter;
    /**
     * Deletes by key alone; only alarmId is bound, so the rest of the Alarm passed in has no
     * effect on which row is removed.
     */
    public final EntityDeletionOrUpdateAdapter<Alarm> deleteAdapter;
    /**
     * Rewrites all 24 columns of the row whose alarmId matches, using the insert's parameter
     * layout plus a 25th parameter for the WHERE clause.
     */
    public final EntityDeletionOrUpdateAdapter<Alarm> updateAdapter;

    /**
     * Only stores the database and creates the three adapters around it; no query runs here.
     */
    public AlarmDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new EntityInsertionAdapter<Alarm>(__db) {
            @Override
            public String createQuery() {
                // The column order fixes the parameter numbers used by bind: 1 is alarmId, 2
                // isActive, 3 actionStatement, and so on up to 24 for position. nullif(?, 0)
                // stores NULL in place of an alarmId of 0, so an Alarm whose alarmId is still 0 is
                // not written with key 0. OR ABORT makes a constraint conflict fail the statement
                // instead of replacing an existing row.
                return "INSERT OR ABORT INTO `alarms_table` (`alarmId`,`isActive`,`actionStatement`,`id`,`hour`,`min`,`timeInMilliSeconds`,`wur_id`,`wur_image`,`wur_title`,`wur_description`,`ra_everyday`,`ra_never`,`ra_monday`,`ra_tuesday`,`ra_wednesday`,`ra_thursday`,`ra_friday`,`ra_saturday`,`ra_sunday`,`as_volume`,`as_vibration`,`as_ringtone_name`,`position`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Alarm value) {
                // The raw id is bound here; the nullif in the SQL, not this line, turns 0 into
                // NULL.
                statement.bindLong(1, value.alarmId);
                final int _tmp;
                // The column is filled from isEnabled(), and reads assign the enabled field
                // directly.
                _tmp = value.isEnabled() ? 1 : 0;
                statement.bindLong(2, _tmp);
                // Nullable text gets an explicit bindNull; label, ringtone title and description,
                // and the sound's ringtoneUri all follow this pattern.
                if (value.label == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.label);
                }
                // id, hour and minute are bound as they are, with no range check, so an
                // out-of-range hour reaches the table unchanged.
                statement.bindLong(4, value.id);
                statement.bindLong(5, value.hour);
                statement.bindLong(6, value.minute);
                // Stores whatever getTime() returns. Reads put the stored value straight into
                // time without calling anything.
                statement.bindLong(7, value.getTime());
                // The ringtone is flattened into the four wur_ columns, 8 to 11. When it is null
                // all four are bound NULL, which is exactly the case getAlarms reads back as a
                // null ringtone.
                final Ringtone wur = value.ringtone;
                if (wur != null) {
                    statement.bindLong(8, wur.id);
                    statement.bindLong(9, wur.image);
                    if (wur.title == null) {
                        statement.bindNull(10);
                    } else {
                        statement.bindString(10, wur.title);
                    }
                    if (wur.description == null) {
                        statement.bindNull(11);
                    } else {
                        statement.bindString(11, wur.description);
                    }
                } else {
                    statement.bindNull(8);
                    statement.bindNull(9);
                    statement.bindNull(10);
                    statement.bindNull(11);
                }
                // Repeat days fill columns 12 to 20 as 1 or 0. Columns 12 and 13 come from
                // isEveryday() and isNever(), while the seven weekday columns come straight from
                // the fields; getAlarms writes columns 12 and 13 back into the everyday and never
                // fields directly. Example: monday true and every other day false gives 1 in
                // column 14 and 0 in columns 15 to 20, with 12 and 13 set by the two methods.
                final RepeatDays ra = value.repeatDays;
                if (ra != null) {
                    final int _tmp_1;
                    _tmp_1 = ra.isEveryday() ? 1 : 0;
                    statement.bindLong(12, _tmp_1);
                    final int _tmp_2;
                    _tmp_2 = ra.isNever() ? 1 : 0;
                    statement.bindLong(13, _tmp_2);
                    final int _tmp_3;
                    _tmp_3 = ra.monday ? 1 : 0;
                    statement.bindLong(14, _tmp_3);
                    final int _tmp_4;
                    _tmp_4 = ra.tuesday ? 1 : 0;
                    statement.bindLong(15, _tmp_4);
                    final int _tmp_5;
                    _tmp_5 = ra.wednesday ? 1 : 0;
                    statement.bindLong(16, _tmp_5);
                    final int _tmp_6;
                    _tmp_6 = ra.thursday ? 1 : 0;
                    statement.bindLong(17, _tmp_6);
                    final int _tmp_7;
                    _tmp_7 = ra.friday ? 1 : 0;
                    statement.bindLong(18, _tmp_7);
                    final int _tmp_8;
                    _tmp_8 = ra.saturday ? 1 : 0;
                    statement.bindLong(19, _tmp_8);
                    final int _tmp_9;
                    _tmp_9 = ra.sunday ? 1 : 0;
                    statement.bindLong(20, _tmp_9);
                } else {
                    // A null RepeatDays leaves all nine columns NULL, so it reads back as null
                    // rather than as an object with every day false.
                    statement.bindNull(12);
                    statement.bindNull(13);
                    statement.bindNull(14);
                    statement.bindNull(15);
                    statement.bindNull(16);
                    statement.bindNull(17);
                    statement.bindNull(18);
                    statement.bindNull(19);
                    statement.bindNull(20);
                }
                // Sound fields map onto the as_ columns and position: id into as_volume, enabled
                // into as_vibration, ringtoneUri into as_ringtone_name and ringtoneIndex into
                // position.
                final AlarmSound as = value.sound;
                if (as != null) {
                    statement.bindLong(21, as.id);
                    final int _tmp_10;
                    _tmp_10 = as.enabled ? 1 : 0;
                    statement.bindLong(22, _tmp_10);
                    if (as.ringtoneUri == null) {
                        statement.bindNull(23);
                    } else {
                        statement.bindString(23, as.ringtoneUri);
                    }
                    statement.bindLong(24, as.ringtoneIndex);
                } else {
                    // A null sound clears columns 21 to 24, the case getAlarms maps back to a null
                    // sound.
                    statement.bindNull(21);
                    statement.bindNull(22);
                    statement.bindNull(23);
                    statement.bindNull(24);
                }
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Alarm>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `alarms_table` WHERE `alarmId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Alarm value) {
                // Binds the single placeholder; if no row holds this alarmId the delete changes
                // nothing.
                statement.bindLong(1, value.alarmId);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Alarm>(__db) {
            @Override
            public String createQuery() {
                // Sets every column, alarmId included, to the Alarm's current values, and the 25th
                // placeholder in the WHERE clause picks the row. OR ABORT fails the statement on a
                // constraint conflict instead of overwriting.
                return "UPDATE OR ABORT `alarms_table` SET `alarmId` = ?,`isActive` = ?,`actionStatement` = ?,`id` = ?,`hour` = ?,`min` = ?,`timeInMilliSeconds` = ?,`wur_id` = ?,`wur_image` = ?,`wur_title` = ?,`wur_description` = ?,`ra_everyday` = ?,`ra_never` = ?,`ra_monday` = ?,`ra_tuesday` = ?,`ra_wednesday` = ?,`ra_thursday` = ?,`ra_friday` = ?,`ra_saturday` = ?,`ra_sunday` = ?,`as_volume` = ?,`as_vibration` = ?,`as_ringtone_name` = ?,`position` = ? WHERE `alarmId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Alarm value) {
                // Parameters 1 to 24 are bound exactly as in the insert adapter, so a change to
                // one bind method must be mirrored in the other and in both SQL column lists.
                statement.bindLong(1, value.alarmId);
                final int _tmp;
                _tmp = value.isEnabled() ? 1 : 0;
                statement.bindLong(2, _tmp);
                if (value.label == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.label);
                }
                statement.bindLong(4, value.id);
                statement.bindLong(5, value.hour);
                statement.bindLong(6, value.minute);
                statement.bindLong(7, value.getTime());
                final Ringtone wur = value.ringtone;
                if (wur != null) {
                    statement.bindLong(8, wur.id);
                    statement.bindLong(9, wur.image);
                    if (wur.title == null) {
                        statement.bindNull(10);
                    } else {
                        statement.bindString(10, wur.title);
                    }
                    if (wur.description == null) {
                        statement.bindNull(11);
                    } else {
                        statement.bindString(11, wur.description);
                    }
                } else {
                    statement.bindNull(8);
                    statement.bindNull(9);
                    statement.bindNull(10);
                    statement.bindNull(11);
                }
                final RepeatDays ra = value.repeatDays;
                if (ra != null) {
                    final int _tmp_1;
                    _tmp_1 = ra.isEveryday() ? 1 : 0;
                    statement.bindLong(12, _tmp_1);
                    final int _tmp_2;
                    _tmp_2 = ra.isNever() ? 1 : 0;
                    statement.bindLong(13, _tmp_2);
                    final int _tmp_3;
                    _tmp_3 = ra.monday ? 1 : 0;
                    statement.bindLong(14, _tmp_3);
                    final int _tmp_4;
                    _tmp_4 = ra.tuesday ? 1 : 0;
                    statement.bindLong(15, _tmp_4);
                    final int _tmp_5;
                    _tmp_5 = ra.wednesday ? 1 : 0;
                    statement.bindLong(16, _tmp_5);
                    final int _tmp_6;
                    _tmp_6 = ra.thursday ? 1 : 0;
                    statement.bindLong(17, _tmp_6);
                    final int _tmp_7;
                    _tmp_7 = ra.friday ? 1 : 0;
                    statement.bindLong(18, _tmp_7);
                    final int _tmp_8;
                    _tmp_8 = ra.saturday ? 1 : 0;
                    statement.bindLong(19, _tmp_8);
                    final int _tmp_9;
                    _tmp_9 = ra.sunday ? 1 : 0;
                    statement.bindLong(20, _tmp_9);
                } else {
                    statement.bindNull(12);
                    statement.bindNull(13);
                    statement.bindNull(14);
                    statement.bindNull(15);
                    statement.bindNull(16);
                    statement.bindNull(17);
                    statement.bindNull(18);
                    statement.bindNull(19);
                    statement.bindNull(20);
                }
                final AlarmSound as = value.sound;
                if (as != null) {
                    statement.bindLong(21, as.id);
                    final int _tmp_10;
                    _tmp_10 = as.enabled ? 1 : 0;
                    statement.bindLong(22, _tmp_10);
                    if (as.ringtoneUri == null) {
                        statement.bindNull(23);
                    } else {
                        statement.bindString(23, as.ringtoneUri);
                    }
                    statement.bindLong(24, as.ringtoneIndex);
                } else {
                    statement.bindNull(21);
                    statement.bindNull(22);
                    statement.bindNull(23);
                    statement.bindNull(24);
                }
                // Binds alarmId again for the WHERE clause, so the row updated is the one holding
                // the Alarm's current alarmId; parameter 1 writes that same value back, leaving
                // the key unchanged.
                statement.bindLong(25, value.alarmId);
            }
        };
    }

    /**
     * Returns a LiveData that runs the query while observed and reruns it whenever Room's
     * invalidation tracker reports a write to alarms_table, so observers get a fresh list after
     * each insert, update or delete through the adapters. Each run builds new Alarm objects. The
     * list is empty, never null, when the table has no rows.
     */
    public LiveData<List<Alarm>> getAlarms() {
        // No WHERE or ORDER BY, so every row is returned, in whatever order SQLite yields them.
        final String _sql = "SELECT * FROM alarms_table ";
        // A pooled query with zero bind arguments, shared by every run of call() and handed back
        // to the pool in finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table array names what the tracker watches; false means call() is not wrapped in a
        // transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"alarms_table"}, false, new Callable<List<Alarm>>() {
            // Hands the pooled query back once the callable is collected
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public List<Alarm> call() throws Exception {
                // A null cancellation signal means the query cannot be cancelled once started.
                final Cursor _cursor = AlarmDaoImpl.this.database.query(_statement, null);
                try {
                    // Column indexes are looked up by name once per run and reused for every row.
                    final int _cursorIndexOfAlarmId = CursorUtil.getColumnIndex(_cursor, "alarmId");
                    final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndex(_cursor, "isActive");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "actionStatement");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
                    final int _cursorIndexOfHour = CursorUtil.getColumnIndex(_cursor, "hour");
                    final int _cursorIndexOfMin = CursorUtil.getColumnIndex(_cursor, "min");
                    final int _cursorIndexOfTimeInMillis = CursorUtil.getColumnIndex(_cursor, "timeInMilliSeconds");
                    final int _cursorIndexOfSelectedRingtoneId = CursorUtil.getColumnIndex(_cursor, "wur_id");
                    final int _cursorIndexOfImage = CursorUtil.getColumnIndex(_cursor, "wur_image");
                    final int _cursorIndexOfTitle_1 = CursorUtil.getColumnIndex(_cursor, "wur_title");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(_cursor, "wur_description");
                    final int _cursorIndexOfIsEveryday = CursorUtil.getColumnIndex(_cursor, "ra_everyday");
                    final int _cursorIndexOfIsNever = CursorUtil.getColumnIndex(_cursor, "ra_never");
                    final int _cursorIndexOfIsMonday = CursorUtil.getColumnIndex(_cursor, "ra_monday");
                    final int _cursorIndexOfIsTuesday = CursorUtil.getColumnIndex(_cursor, "ra_tuesday");
                    final int _cursorIndexOfIsWednesday = CursorUtil.getColumnIndex(_cursor, "ra_wednesday");
                    final int _cursorIndexOfIsThursday = CursorUtil.getColumnIndex(_cursor, "ra_thursday");
                    final int _cursorIndexOfIsFriday = CursorUtil.getColumnIndex(_cursor, "ra_friday");

                    final int _cursorIndexOfIsSaturday = CursorUtil.getColumnIndex(_cursor, "ra_saturday");
                    final int _cursorIndexOfIsSunday = CursorUtil.getColumnIndex(_cursor, "ra_sunday");
                    final int _cursorIndexOfVolume = CursorUtil.getColumnIndex(_cursor, "as_volume");
                    final int _cursorIndexOfIsVibration = CursorUtil.getColumnIndex(_cursor, "as_vibration");
                    final int _cursorIndexOfRingtoneName = CursorUtil.getColumnIndex(_cursor, "as_ringtone_name");
                    final int _cursorIndexOfPosition = CursorUtil.getColumnIndex(_cursor, "position");
                    // Sized from the row count so filling it does not resize the list.
                    final List<Alarm> _result = new ArrayList<Alarm>(_cursor.getCount());
                    // The cursor starts before the first row, so each row is visited once and an
                    // empty result skips the loop.
                    while(_cursor.moveToNext()) {
                        final Alarm _item;
                        final Ringtone _tmpWur;
                        // Rebuilds the ringtone only if at least one of its four columns is
                        // non-NULL. A row written with a null ringtone therefore yields null here,
                        // while a ringtone with null title and description still comes back as an
                        // object because id and image were bound as numbers.
                        if (_cursor.isNull(_cursorIndexOfSelectedRingtoneId) && _cursor.isNull(_cursorIndexOfImage) && _cursor.isNull(_cursorIndexOfTitle_1) && _cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpWur = null;
                        } else {
                            _tmpWur = new Ringtone();
                            _tmpWur.id = _cursor.getInt(_cursorIndexOfSelectedRingtoneId);
                            _tmpWur.image = _cursor.getInt(_cursorIndexOfImage);
                            _tmpWur.title = _cursor.getString(_cursorIndexOfTitle_1);
                            _tmpWur.description = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final RepeatDays _tmpRa;
                        if (_cursor.isNull(_cursorIndexOfIsEveryday) && _cursor.isNull(_cursorIndexOfIsNever) && _cursor.isNull(_cursorIndexOfIsMonday) && _cursor.isNull(_cursorIndexOfIsTuesday) && _cursor.isNull(_cursorIndexOfIsWednesday) && _cursor.isNull(_cursorIndexOfIsThursday) && _cursor.isNull(_cursorIndexOfIsFriday) && _cursor.isNull(_cursorIndexOfIsSaturday) && _cursor.isNull(_cursorIndexOfIsSunday)) {
                            _tmpRa = null;
                        } else {
                            _tmpRa = new RepeatDays();
                            final boolean _tmp_1;
                            // Booleans were stored as 1 or 0, so any nonzero value reads as true.
                            _tmp_1 = _cursor.getInt(_cursorIndexOfIsEveryday) != 0;
                            _tmpRa.everyday = _tmp_1;
                            final boolean _tmp_2;
                            _tmp_2 = _cursor.getInt(_cursorIndexOfIsNever) != 0;
                            _tmpRa.never = _tmp_2;
                            final boolean _tmp_3;
                            _tmp_3 = _cursor.getInt(_cursorIndexOfIsMonday) != 0;
                            _tmpRa.monday = _tmp_3;
                            final boolean _tmp_4;
                            _tmp_4 = _cursor.getInt(_cursorIndexOfIsTuesday) != 0;
                            _tmpRa.tuesday = _tmp_4;
                            final boolean _tmp_5;
                            _tmp_5 = _cursor.getInt(_cursorIndexOfIsWednesday) != 0;
                            _tmpRa.wednesday = _tmp_5;
                            final boolean _tmp_6;
                            _tmp_6 = _cursor.getInt(_cursorIndexOfIsThursday) != 0;
                            _tmpRa.thursday = _tmp_6;
                            final boolean _tmp_7;
                            _tmp_7 = _cursor.getInt(_cursorIndexOfIsFriday) != 0;
                            _tmpRa.friday = _tmp_7;
                            final boolean _tmp_8;
                            _tmp_8 = _cursor.getInt(_cursorIndexOfIsSaturday) != 0;
                            _tmpRa.saturday = _tmp_8;
                            final boolean _tmp_9;
                            _tmp_9 = _cursor.getInt(_cursorIndexOfIsSunday) != 0;
                            _tmpRa.sunday = _tmp_9;
                        }
                        final AlarmSound _tmpAs;
                        // The same all-NULL rule applies to the sound: it is null only when
                        // as_volume, as_vibration, as_ringtone_name and position are all NULL.
                        if (_cursor.isNull(_cursorIndexOfVolume) && _cursor.isNull(_cursorIndexOfIsVibration) && _cursor.isNull(_cursorIndexOfRingtoneName) && _cursor.isNull(_cursorIndexOfPosition)) {
                            _tmpAs = null;
                        } else {
                            _tmpAs = new AlarmSound();
                            // as_volume holds the sound's id, matching the column it was bound to
                            // on write.
                            _tmpAs.id = _cursor.getInt(_cursorIndexOfVolume);
                            final boolean _tmp_10;
                            _tmp_10 = _cursor.getInt(_cursorIndexOfIsVibration) != 0;
                            _tmpAs.enabled = _tmp_10;
                            _tmpAs.ringtoneUri = _cursor.getString(_cursorIndexOfRingtoneName);
                            _tmpAs.ringtoneIndex = _cursor.getInt(_cursorIndexOfPosition);
                        }
                        _item = new Alarm();
                        _item.alarmId = _cursor.getInt(_cursorIndexOfAlarmId);
                        final boolean _tmp_11;
                        // isActive goes straight into the enabled field, not through isEnabled()
                        // or a setter.
                        _tmp_11 = _cursor.getInt(_cursorIndexOfIsEnabled) != 0;
                        _item.enabled = _tmp_11;
                        _item.ringtone = _tmpWur;
                        _item.repeatDays = _tmpRa;
                        _item.sound = _tmpAs;
                        // label is read from actionStatement, the column parameter 3 writes.
                        _item.label = _cursor.getString(_cursorIndexOfTitle);
                        _item.id = _cursor.getInt(_cursorIndexOfId);
                        _item.hour = _cursor.getInt(_cursorIndexOfHour);
                        _item.minute = _cursor.getInt(_cursorIndexOfMin);
                        // Loaded as stored. It is not recomputed from hour and minute here.
                        _item.time = _cursor.getLong(_cursorIndexOfTimeInMillis);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in finally so an exception while mapping a row does not leave the
                    // cursor open.
                    _cursor.close();
                }
            }
        });
    }
}
