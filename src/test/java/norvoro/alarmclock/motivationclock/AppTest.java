/*
 * The base for Robolectric UI tests. A fake media provider supplies chosen ringtone titles, and
 * helpers drive the main looper, follow started activities, click and search views, and build a
 * wizard or a sample alarm. Static caches outlive each test's Application, so reset() runs after
 * every test and drops the ViewModel factory, the Room database and the ringtone player. A test
 * usually calls ringtones or wizardOnWhenStep first, then uses waitFor for background work.
 */
package norvoro.alarmclock.motivationclock;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.alarm.model.Alarm;
import app.alarm.model.AlarmSound;
import app.alarm.model.RepeatDays;
import app.alarm.model.Ringtone;
import app.audio.volume.RingtonePlayer;
import app.audio.volume.VolumeHolder;

import norvoro.alarmclock.motivationclock.Models.Database.AlarmsDatabase;
import norvoro.alarmclock.motivationclock.Views.CreateAlarmActivity;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the device's ringtones, waiting for Room, following started screens,
 * and touching views.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * The provider reads this on every query, and it stays empty until ringtones sets it.
     */
    static String[] ringtoneTitles = {};

    /** The device's ringtones, as MediaStore lists them to RingtoneManager. */
    public static class Ringtones extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only internal-storage URIs get rows, and any other query returns an empty cursor
            // with the requested columns.
            boolean internal = uri.toString().contains("internal");
            for (int i = 0; internal && i < ringtoneTitles.length; i++) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    // _id runs from 1 to n in title order, and every other requested column gets
                    // the title. Example: titles A and B with projection _id, title give rows (1,
                    // A) and (2, B).
                    row[c] = projection[c].equals("_id") ? i + 1 : ringtoneTitles[i];
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * The provider is read-only, so writes create nothing and report no rows changed.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static void ringtones(String... titles) {
        // Set before registration, so the very first query already sees these titles.
        ringtoneTitles = titles;
        // Registered under the authority media, which MediaStore URIs use, so RingtoneManager's
        // queries reach this provider.
        Robolectric.setupContentProvider(Ringtones.class, "media");
        // Every source reports a 1000 ms duration with no preparation delay, so a player can
        // prepare without real audio files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Android has one Application a process, Robolectric one a test: drop what holds the last. */
    @After
    public void reset() throws Exception {
        // AndroidViewModelFactory caches an instance tied to the Application it was made for.
        // Clearing it lets the next test's factory bind to the new Application.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        if (AlarmsDatabase.instance != null) {
            // Room deadlocks if it is closed while a LiveData query is still opening it: let the open end first
            AlarmsDatabase.instance.getOpenHelper().getWritableDatabase();
            // Closing and nulling the instance makes the next getInstance build a database for the
            // new Application.
            AlarmsDatabase.instance.close();
            AlarmsDatabase.instance = null;
        }
        // Cleared so the next test creates its own player.
        RingtonePlayer.instance = null;
    }

    static void idle() {
        // Runs every task that is due on the paused main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Room and AsyncTask work off the main thread: idle the main looper until it is done. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 200 rounds of 10 ms, about two seconds, idling the looper after each
        // sleep.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        // Fails the test if the condition is still false when the budget runs out.
        assertTrue(done.getAsBoolean());
    }

    /** Builds the activity that the app started last. */
    static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The intent is the failure message, and a null intent throws before the check.
        assertTrue(String.valueOf(intent), intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void touch(View view, int action) {
        // Sends one event at (0, 0) with down and event time 0, so callers send DOWN and UP
        // themselves.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
        idle();
    }

    static void click(View view) {
        // performClick returns false when the view has no click listener, and that fails the test.
        assertTrue(view.performClick());
        idle();
    }

    /** The shown view with this text, or null. */
    static TextView withText(View root, String text) {
        // Searches depth first and the first exact match wins. isShown also rules out views under
        // a hidden ancestor.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A new alarm's wizard, started as the list starts it, with a reason chosen, on its When step. */
    static CreateAlarmActivity wizardOnWhenStep(String... ringtoneTitles) {
        ringtones(ringtoneTitles);
        Bundle bundle = new Bundle();
        bundle.putInt("alarm_request_code", VolumeHolder.NEW_ALARM_REQUEST_CODE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateAlarmActivity.class).putExtra("alarm bundle", bundle);
        CreateAlarmActivity create = Robolectric.buildActivity(CreateAlarmActivity.class, intent).setup().get();
        // Clicks the first reason card in the Why step's list, and getChildAt(0) is null if the
        // list has laid out no rows.
        click(((RecyclerView) create.findViewById(R.id.rv_why_fragment)).getChildAt(0).findViewById(R.id.card_wake_up_reason));
        // Next is found by its visible text in the stepper, so renaming that button breaks this
        // helper.
        click(withText(create.stepper, "Next"));
        return create;
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    /** An alarm as the wizard makes it: Exercise at 07:30 on Monday and Wednesday. */
    static Alarm exerciseAlarm(int id) {
        Alarm alarm = new Alarm();
        alarm.id = id;
        alarm.hour = 7;
        alarm.minute = 30;
        alarm.ringtone = new Ringtone(0, R.drawable.exersice, "Exercise", "I need to wake up for doing Exercise");
        // With Monday and Wednesday set, CursorUtil.nextTime schedules this alarm only on those
        // days at 07:30.
        alarm.repeatDays = new RepeatDays();
        alarm.repeatDays.monday = true;
        alarm.repeatDays.wednesday = true;
        alarm.sound = new AlarmSound();
        alarm.sound.id = 5;
        alarm.sound.enabled = false;
        alarm.label = "run five km";
        return alarm;
    }
}
