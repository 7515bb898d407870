/*
 * Plays an alarm as a foreground service. Each start reads the Alarm from "alarm bundle", keeps
 * its sound in alarmSettings, shows a notification on the channel AlarmReceiver creates and plays
 * the ringtone through RingtonePlayer. Returning START_REDELIVER_INTENT makes the system restart
 * the service with the same intent after its process is killed, and that redelivered start opens
 * StopAlarmActivity instead of playing. onDestroy stops whatever player the last normal start set.
 */
package norvoro.alarmclock.motivationclock.Utils;

import app.alarm.model.Alarm;
import app.alarm.model.AlarmSound;
import app.audio.volume.CursorUtil;
import app.audio.volume.RingtonePlayer;

import norvoro.alarmclock.motivationclock.R;
import norvoro.alarmclock.motivationclock.Views.StopAlarmActivity;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

/**
 * Service that shows a foreground notification and plays the alarm sound, or opens
 * StopAlarmActivity directly when the start is redelivered.
 */
public class AlarmSoundService extends Service {


    /**
     * Kept across starts. A start whose Alarm is null leaves the previous value in place, and that
     * value is what gets played.
     */
    public AlarmSound alarmSettings;
    public RingtonePlayer soundPlayer;

    @Override
    public IBinder onBind(Intent intent) {
        // No binding is offered, so the service is driven through starts.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A redelivered start plays nothing, so soundPlayer may still be null.
        if (soundPlayer != null) {
            soundPlayer.stop();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        Bundle bundle = intent.getBundleExtra("alarm bundle");
        Alarm alarms = (Alarm) bundle.get("alarm object");
        if (alarms != null) {
            alarmSettings = alarms.sound;
        }

        Log.i("Constraints", "onStartCommand: Flag " + flags + " start id " + startId + " alarms " + alarms);

        // This is an equality check, not a bit test. Flags 1 counts as a redelivery, but 3
        // (redelivery plus retry) falls to the else branch.
        if (flags == START_FLAG_REDELIVERY) {

            Intent backIntent = new Intent(this, StopAlarmActivity.class);
            Bundle sbundle = new Bundle();
            sbundle.putSerializable("alarm object", alarms);
            backIntent.putExtra("broadcast receiver bundle", sbundle);
            // A service starts a screen in a new task.
            backIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(backIntent);
            Log.i("Constraints", "onStartCommand: In if Flag " + flags + " start id " + startId + " alarms " + alarms);

        } else {
            Log.i("Constraints", "onStartCommand: In else Flag " + flags + " start id " + startId + " alarms " + alarms);

            Intent backIntent = new Intent(this, StopAlarmActivity.class);
            Bundle sbundle = new Bundle();
            sbundle.putSerializable("alarm object", alarms);
            backIntent.putExtra("broadcast receiver bundle", sbundle);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, backIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "AlarmServiceChannel");
            builder.setContentTitle("Motivational Clock");
            builder.setContentText("Stop the alarm");
            builder.setSmallIcon(R.drawable.logo_inner);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            builder.setFullScreenIntent(pendingIntent, true);

            // Id 1 differs from the receiver's id 4, so both notifications can be shown at once.
            startForeground(1, builder.build());

            // Stops the player from an earlier start before this start plays, so the older sound
            // doesn't keep running.
            if (soundPlayer != null) {
                soundPlayer.stop();
            }
            soundPlayer = RingtonePlayer.getInstance();

            soundPlayer.play(this, CursorUtil.getRingtoneUri(alarmSettings.ringtoneUri, alarmSettings.ringtoneIndex, this));

        }

        // A later restart arrives with START_FLAG_REDELIVERY, which is the case handled above.
        return START_REDELIVER_INTENT;
    }
}
