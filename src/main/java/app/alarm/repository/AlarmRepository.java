/*
 * Gives the app one entry point to stored alarms. The constructor takes the DAO from the shared
 * AlarmsDatabase instance and keeps its LiveData list of alarms. Each of insert, update and delete
 * starts a fresh AsyncTask that writes one Alarm on a background thread. Each task casts the DAO
 * to AlarmDaoImpl and wraps its single adapter call in a begin, mark-successful, end transaction,
 * so an exception leaves the change rolled back. Callers get no result or completion signal and
 * see changes only through the alarms LiveData.
 */
package app.alarm.repository;

import norvoro.alarmclock.motivationclock.Models.Database.AlarmsDatabase;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import app.alarm.dao.AlarmDao;
import app.alarm.dao.AlarmDaoImpl;
import app.alarm.model.Alarm;

import java.util.List;

public class AlarmRepository {

    public AlarmDao dao;
    public LiveData<List<Alarm>> alarms;

    public AlarmRepository(Application application) {
        AlarmsDatabase database = AlarmsDatabase.getInstance(application);
        this.dao = database.getAlarmDao();
        // The DAO interface is cast to AlarmDaoImpl to reach getAlarms, so the database must
        // return that class or a ClassCastException is thrown here.
        this.alarms = ((AlarmDaoImpl) dao).getAlarms();
    }

    public void deleteAlarm(Alarm alarm) {
        // An AsyncTask can run only once, hence a new task for every call; tasks started with
        // execute run one at a time on the default serial executor, so writes finish in the order
        // they were requested.
        new DeleteAlarmTask(dao).execute(alarm);
    }

    public void insertAlarm(Alarm alarm) {
        new InsertAlarmTask(dao).execute(alarm);
    }

    public void updateAlarm(Alarm alarm) {
        new UpdateAlarmTask(dao).execute(alarm);
    }

    public static class DeleteAlarmTask extends AsyncTask<Alarm, Void, Void> {
        public AlarmDao dao;

        public DeleteAlarmTask(AlarmDao dao) {
            this.dao = dao;
        }

        @Override
        public Void doInBackground(Alarm... ring) {
            AlarmDaoImpl daoImpl = (AlarmDaoImpl) dao;
            // Runs the delete inside a Room transaction
            daoImpl.database.assertNotSuspendingTransaction();
            daoImpl.database.beginTransaction();
            try {
                // Only the first argument is used; executing the task with no Alarm throws
                // ArrayIndexOutOfBoundsException here, and the finally block still ends the
                // transaction.
                daoImpl.deleteAdapter.handle(ring[0]);
                daoImpl.database.setTransactionSuccessful();
            } finally {
                daoImpl.database.endTransaction();
            }
            return null;
        }
    }

    public static class UpdateAlarmTask extends AsyncTask<Alarm, Void, Void> {
        public AlarmDao dao;

        public UpdateAlarmTask(AlarmDao dao) {
            this.dao = dao;
        }

        @Override
        public Void doInBackground(Alarm... ring) {
            AlarmDaoImpl daoImpl = (AlarmDaoImpl) dao;
            // Runs the update inside a Room transaction
            daoImpl.database.assertNotSuspendingTransaction();
            daoImpl.database.beginTransaction();
            try {
                daoImpl.updateAdapter.handle(ring[0]);
                daoImpl.database.setTransactionSuccessful();
            } finally {
                daoImpl.database.endTransaction();
            }
            return null;
        }
    }

    public static class InsertAlarmTask extends AsyncTask<Alarm, Void, Void> {
        public AlarmDao dao;

        public InsertAlarmTask(AlarmDao dao) {
            this.dao = dao;
        }

        @Override
        public Void doInBackground(Alarm... ring) {
            AlarmDaoImpl daoImpl = (AlarmDaoImpl) dao;
            // Runs the insert inside a Room transaction
            daoImpl.database.assertNotSuspendingTransaction();
            daoImpl.database.beginTransaction();
            try {
                daoImpl.insertAdapter.insert(ring[0]);
                daoImpl.database.setTransactionSuccessful();
            } finally {
                daoImpl.database.endTransaction();
            }
            return null;
        }
    }
}
