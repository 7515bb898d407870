/*
 * Exercises the alarm list screen: the empty state, how a saved alarm renders as a card, deleting
 * by long press, the on/off switch, the feedback menu item and editing through
 * CreateAlarmActivity. listWith stores the built MainActivity and its RecyclerView in the main and
 * list fields, and alarms() reads AlarmManager through main, so listWith must run first in any
 * test that uses either. Database writes come back asynchronously, which is why rows are awaited
 * with waitFor rather than read at once.
 */
package norvoro.alarmclock.motivationclock;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.alarm.model.Alarm;
import app.alarm.ui.AlarmListAdapter;

import norvoro.alarmclock.motivationclock.Utils.AlarmReceiver;
import norvoro.alarmclock.motivationclock.Views.CreateAlarmActivity;
import norvoro.alarmclock.motivationclock.Views.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ListTest extends AppTest {

    MainActivity main;
    RecyclerView list;

    /** The list screen with the given alarm scheduled and saved, as the wizard's result does. */
    View listWith(Alarm alarm) throws Exception {
        // Kept in the field so later steps and alarms() reach this same activity instance.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = main.findViewById(R.id.rv_alarms);
        // Schedules before inserting; the row only appears once the database delivers it back, so
        // the method waits for exactly one child and returns that card.
        main.onAlarmToggled(alarm, true);
        main.alarmViewModel.insert(alarm);
        waitFor(() -> list.getChildCount() == 1);
        return list.getChildAt(0);
    }

    /**
     * Shadow of the activity's AlarmManager, where anything scheduled by onAlarmToggled or by the
     * switch shows up; main must already be set.
     */
    ShadowAlarmManager alarms() {
        return shadowOf(main.getSystemService(AlarmManager.class));
    }

    @Test
    public void savedAlarmsShowAsCards() throws Exception {
        MainActivity empty = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> empty.addAlarmText.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.alarmList.getVisibility());
        // Opening the list with no alarms also requests the record-audio permission, and only that
        // one.
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, shadowOf(empty).getLastRequestedPermission().requestedPermissions);

        // exerciseAlarm gives minute 30, a Mon and Wed repeat and the Exercise reason, as the card
        // asserts show; hour 0 checks that midnight prints as 12 AM in the 12-hour format.
        Alarm midnight = exerciseAlarm(11);
        midnight.hour = 0;
        View card = listWith(midnight);
        assertEquals(View.GONE, main.addAlarmText.getVisibility());
        assertEquals("12:30 AM", ((TextView) card.findViewById(R.id.txt_alarm_time)).getText().toString());
        assertEquals("Exercise", ((TextView) card.findViewById(R.id.txt_why_wake_up_title)).getText().toString());
        assertEquals("run five km", ((TextView) card.findViewById(R.id.txt_action_statement)).getText().toString());
        assertEquals("Mon, Wed", ((TextView) card.findViewById(R.id.txt_repeat)).getText().toString());
        assertEquals(R.drawable.exersice, shadowOf(((ImageView) card.findViewById(R.id.img_why_wakeup)).getDrawable()).getCreatedFromResId());
        assertTrue(((Switch) card.findViewById(R.id.switch_alarm_active_inactive)).isChecked());
    }

    @Test
    public void longPressAsksAndDeletes() throws Exception {
        View card = listWith(exerciseAlarm(12));
        card.findViewById(R.id.layout_single_alarm).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete this alarm", text(dialog.findViewById(androidx.appcompat.R.id.alertTitle)));
        assertEquals("Are you sure that you want to delete this alarm?", text(dialog.findViewById(android.R.id.message)));
        assertEquals("Yes", text(dialog.getButton(DialogInterface.BUTTON_POSITIVE)));
        assertEquals("Cancel", text(dialog.getButton(DialogInterface.BUTTON_NEGATIVE)));
        // Cancel must leave the row in place, and the absence of a delete can't be awaited, so the
        // test sleeps and drains the looper before counting.
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        Thread.sleep(200);
        idle();
        assertEquals(1, list.getChildCount());

        card.findViewById(R.id.layout_single_alarm).performLongClick();
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Yes both removes the row, which brings back the empty-state text, and cancels the
        // scheduled alarm.
        waitFor(() -> main.addAlarmText.getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void switchCancelsAndSchedulesAgain() throws Exception {
        Switch active = listWith(exerciseAlarm(13)).findViewById(R.id.switch_alarm_active_inactive);
        // The first click turns the alarm off, which cancels its AlarmManager entry.
        click(active);
        assertNull(alarms().peekNextScheduledAlarm());
        // Rebinding makes the switch show the adapter's stored state rather than only the widget's
        // own toggle from the click.
        list.getAdapter().notifyDataSetChanged();
        idle();
        assertFalse(((Switch) list.getChildAt(0).findViewById(R.id.switch_alarm_active_inactive)).isChecked());

        // Turning it back on schedules exactly one alarm again.
        click(list.getChildAt(0).findViewById(R.id.switch_alarm_active_inactive));
        assertEquals(1, alarms().getScheduledAlarms().size());
        list.getAdapter().notifyDataSetChanged();
        idle();
        assertTrue(((Switch) list.getChildAt(0).findViewById(R.id.switch_alarm_active_inactive)).isChecked());
    }

    @Test
    public void feedbackOpensTheBrowser() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The activity handles the menu item and starts a view intent for the feedback form.
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_send_feedback));
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://feedback.example/form"), browser.getData());
    }

    @Test
    public void editButtonOpensTheWizardAndSaveUpdatesTheRow() throws Exception {
        ringtones("Beep", "Chime");
        View card = listWith(exerciseAlarm(14));
        // alarmId is captured before editing to prove later that save updated the same row instead
        // of adding one.
        int alarmId = ((AlarmListAdapter) list.getAdapter()).alarms.get(0).alarmId;
        click(card.findViewById(R.id.btn_edit_alarm));
        // Robolectric does not hand results back between activities, so the request intent is kept
        // here and the editor's result is fed to main by hand below.
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        CreateAlarmActivity edit = next(CreateAlarmActivity.class);
        RecyclerView reasons = edit.findViewById(R.id.rv_why_fragment);
        // The editor opens with the alarm's values preloaded: the first reason is selected, and
        // the next step shows 7:30, Mon and Wed, volume 5 and vibration off.
        assertTrue(((RadioButton) reasons.getChildAt(0).findViewById(R.id.radio_button_why_wake_up)).isChecked());
        click(withText(edit.stepper, "Next"));
        TimePicker picker = edit.findViewById(R.id.timePicker);
        assertEquals(7, picker.getHour());
        assertEquals(30, picker.getMinute());
        assertEquals("Mon, Wed", ((TextView) edit.findViewById(R.id.txt_repeat)).getText().toString());
        assertEquals(5, ((SeekBar) edit.findViewById(R.id.seekBar_volume)).getProgress());
        assertFalse(((Switch) edit.findViewById(R.id.switch_vibration)).isChecked());
        // Only the hour changes, so after saving the card must read 12:30 PM.
        picker.setHour(12);
        click(withText(edit.stepper, "Next"));
        assertEquals("run five km", ((TextView) edit.findViewById(R.id.edt_action_statement)).getText().toString());
        click(withText(edit.stepper, "Save"));

        shadowOf(main).receiveResult(request, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        waitFor(() -> "12:30 PM".equals(((TextView) list.getChildAt(0).findViewById(R.id.txt_alarm_time)).getText().toString()));
        assertEquals(1, list.getAdapter().getItemCount());
        Alarm saved = ((AlarmListAdapter) list.getAdapter()).alarms.get(0);
        assertEquals(alarmId, saved.alarmId);

        // Saving gives the alarm a new id while alarmId stays the same. The check on request code
        // 14 shows the old pending broadcast was cancelled, and the single scheduled entry fires
        // at the saved time.
        assertTrue(saved.id != 14);
        assertEquals(1, alarms().getScheduledAlarms().size());
        assertEquals(saved.time, alarms().peekNextScheduledAlarm().triggerAtTime);
        assertNull(PendingIntent.getBroadcast(main, 14, new Intent(main, AlarmReceiver.class), PendingIntent.FLAG_NO_CREATE));
    }
}
