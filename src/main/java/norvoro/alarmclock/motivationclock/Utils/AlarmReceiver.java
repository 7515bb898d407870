/*
 * Handles an alarm broadcast by unpacking the Alarm that the scheduling screens put under
 * "broadcast receiver bundle" and rescheduling it through CursorUtil when any weekday is set. It
 * then posts a high-priority, ongoing notification whose full-screen intent opens
 * StopAlarmActivity with that Alarm, and starts the ringtone through RingtonePlayer. The
 * notification and the sound both start from this one call.
 */
package norvoro.alarmclock.motivationclock.Utils;

import app.alarm.model.Alarm;
import app.alarm.model.AlarmSound;
import app.alarm.model.RepeatDays;
import app.audio.volume.CursorUtil;
import app.audio.volume.RingtonePlayer;

import norvoro.alarmclock.motivationclock.R;
import norvoro.alarmclock.motivationclock.Views.StopAlarmActivity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // These keys match what MainActivity and CreateAlarmActivity write. The request code is
        // only logged.
        Bundle bundle = intent.getBundleExtra("broadcast receiver bundle");
        Alarm alarms = (Alarm) bundle.getSerializable("alarm object");
        int requestCode = bundle.getInt("alarm_request_code");
        Log.i("ContentValues", "onReceive: " + alarms + " " + requestCode);
        RepeatDays repeatDays = null;
        if (alarms != null) {
            repeatDays = alarms.repeatDays;
        }
        // a repeating alarm is scheduled again for its next day
        if (repeatDays != null && (repeatDays.monday || repeatDays.tuesday || repeatDays.wednesday || repeatDays.thursday || repeatDays.friday || repeatDays.saturday || repeatDays.sunday)) {
            CursorUtil.scheduleRepeatingAlarm(context, alarms, CursorUtil.getRequestCode(alarms));
        }

        Intent backIntent = new Intent(context, StopAlarmActivity.class);
        Bundle sbundle = new Bundle();
        sbundle.putSerializable("alarm object", alarms);
        backIntent.putExtra("broadcast receiver bundle", sbundle);
        // Request code 0 and the same component make this the same PendingIntent that
        // AlarmSoundService builds, because extras don't count toward matching.
        // FLAG_UPDATE_CURRENT swaps in this alarm's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, backIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "AlarmServiceChannel");
        builder.setContentTitle("Motivational Clock");
        builder.setContentText("Click stop the alarm");
        builder.setSmallIcon(R.drawable.logo_inner);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setFullScreenIntent(pendingIntent, true);
        // The first value is a 200 ms delay. After it, durations alternate on and off (400 on, 600
        // off, and so on), for 7200 ms in total.
        builder.setVibrate(new long[]{200, 400, 600, 800, 800, 800, 800, 800, 800, 600, 400, 200});
        builder.setOngoing(true);
        Notification notification = builder.build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel that this and AlarmSoundService's notifications are posted on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("AlarmServiceChannel", "Alarms", NotificationManager.IMPORTANCE_HIGH));
        }
        // With id 4, a later alarm replaces this notification instead of stacking. The service's
        // foreground notification uses id 1.
        notificationManager.notify(4, notification);
        RingtonePlayer player = RingtonePlayer.getInstance();
        // Without an Alarm there is no sound to look up, so only the notification appears.
        if (alarms != null) {
            AlarmSound sound = alarms.sound;
            player.play(context, CursorUtil.getRingtoneUri(sound.ringtoneUri, sound.ringtoneIndex, context));
        }
    }
}
