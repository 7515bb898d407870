/*
 * Static helpers around one alarm: a permission check, a ringtone lookup by list position, and
 * AlarmManager scheduling. scheduleAlarm and scheduleRepeatingAlarm both get their trigger time
 * from nextTime and register an exact RTC_WAKEUP broadcast, which cancelAlarm undoes. A
 * PendingIntent is matched on its request code plus an intent with the same component, action and
 * data (extras are not compared). So cancelAlarm must get the request code and an equivalent
 * intent that scheduling used, or it cancels nothing.
 */
package app.audio.volume;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import app.alarm.model.Alarm;
import app.alarm.model.RepeatDays;

import norvoro.alarmclock.motivationclock.Utils.AlarmReceiver;

import java.util.Calendar;

/**
 * Permissions, ringtones and the AlarmManager schedule of an alarm.
 */
public class CursorUtil {

    /**
     * An empty array returns true, and the first permission that is not granted ends the check
     * with false.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The ringtone at index of the list WhenFragment.loadRingtones() builds, or the default alarm
     * sound when the list has none there.
     */
    public static Uri getRingtoneUri(String title, int index, Context context) {
        RingtoneManager ringtoneManager = new RingtoneManager(context);
        ringtoneManager.setType(RingtoneManager.TYPE_ALL);
        // A negative index, or one at or past the cursor's row count, falls back to the default
        // alarm sound.
        if (index >= 0 && index < ringtoneManager.getCursor().getCount()) {
            return ringtoneManager.getRingtoneUri(index);
        }
        return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
    }

    /**
     * The alarm's id doubles as the PendingIntent request code, so two alarms with the same id
     * replace each other's schedule.
     */
    public static int getRequestCode(Alarm alarm) {
        return alarm.id;
    }

    /**
     * Sets the alarm at its next hour:minute: today if still ahead, else on the next day that its
     * repeat days allow.
     */
    public static void scheduleAlarm(Context context, Intent receiverIntent, Alarm alarm) {
        // The computed time is written back into alarm.time, so the caller's object carries the
        // trigger time after this call.
        alarm.time = nextTime(alarm, 0);
        // FLAG_UPDATE_CURRENT keeps an existing PendingIntent with this id and an equivalent
        // intent, but replaces its extras with receiverIntent's.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarm.id, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).setExact(AlarmManager.RTC_WAKEUP, alarm.time, pendingIntent);
    }

    /**
     * After a repeating alarm rang: sets it again on its next set day after today.
     */
    public static void scheduleRepeatingAlarm(Context context, Alarm alarm, int requestCode) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        // The alarm and request code travel in a nested Bundle under "broadcast receiver bundle",
        // and whatever reads them must use these exact keys.
        Bundle bundle = new Bundle();
        bundle.putSerializable("alarm object", alarm);
        bundle.putInt("alarm_request_code", requestCode);
        intent.putExtra("broadcast receiver bundle", bundle);
        // This uses the caller's requestCode rather than alarm.id, and fromDays 1 so the day that
        // just rang is skipped even if its time is still ahead. Unlike scheduleAlarm, alarm.time
        // is left unchanged.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).setExact(AlarmManager.RTC_WAKEUP, nextTime(alarm, 1), pendingIntent);
    }

    /**
     * Cancels the alarm and its PendingIntent, so a FLAG_NO_CREATE lookup finds none.
     */
    public static void cancelAlarm(Context context, Intent intent, int requestCode) {
        // If no matching PendingIntent exists, getBroadcast creates one here, and cancelling it
        // right after leaves none behind either way.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
        pendingIntent.cancel();
    }

    /**
     * The first hour:minute from fromDays days ahead that is still to come and falls on a set
     * repeat day; with no day set, any day.
     */
    private static long nextTime(Alarm alarm, int fromDays) {
        // Example: an alarm at 7:30 on Monday and Wednesday, called on Monday at 8:00 with
        // fromDays 0. Monday 7:30 has passed and Tuesday is not set, so Wednesday 7:30 is
        // returned. With fromDays 1 on Monday at 6:00 it also returns Wednesday, skipping today's
        // 7:30.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, alarm.hour);
        calendar.set(Calendar.MINUTE, alarm.minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_YEAR, fromDays);
        RepeatDays days = alarm.repeatDays;
        // Calendar numbers SUNDAY 1 through SATURDAY 7, so the array starts with sunday and is
        // indexed by DAY_OF_WEEK - 1. A null or empty repeat set allows every day, and the
        // everyday and never fields are not read.
        boolean[] set = days == null || days.isNever() ? new boolean[]{true, true, true, true, true, true, true}
                : new boolean[]{days.sunday, days.monday, days.tuesday, days.wednesday, days.thursday, days.friday, days.saturday};
        // At least one entry is always true and each step moves one whole day, so the loop always
        // ends.
        while (calendar.getTimeInMillis() <= System.currentTimeMillis() || !set[calendar.get(Calendar.DAY_OF_WEEK) - 1]) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        return calendar.getTimeInMillis();
    }
}
