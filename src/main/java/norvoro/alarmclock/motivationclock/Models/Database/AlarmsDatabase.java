/*
 * Lazily builds one Room database file, alarms_database, and hands the same instance to every
 * later caller, with getAlarmDao as the way into its table.
 */
package norvoro.alarmclock.motivationclock.Models.Database;

import android.app.Application;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.alarm.dao.AlarmDao;

/**
 * The app's Room database, one per process. Room finds its implementation, AlarmsDatabase_Impl, by
 * name.
 */
public abstract class AlarmsDatabase extends RoomDatabase {

    public static AlarmsDatabase instance;

    /**
     * The lock keeps two first callers from each building a database. The field is public, and
     * tests close it and set it to null.
     */
    public static synchronized AlarmsDatabase getInstance(Application application) {
        if (instance == null) {
            instance = Room.databaseBuilder(application, AlarmsDatabase.class, "alarms_database").build();
        }
        return instance;
    }

    public abstract AlarmDao getAlarmDao();
}
