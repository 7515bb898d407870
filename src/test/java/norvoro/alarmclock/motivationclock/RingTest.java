/*
 * Tests what happens when an alarm goes off: AlarmReceiver posting its notification and starting
 * the ringtone, and rescheduling for the next repeat day. It also covers the StopAlarmActivity
 * speech check with its sound service, holding the alarm volume, a redelivered AlarmSoundService,
 * word counting and VolumeObserver. ring and stopScreen enter the app the way the scheduled
 * broadcast and the notification do, both carrying the alarm in a bundle from alarmBundle.
 * RingtonePlayer is a singleton whose player field is read across steps to see whether sound is
 * playing. Robolectric does not run services an activity starts, so the tests build them from the
 * started intent.
 */
package norvoro.alarmclock.motivationclock;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.alarm.model.Alarm;
import app.alarm.model.RepeatDays;
import app.audio.volume.CursorUtil;
import app.audio.volume.RingtonePlayer;
import app.audio.volume.VolumeObserver;

import norvoro.alarmclock.motivationclock.Utils.AlarmReceiver;
import norvoro.alarmclock.motivationclock.Utils.AlarmSoundService;
import norvoro.alarmclock.motivationclock.Views.StopAlarmActivity;
import norvoro.alarmclock.motivationclock.Views.WakeUpCongratsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RingTest extends AppTest {

    static final int ALARM = AudioManager.STREAM_ALARM;
    /**
     * The sentence the stop screen expects for exerciseAlarm: a fixed prefix, the reason title and
     * the action statement.
     */
    static final String STATEMENT = "I need to wake up for doing Exercise run five km";
    final Application app = RuntimeEnvironment.getApplication();
    final AudioManager audio = app.getSystemService(AudioManager.class);

    /**
     * These are the keys the receiver, activity and service read; the request code is the alarm's
     * own id.
     */
    static Bundle alarmBundle(Alarm alarm) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("alarm object", alarm);
        bundle.putInt("alarm_request_code", alarm.id);
        return bundle;
    }

    /** Schedules as MainActivity.onAlarmToggled does, then fires what AlarmManager holds. */
    AlarmManager ring(Alarm alarm) throws Exception {
        // The fired PendingIntent is what AlarmReceiver receives, so the intent uses the same
        // receiver and extra key the app schedules with; idle then runs the receiver's main-thread
        // work.
        Intent intent = new Intent(app, AlarmReceiver.class).putExtra("broadcast receiver bundle", alarmBundle(alarm));
        CursorUtil.scheduleAlarm(app, intent, alarm);
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        idle();
        return alarms;
    }

    /** The stop screen opened as AlarmReceiver's notification opens it. */
    ActivityController<StopAlarmActivity> stopScreen(Alarm alarm) {
        // setup creates, starts and resumes the activity, which starts its sound service and
        // speech handling.
        Intent intent = new Intent(app, StopAlarmActivity.class).putExtra("broadcast receiver bundle", alarmBundle(alarm));
        return Robolectric.buildActivity(StopAlarmActivity.class, intent).setup();
    }

    static void speak(String words) {
        Bundle results = new Bundle();
        // Delivers the words as partial results of the latest recognizer, then drains the looper
        // so the activity shows them.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(words)));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnPartialResults(results);
        idle();
    }

    static String text(StopAlarmActivity stop, int id) {
        return ((TextView) stop.findViewById(id)).getText().toString();
    }

    @Test
    public void alarmRingsAndIsSetForItsNextDay() throws Exception {
        ringtones("Beep", "Chime");
        Alarm alarm = exerciseAlarm(3);
        // With ringtones Beep and Chime, index 1 selects Chime, and its content URI is what the
        // player is asked to play.
        alarm.sound.ringtoneIndex = 1;
        AlarmManager alarms = ring(alarm);

        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(4);
        assertEquals("Motivational Clock", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("AlarmServiceChannel", shown.getChannelId());
        // The channel is created with high importance, and the notification's full-screen intent
        // opens the stop screen.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, app.getSystemService(NotificationManager.class).getNotificationChannel("AlarmServiceChannel").getImportance());
        Intent opens = shadowOf(shown.fullScreenIntent).getSavedIntent();
        assertEquals(StopAlarmActivity.class.getName(), opens.getComponent().getClassName());
        MediaPlayer player = RingtonePlayer.getInstance().player;
        // The ringtone loops on the alarm stream until it is stopped.
        assertTrue(player.isPlaying() && player.isLooping());
        assertEquals(ALARM, shadowOf(player).getTheAudioStreamType());
        assertEquals(Uri.parse("content://media/internal/audio/media/2"), shadowOf(player).getSourceUri());

        // Expected next trigger: today at 7:30, moved forward at least one day until it lands on
        // Monday or Wednesday. Ringing on a Wednesday gives the following Monday, five days ahead.
        Calendar next = Calendar.getInstance();
        next.set(next.get(Calendar.YEAR), next.get(Calendar.MONTH), next.get(Calendar.DATE), 7, 30, 0);
        next.set(Calendar.MILLISECOND, 0);
        do {
            next.add(Calendar.DAY_OF_YEAR, 1);
        } while (next.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY && next.get(Calendar.DAY_OF_WEEK) != Calendar.WEDNESDAY);
        assertEquals(next.getTimeInMillis(), shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void oneTimeAlarmWithAMissingRingtoneRingsTheDefaultOnce() throws Exception {
        ringtones("Beep");
        Alarm alarm = exerciseAlarm(4);
        // With no repeat days the alarm is one-time. With a single ringtone, index 1 is out of
        // range and the player falls back to the system default alarm sound. After ringing,
        // nothing is scheduled again.
        alarm.repeatDays = new RepeatDays();
        alarm.sound.ringtoneIndex = 1;
        AlarmManager alarms = ring(alarm);
        Uri playing = shadowOf(RingtonePlayer.getInstance().player).getSourceUri();
        assertEquals(Settings.System.DEFAULT_ALARM_ALERT_URI, playing);
        assertEquals(null, shadowOf(alarms).peekNextScheduledAlarm());
    }

    @Test
    public void speakingTheStatementStopsTheAlarm() {
        ringtones("Beep", "Chime");
        // Granting record-audio lets the stop screen start the recognizer.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        StopAlarmActivity stop = stopScreen(exerciseAlarm(3)).get();
        assertEquals(STATEMENT, text(stop, R.id.txt_wakeup_statement));
        Intent started = shadowOf(app).getNextStartedService();
        // The stop screen only asked for the service to start; it is created and started by hand
        // so its foreground notification and playback can be checked.
        ServiceController<AlarmSoundService> service = Robolectric.buildService(AlarmSoundService.class, started).create().startCommand(0, 1);
        Notification foreground = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("Motivational Clock", foreground.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(RingtonePlayer.getInstance().player.isPlaying());
        // Volume 5 comes from the alarm's settings, and vibration stays off because exerciseAlarm
        // leaves it disabled.
        assertEquals(5, audio.getStreamVolume(ALARM));
        assertTrue(!shadowOf(app.getSystemService(Vibrator.class)).isVibrating());

        View button = stop.findViewById(R.id.btn_stop_alarm);
        // Pressing the button stops the sound service, whose destroy releases the player, and
        // starts listening with a 13-second minimum input length.
        touch(button, MotionEvent.ACTION_DOWN);
        assertEquals(started.getComponent(), shadowOf(app).getNextStoppedService().getComponent());
        service.destroy();
        assertEquals(null, RingtonePlayer.getInstance().player);
        Intent listening = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).getLastRecognizerIntent();
        assertEquals(13000, listening.getIntExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS, 0));
        speak("i need to wake up, for doing exercise: run five");
        // Partial results are echoed to the screen while the button is held.
        assertEquals("i need to wake up, for doing exercise: run five", text(stop, R.id.txt_listened_text));
        touch(button, MotionEvent.ACTION_UP);
        // the last words come after the release, within the second the check waits
        speak("i need to wake up, for doing exercise: run five KM!");
        // The match ignores case and punctuation, so "KM!" against "km" passes. Waiting one second
        // lets the delayed check run, after which the congrats screen opens and the stop screen
        // finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        next(WakeUpCongratsActivity.class);
        assertTrue(stop.isFinishing());
    }

    @Test
    public void wrongWordsResumeSoundAndVibration() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Alarm alarm = exerciseAlarm(3);
        // Setting sound.enabled here makes the screen vibrate when it opens, unlike the default
        // used above.
        alarm.sound.enabled = true;
        StopAlarmActivity stop = stopScreen(alarm).get();
        Vibrator vibrator = app.getSystemService(Vibrator.class);
        assertTrue(shadowOf(vibrator).isVibrating());
        Intent started = shadowOf(app).getNextStartedService();

        View button = stop.findViewById(R.id.btn_stop_alarm);
        touch(button, MotionEvent.ACTION_DOWN);
        assertTrue(!shadowOf(vibrator).isVibrating());
        // "six" instead of "five" must fail the check.
        speak("I need to wake up for doing Exercise run six km");
        touch(button, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A failed match vibrates again, restarts the sound service, asks the user to try again
        // and shows a toast, and opens no screen.
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(started.getComponent(), shadowOf(app).getNextStartedService().getComponent());
        assertEquals(stop.getString(R.string.try_again_press_and_hold_the_button), text(stop, R.id.txt_instructions));
        assertEquals("Text doesn't match!! Please try again", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void alarmVolumeIsHeldWhileTheStopScreenIsOpen() {
        ActivityController<StopAlarmActivity> stop = stopScreen(exerciseAlarm(3));
        // While the stop screen is open, a change notified for the alarm volume setting is pushed
        // back to 5.
        audio.setStreamVolume(ALARM, 2, 0);
        app.getContentResolver().notifyChange(Settings.System.getUriFor("volume_alarm_speaker"), null);
        idle();
        assertEquals(5, audio.getStreamVolume(ALARM));

        // After destroy the observer is gone, so the changed volume stays at 2.
        stop.pause().stop().destroy();
        audio.setStreamVolume(ALARM, 2, 0);
        app.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
        idle();
        assertEquals(2, audio.getStreamVolume(ALARM));
    }

    @Test
    public void redeliveredSoundServiceOpensTheStopScreen() {
        Intent intent = new Intent(app, AlarmSoundService.class).putExtra("alarm bundle", alarmBundle(exerciseAlarm(3)));
        // A redelivered start skips the foreground notification and the ringtone; it only reopens
        // the stop screen with the alarm from the "alarm bundle" extra.
        ServiceController<AlarmSoundService> service = Robolectric.buildService(AlarmSoundService.class, intent).create()
                .startCommand(Service.START_FLAG_REDELIVERY, 2);
        assertEquals(null, shadowOf(service.get()).getLastForegroundNotification());
        assertEquals(null, RingtonePlayer.getInstance().player);
        assertEquals(STATEMENT, text(next(StopAlarmActivity.class), R.id.txt_wakeup_statement));
        service.destroy();
    }

    @Test
    public void wordsAreCountedBetweenSpacesTabsAndNewlines() {
        // Built but not created, since countWords needs no view state.
        StopAlarmActivity stop = Robolectric.buildActivity(StopAlarmActivity.class).get();
        // A run of spaces, tabs or newlines counts as one separator, and leading or trailing
        // whitespace adds nothing, so empty or blank text has zero words.
        assertEquals(2, stop.countWords("  a  b "));
        assertEquals(0, stop.countWords(""));
        assertEquals(0, stop.countWords(" \t\n "));
        assertEquals(3, stop.countWords("wake\tup\nnow"));
    }

    @Test
    public void volumeObserverCallsBackOnlyWhenItsStreamMoved() {
        audio.setStreamVolume(ALARM, 3, 0);
        // got holds the last volume, the last max and the number of callbacks.
        int[] got = {-1, -1, 0};
        VolumeObserver observer = new VolumeObserver(new Handler(Looper.getMainLooper()), audio, ALARM,
                (volume, max) -> {
                    got[0] = volume;
                    got[1] = max;
                    got[2]++;
                });
        // The observer starts from the volume 3 it saw at construction, so an onChange with no
        // move, or a move on the music stream, calls nothing.
        observer.onChange(false, null);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        observer.onChange(false, null);
        assertEquals(0, got[2]);
        audio.setStreamVolume(ALARM, 6, 0);
        // The move to 6 calls back once; a second onChange at the same volume does not.
        observer.onChange(false, null);
        observer.onChange(false, null);
        assertArrayEquals(new int[]{6, audio.getStreamMaxVolume(ALARM), 1}, got);
    }
}
