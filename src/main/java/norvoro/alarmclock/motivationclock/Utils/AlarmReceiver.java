package norvoro.alarmclock.motivationclock.Utils;

import app.alarm.model.Alarm;
import app.alarm.model.AlarmSound;
import app.alarm.model.RepeatDays;
import app.audio.volume.CursorUtil;
import app.audio.volume.RingtonePlayer;

import norvoro.alarmclock.motivationclock.R;
import norvoro.alarmclock.motivationclock.Views.StopAlarmActivity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import c.h.e.h;

/**
 * Runs when a scheduled alarm fires. It reschedules repeating alarms, posts a notification that
 * opens StopAlarmActivity, then plays the alarm's sound.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The bundle name and keys must match what the scheduling screens put in. A missing bundle
        // makes the next line throw.
        Bundle bundle = intent.getBundleExtra("broadcast receiver bundle");
        Alarm alarms = (Alarm) bundle.getSerializable("alarm object");
        int requestCode = bundle.getInt("alarm_request_code");
        Log.i("ContentValues", "onReceive: " + alarms + " " + requestCode);
        RepeatDays repeatDays = null;
        // With no alarm in the bundle, repeatDays stays null, so nothing is rescheduled.
        if (alarms != null) {
            repeatDays = alarms.ringtone;
        }
        // a repeating alarm is scheduled again for its next day
        if (repeatDays != null && (repeatDays.monday || repeatDays.tuesday || repeatDays.wednesday || repeatDays.thursday || repeatDays.friday || repeatDays.saturday || repeatDays.sunday)) {
            CursorUtil.scheduleRepeatingAlarm(context, alarms, CursorUtil.getRequestCode(alarms));
        }

        Intent backIntent = new Intent(context, StopAlarmActivity.class);
        Bundle sbundle = new Bundle();
        sbundle.putSerializable("alarm object", alarms);
        backIntent.putExtra("broadcast receiver bundle", sbundle);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, backIntent, 134217728);
        h builder = new h(context, "AlarmServiceChannel");
        builder.b("Motivational Clock");
        builder.a("Click stop the alarm");
        builder.N.icon = R.drawable.logo_inner;
        builder.l = 1; // high priority
        builder.g = pendingIntent;
        builder.a(128, true);
        builder.N.vibrate = new long[]{200, 400, 600, 800, 800, 800, 800, 800, 800, 600, 400, 200};
        builder.a(2, true);
        Notification notification = builder.a();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Fixed id 4, so a later alarm replaces this notification rather than adding another.
        notificationManager.notify(4, notification);
        RingtonePlayer player = RingtonePlayer.getInstance();
        // Sound plays only when an alarm arrived; a null alarm still gets the notification.
        if (alarms != null) {
            AlarmSound sound = alarms.sound;
            player.play(context, CursorUtil.resolveRingtone(sound.ringtoneUri, sound.ringtoneIndex, context));
        }
    }
}
