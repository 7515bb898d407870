/*
 * Opens alarms_table through Room's RoomOpenHelper. createAllTables builds the schema on a fresh
 * file, and onOpen hooks up the invalidation tracker so observers see writes. getAlarmDao hands
 * out one AlarmDaoImpl bound to this database.
 */
package norvoro.alarmclock.motivationclock.Models.Database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.alarm.dao.AlarmDao;
import app.alarm.dao.AlarmDaoImpl;

import java.util.HashMap;
import java.util.Set;

/**
 * Room's implementation of AlarmsDatabase: alarms_table holds the columns AlarmDaoImpl binds and
 * reads, with the wur_, ra_ and as_ groups nullable.
 */
public final class AlarmsDatabase_Impl extends AlarmsDatabase {

    public volatile AlarmDao _alarmDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1, which the open helper compares with the file's stored version to
        // choose between creating and upgrading.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // alarmId is the autoincrement key and id is a separate NOT NULL column, and
                // AlarmDaoImpl's bindings must use these column names exactly.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `alarms_table` (`alarmId` INTEGER PRIMARY KEY AUTOINCREMENT, `isActive` INTEGER NOT NULL, `actionStatement` TEXT, `id` INTEGER NOT NULL, `hour` INTEGER NOT NULL, `min` INTEGER NOT NULL, `timeInMilliSeconds` INTEGER NOT NULL, `wur_id` INTEGER, `wur_image` INTEGER, `wur_title` TEXT, `wur_description` TEXT, `ra_everyday` INTEGER, `ra_never` INTEGER, `ra_monday` INTEGER, `ra_tuesday` INTEGER, `ra_wednesday` INTEGER, `ra_thursday` INTEGER, `ra_friday` INTEGER, `ra_saturday` INTEGER, `ra_sunday` INTEGER, `as_volume` INTEGER, `as_vibration` INTEGER, `as_ringtone_name` TEXT, `position` INTEGER)");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Removes every stored alarm when Room calls it.
                _db.execSQL("DROP TABLE IF EXISTS `alarms_table`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Without this the list's LiveData never sees a write.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
            }
        }, "alarms_table", "alarms_table");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // With empty maps there are no shadow tables or views, so alarms_table is the only table
        // watched for change notifications.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "alarms_table");
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread. The delete runs in a transaction, and
        // endTransaction in finally always releases it even when the delete fails.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `alarms_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public AlarmDao getAlarmDao() {
        // Built on the first call and reused after that, and volatile makes the stored reference
        // visible to other threads.
        if (_alarmDao == null) {
            _alarmDao = new AlarmDaoImpl(this);
        }
        return _alarmDao;
    }
}
