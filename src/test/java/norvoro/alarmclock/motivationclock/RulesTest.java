/*
 * Checks rules that several screens share: how repeat days and times print on the wizard's when
 * step and on a list card, and how CursorUtil picks the next trigger time. It also checks how
 * alarms round-trip through AlarmViewModel's database and that the wizard refuses an empty action
 * statement. days builds RepeatDays from Calendar weekday numbers, so cases can be written
 * relative to today. The database test reads everything back through the observed LiveData,
 * awaiting each emission before checking.
 */
package norvoro.alarmclock.motivationclock;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.alarm.addalarm.WhenFragment;
import app.alarm.model.Alarm;
import app.alarm.model.RepeatDays;
import app.alarm.model.Ringtone;
import app.alarm.ui.AlarmListAdapter;
import app.audio.volume.CursorUtil;

import norvoro.alarmclock.motivationclock.Utils.AlarmReceiver;
import norvoro.alarmclock.motivationclock.Views.CreateAlarmActivity;
import norvoro.ui.alarms.AlarmViewModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static java.util.Arrays.asList;
import static java.util.Calendar.DAY_OF_WEEK;
import static java.util.Calendar.DAY_OF_YEAR;
import static java.util.Calendar.FRIDAY;
import static java.util.Calendar.HOUR_OF_DAY;
import static java.util.Calendar.MILLISECOND;
import static java.util.Calendar.MINUTE;
import static java.util.Calendar.MONDAY;
import static java.util.Calendar.SATURDAY;
import static java.util.Calendar.SECOND;
import static java.util.Calendar.SUNDAY;
import static java.util.Calendar.THURSDAY;
import static java.util.Calendar.TUESDAY;
import static java.util.Calendar.WEDNESDAY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RulesTest extends AppTest {

    /**
     * Indexed by Calendar weekday minus one, since Calendar numbers SUNDAY as 1 through SATURDAY
     * as 7.
     */
    static final String[] DAYS = {"sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday"};

    /** Repeat days from Calendar weekdays; SATURDAY + 1 wraps to SUNDAY. */
    static RepeatDays days(int... weekdays) throws Exception {
        // Sets the public boolean field named for each day by reflection. The modulo lets today
        // plus n pass 7: today SATURDAY (7) plus 3 is 10, and (10 - 1) % 7 = 2 gives tuesday. A
        // duplicate day just sets the same field again.
        RepeatDays days = new RepeatDays();
        for (int day : weekdays) {
            RepeatDays.class.getField(DAYS[(day - 1) % 7]).setBoolean(days, true);
        }
        return days;
    }

    @Test
    public void repeatAndTimeTextsOfWhenStepAndCard() throws Exception {
        CreateAlarmActivity create = wizardOnWhenStep();
        WhenFragment when = (WhenFragment) create.getSupportFragmentManager().getFragments().get(1);
        // An adapter used outside any RecyclerView and bound by hand to a bare parent, so each
        // case renders one alarm without the database.
        AlarmListAdapter adapter = new AlarmListAdapter(create);
        // Each case gives repeat days, the text both views must show, hour, minute and the card's
        // time. All seven days read Everyday and none read Never; the rest list Monday first and
        // Sunday last, with Thursday as Thur. Times use a zero-padded 12-hour clock.
        Object[][] cases = {
                {days(1, 2, 3, 4, 5, 6, 7), "Everyday", 13, 5, "01:05 PM"},
                {days(), "Never", 9, 7, "09:07 AM"},
                {days(MONDAY, WEDNESDAY), "Mon, Wed", 8, 0, "08:00 AM"},
                {days(TUESDAY, FRIDAY), "Tue, Fri", 23, 9, "11:09 PM"},
                {days(THURSDAY, SATURDAY, SUNDAY), "Thur, Sat, Sun", 22, 30, "10:30 PM"},
                {days(SUNDAY), "Sun", 11, 59, "11:59 AM"},
        };
        for (Object[] c : cases) {
            // The when step and the card get the same RepeatDays, so both texts must agree.
            when.repeatDays = (RepeatDays) c[0];
            when.updateRepeatText();
            assertEquals(c[1], text(create.findViewById(R.id.txt_repeat)));
            Alarm alarm = exerciseAlarm(1);
            alarm.repeatDays = (RepeatDays) c[0];
            alarm.hour = (int) c[2];
            alarm.minute = (int) c[3];
            adapter.alarms = asList(alarm);
            RecyclerView.ViewHolder card = adapter.createViewHolder(new FrameLayout(create), 0);
            adapter.bindViewHolder(card, 0);
            assertEquals(c[1], text(card.itemView.findViewById(R.id.txt_repeat)));
            assertEquals(c[4], text(card.itemView.findViewById(R.id.txt_alarm_time)));
        }
    }

    @Test
    public void scheduleSetsTheNextAllowedTimeAndCancelRemovesIt() throws Exception {
        Calendar now = Calendar.getInstance();
        // Milliseconds left until midnight. At 23:58:30.000 this is 90,000, so the test sleeps
        // 90,100 ms and runs wholly in the new day.
        long toMidnight = 86_400_000L - now.get(HOUR_OF_DAY) * 3_600_000L - now.get(MINUTE) * 60_000L
                - now.get(SECOND) * 1000L - now.get(MILLISECOND);
        if (toMidnight < 120_000) { // 23:59 must still be ahead today while the cases run
            Thread.sleep(toMidnight + 100);
        }
        // today is read after any sleep, so every case is relative to the same day.
        int today = Calendar.getInstance().get(DAY_OF_WEEK);
        Context context = RuntimeEnvironment.getApplication();
        AlarmManager manager = context.getSystemService(AlarmManager.class);
        Intent intent = new Intent(context, AlarmReceiver.class);
        // Each case gives hour, minute, repeat days, whether scheduleRepeatingAlarm is used, and
        // how many days ahead the trigger must be. A one-time alarm whose time is still ahead
        // fires today; one already past fires on the next allowed day, e.g. 00:00 with today and
        // today + 3 goes 3 days ahead. In the repeating cases today is skipped even at 23:59, so
        // only today gives 7 days.
        Object[][] cases = { // hour, minute, repeat days, repeating, days ahead
                {23, 59, days(), false, 0},
                {0, 0, days(), false, 1},
                {23, 59, days(today, today + 3), false, 0},
                {0, 0, days(today, today + 3), false, 3},
                {23, 59, days(today + 2), false, 2},
                {23, 59, days(today, today + 3), true, 3},
                {23, 59, days(today), true, 7},
                {0, 0, days(), true, 1},
        };
        for (int i = 0; i < cases.length; i++) {
            Object[] c = cases[i];
            Alarm alarm = exerciseAlarm(7);
            alarm.hour = (int) c[0];
            alarm.minute = (int) c[1];
            alarm.repeatDays = (RepeatDays) c[2];
            // The expected time is today's date at the case's hour and minute with seconds
            // cleared, moved the given number of days ahead.
            Calendar expected = Calendar.getInstance();
            expected.set(HOUR_OF_DAY, alarm.hour);
            expected.set(MINUTE, alarm.minute);
            expected.set(SECOND, 0);
            expected.set(MILLISECOND, 0);
            expected.add(DAY_OF_YEAR, (int) c[4]);
            if ((boolean) c[3]) {
                CursorUtil.scheduleRepeatingAlarm(context, alarm, 7);
            } else {
                CursorUtil.scheduleAlarm(context, intent, alarm);
                // Only scheduleAlarm is checked for writing the trigger into alarm.time.
                assertEquals("case " + i, expected.getTimeInMillis(), alarm.time);
            }
            // Every case uses request code 7, so each schedule replaces the previous one and a
            // single entry remains.
            assertEquals("case " + i, 1, shadowOf(manager).getScheduledAlarms().size());
            assertEquals("case " + i, expected.getTimeInMillis(), shadowOf(manager).peekNextScheduledAlarm().triggerAtTime);
        }
        // Cancelling by request code 7 removes both the PendingIntent and the AlarmManager entry.
        CursorUtil.cancelAlarm(context, intent, 7);
        assertNull(PendingIntent.getBroadcast(context, 7, intent, PendingIntent.FLAG_NO_CREATE));
        assertNull(shadowOf(manager).peekNextScheduledAlarm());
    }

    static String row(Alarm a) {
        // Flattens every stored field, including the nested ringtone, repeat days and sound, into
        // one string so a whole alarm compares in a single assert; a null nested object prints as
        // null.
        return asList(a.enabled, a.label, a.id, a.hour, a.minute, a.time,
                a.ringtone == null ? null : asList(a.ringtone.id, a.ringtone.image, a.ringtone.title, a.ringtone.description),
                a.repeatDays == null ? null : asList(a.repeatDays.monday, a.repeatDays.tuesday, a.repeatDays.wednesday,
                        a.repeatDays.thursday, a.repeatDays.friday, a.repeatDays.saturday, a.repeatDays.sunday),
                a.sound == null ? null : asList(a.sound.id, a.sound.enabled, a.sound.ringtoneUri, a.sound.ringtoneIndex)).toString();
    }

    static Alarm byId(List<List<Alarm>> seen, int id) {
        // Looks only at the newest list the LiveData emitted, and returns null when the id is
        // absent.
        return seen.get(seen.size() - 1).stream().filter(a -> a.id == id).findFirst().orElse(null);
    }

    @Test
    public void alarmsSurviveTheDatabaseThroughInsertUpdateAndDelete() throws Exception {
        AlarmViewModel model = new AlarmViewModel(RuntimeEnvironment.getApplication());
        List<List<Alarm>> seen = new ArrayList<>();
        // observeForever records every emission without a lifecycle owner, so the test can wait
        // for the list to reach a given size.
        model.getAllAlarms().observeForever(seen::add);
        Alarm full = exerciseAlarm(4242);
        full.enabled = true;
        full.hour = 21;
        full.minute = 45;
        full.time = 1234567890123L;
        full.ringtone = new Ringtone(3, R.drawable.work, "Work", "I need to wake up for going to work");
        full.repeatDays = days(MONDAY, THURSDAY, SUNDAY);
        full.sound.id = 6;
        full.sound.ringtoneUri = "Chime";
        full.sound.ringtoneIndex = 2;
        Alarm none = exerciseAlarm(77);
        none.repeatDays = days();
        // An alarm with only an id shows that a missing ringtone, repeat days and sound come back
        // as null, and numbers as zero.
        Alarm bare = new Alarm();
        bare.id = 99;
        model.insert(full);
        model.insert(none);
        model.insert(bare);
        waitFor(() -> !seen.isEmpty() && seen.get(seen.size() - 1).size() == 3);

        Alarm read = byId(seen, 4242);
        assertEquals(row(full), row(read));
        assertEquals(row(none), row(byId(seen, 77)));
        assertEquals("[false, null, 99, 0, 0, 0, null, null, null]", row(byId(seen, 99)));
        // The test never sets everyday or never, yet they read back false for Mon, Thu and Sun,
        // and never is true for no days.
        assertEquals(asList(false, false, false, true), asList(read.repeatDays.everyday, read.repeatDays.never,
                byId(seen, 77).repeatDays.everyday, byId(seen, 77).repeatDays.never));
        // alarmId is assigned on insert, positive and distinct for each row.
        assertTrue(read.alarmId > 0);
        assertNotEquals(read.alarmId, byId(seen, 77).alarmId);

        read.label = "walk the dog";
        read.hour = 6;
        read.repeatDays = days(1, 2, 3, 4, 5, 6, 7);
        read.sound.enabled = true;
        model.update(read);
        // Waits for a new object with hour 6. The read instance was changed in place, so matching
        // on it alone would pass before the update lands.
        waitFor(() -> byId(seen, 4242) != read && byId(seen, 4242).hour == 6);
        Alarm updated = byId(seen, 4242);
        assertEquals(3, seen.get(seen.size() - 1).size());
        // The update keeps alarmId and the row count, and setting all seven days turns everyday
        // on.
        assertEquals(read.alarmId, updated.alarmId);
        assertEquals(row(read), row(updated));
        assertEquals(asList(true, false), asList(updated.repeatDays.everyday, updated.repeatDays.never));

        model.delete(updated);
        // The delete leaves two rows.
        waitFor(() -> seen.get(seen.size() - 1).size() == 2);
        assertNull(byId(seen, 4242));
    }

    @Test
    public void emptyStatementIsRefusedWithAToast() {
        CreateAlarmActivity create = wizardOnWhenStep();
        click(withText(create.stepper, "Next"));
        // Switches the statement step to typed input so the text field can be filled.
        click(create.findViewById(R.id.txt_type_instead));
        // Empty text and whitespace-only text are both refused.
        for (String statement : new String[]{"", "  \n "}) {
            // Reset each time so every attempt is counted on its own.
            ShadowToast.reset();
            ((EditText) create.findViewById(R.id.edt_action_statement)).setText(statement);
            click(withText(create.stepper, "Save"));
            assertEquals(1, ShadowToast.shownToastCount());
            assertEquals("Please enter an action statement!", ShadowToast.getTextOfLatestToast());
            assertFalse(create.isFinishing());
        }
        // Nothing was scheduled, because the save never went through.
        assertNull(shadowOf(create.getSystemService(AlarmManager.class)).peekNextScheduledAlarm());
    }
}
