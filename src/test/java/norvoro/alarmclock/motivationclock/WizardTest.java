/*
 * Robolectric tests that drive the alarm-creation wizard through its stepper: picking a reason,
 * setting the time, repeat days, ringtone, volume and vibration, entering an action statement, and
 * saving. The end-to-end test starts MainActivity and follows the CreateAlarmActivity it launches.
 * It then hands that activity's result back to MainActivity by hand and checks shared preferences,
 * the listed card, the adapter's Alarm and the next alarm set on AlarmManager. The other tests
 * start from whenStep(), which fills the shared field create and returns the second step's
 * fragment. Helpers such as click, withText, text and wizardOnWhenStep are inherited from AppTest.
 */
package norvoro.alarmclock.motivationclock;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import app.alarm.addalarm.WhenFragment;
import app.alarm.model.Alarm;
import app.alarm.ui.AlarmListAdapter;
import app.audio.volume.RingtonePlayer;
import app.ui.dialog.RepeatDialog;
import app.ui.dialog.RingtoneDialog;

import norvoro.alarmclock.motivationclock.Views.CreateAlarmActivity;
import norvoro.alarmclock.motivationclock.Views.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WizardTest extends AppTest {

    @Test
    public void newAlarmIsSavedScheduledAndListed() throws Exception {
        ringtones("Beep", "Chime");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.fab_add_alarms));
        // The launch request is captured before the wizard is resolved, so its result can be
        // delivered back to MainActivity at the end of the test.
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        CreateAlarmActivity create = next(CreateAlarmActivity.class);

        // Next is pressed before any reason is chosen, so the step's verification must refuse to
        // move on and show this toast.
        click(withText(create.stepper, "Next"));
        assertEquals("Please choose suitable reason", ShadowToast.getTextOfLatestToast());
        RecyclerView reasons = create.findViewById(R.id.rv_why_fragment);
        assertEquals(13, reasons.getAdapter().getItemCount());
        // Picks the first reason card; the card checked later shows "Exercise", so that is the
        // first reason in the list.
        click(reasons.getChildAt(0).findViewById(R.id.card_wake_up_reason));
        click(withText(create.stepper, "Next"));

        // Going Back and then Next again checks that the reason step's list is shown again.
        click(withText(create.stepper, "Back"));
        assertTrue(reasons.isShown());
        click(withText(create.stepper, "Next"));
        TimePicker picker = create.findViewById(R.id.timePicker);
        picker.setHour(7);
        picker.setMinute(30);
        click(create.findViewById(R.id.ll_repeat_alarm));
        AlertDialog repeat = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        click(repeat.findViewById(R.id.ll_monday));
        click(repeat.findViewById(R.id.ll_wednesday));
        click(repeat.getButton(DialogInterface.BUTTON_POSITIVE));
        ((SeekBar) create.findViewById(R.id.seekBar_volume)).setProgress(5);
        click(create.findViewById(R.id.switch_vibration));
        click(withText(create.stepper, "Next"));
        // Leaving the step and coming back must keep 7:30, because the step's fragment is hidden
        // and shown again rather than rebuilt.
        click(withText(create.stepper, "Back"));
        assertEquals(Arrays.asList(7, 30), Arrays.asList(picker.getHour(), picker.getMinute()));
        click(withText(create.stepper, "Next"));

        // Switches the statement step from speech to typing, so the EditText can be filled
        // directly.
        click(create.findViewById(R.id.txt_type_instead));
        ((EditText) create.findViewById(R.id.edt_action_statement)).setText("run five km");
        click(withText(create.stepper, "Save"));

        // The wizard returns the Alarm inside the bundle extra "alarm bundle", under the key
        // "alarm object".
        Alarm saved = (Alarm) shadowOf(create).getResultIntent().getBundleExtra("alarm bundle").get("alarm object");
        // Ids are matched with their quotes, so a longer id cannot match by accident: id 12 does
        // not match a stored "123".
        assertTrue(main.getSharedPreferences("alarm ids shared pref", 0).getString("alarm ids", "").contains("\"" + saved.id + "\""));
        // Robolectric does not route the result between activities by itself, so the wizard's
        // result code and intent are handed to MainActivity here.
        shadowOf(main).receiveResult(request, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        RecyclerView list = main.findViewById(R.id.rv_alarms);
        // Waits until the list has laid out exactly one card before reading its views.
        waitFor(() -> list.getChildCount() == 1);
        View card = list.getChildAt(0);
        assertEquals("07:30 AM", text(card.findViewById(R.id.txt_alarm_time)));
        assertEquals("Exercise", text(card.findViewById(R.id.txt_why_wake_up_title)));
        assertEquals("run five km", text(card.findViewById(R.id.txt_action_statement)));
        // Monday and Wednesday were ticked in the repeat dialog, which gives the short form "Mon,
        // Wed".
        assertEquals("Mon, Wed", text(card.findViewById(R.id.txt_repeat)));
        assertTrue(((Switch) card.findViewById(R.id.switch_alarm_active_inactive)).isChecked());
        Alarm stored = ((AlarmListAdapter) list.getAdapter()).alarms.get(0);
        assertEquals(Arrays.asList(saved.id, 5, false), Arrays.asList(stored.id, stored.sound.id, stored.sound.enabled));
        // The next trigger time depends on today's weekday, so either chosen day is accepted, as
        // long as it is at 07:30.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(shadowOf(main.getSystemService(AlarmManager.class)).peekNextScheduledAlarm().triggerAtTime);
        assertEquals(Arrays.asList(7, 30), Arrays.asList(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)));
        assertTrue(at.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY || at.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY);
    }

    /**
     * Set by whenStep() so that each test can reach the wizard activity and its views.
     */
    CreateAlarmActivity create;

    WhenFragment whenStep() {
        create = wizardOnWhenStep("Beep", "Chime", "Bell");
        // Index 1 is the second fragment the step container holds, which is the When step once the
        // wizard has reached it.
        return (WhenFragment) create.getSupportFragmentManager().getFragments().get(1);
    }

    /**
     * Reads the player singleton's field directly; the tests expect null once playback is paused
     * or stopped.
     */
    static MediaPlayer player() {
        return RingtonePlayer.getInstance().player;
    }

    @Test
    public void repeatDialogTogglesAndSavesDays() {
        WhenFragment when = whenStep();
        click(create.findViewById(R.id.ll_repeat_alarm));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Weekends ticks Saturday and Sunday, and clicking Sunday's row unticks it again; Cancel
        // then throws the whole choice away, so the text stays "Never".
        click(dialog.findViewById(R.id.btn_weekends));
        click(dialog.findViewById(R.id.ll_sunday));
        assertFalse(((CheckBox) dialog.findViewById(R.id.checkBox_sunday)).isChecked());
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals("Never", text(when.repeatText));
        assertFalse(when.repeatDays.saturday);

        click(create.findViewById(R.id.ll_repeat_alarm));
        dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        click(dialog.findViewById(R.id.btn_weekends));
        // Weekdays replaces the weekend choice rather than adding to it, so Saturday is unticked;
        // clicking Friday then removes it, leaving Monday to Thursday.
        click(dialog.findViewById(R.id.btn_weekdays));
        assertFalse(((CheckBox) dialog.findViewById(R.id.checkBox_saturday)).isChecked());
        click(dialog.findViewById(R.id.ll_friday));
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Mon, Tue, Wed, Thur", text(when.repeatText));

        // A dialog built directly on the same repeat days can be cancelled and then created again,
        // and the second one must show.
        RepeatDialog again = new RepeatDialog(create, when.repeatDays);
        again.create();
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        again.create();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void ringtoneDialogPlaysAndKeepsTheChoice() {
        WhenFragment when = whenStep();
        assertEquals("Beep", text(when.ringtoneText));
        click(create.findViewById(R.id.layout_select_ringtone));
        RecyclerView rows = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.rv_ringtones);
        // Rows follow the order of the names passed to wizardOnWhenStep, so row 2 is "Bell" and
        // row 0, the current choice, starts checked.
        assertEquals("Bell", text(rows.getChildAt(2).findViewById(R.id.radioButton_ringtone)));
        assertTrue(((RadioButton) rows.getChildAt(0).findViewById(R.id.radioButton_ringtone)).isChecked());
        // Choosing a row must clear the other rows' radio buttons and start playing that row's
        // ringtone from its uri.
        click(rows.getChildAt(2).findViewById(R.id.radioButton_ringtone));
        assertTrue(((RadioButton) rows.getChildAt(2).findViewById(R.id.radioButton_ringtone)).isChecked());
        assertFalse(((RadioButton) rows.getChildAt(0).findViewById(R.id.radioButton_ringtone)).isChecked());
        assertTrue(player().isPlaying());
        assertEquals(DataSource.toDataSource(create, when.loadRingtones().get(2).uri), shadowOf(player()).getDataSource());
        // Pausing in the dialog must release the player so that the singleton holds none.
        click(rows.getChildAt(2).findViewById(R.id.btn_pause_ringtone));
        assertNull(player());
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Bell", text(when.ringtoneText));

        click(create.findViewById(R.id.layout_select_ringtone));
        rows = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.rv_ringtones);
        assertTrue(((RadioButton) rows.getChildAt(2).findViewById(R.id.radioButton_ringtone)).isChecked());
        // Playing another row and then cancelling must stop playback and keep the earlier choice
        // of "Bell".
        click(rows.getChildAt(1).findViewById(R.id.btn_play_ringtone));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertNull(player());
        assertEquals("Bell", text(when.ringtoneText));
        // Confirming without a new selection keeps "Bell", stored as index 2 in the choice.
        click(create.findViewById(R.id.layout_select_ringtone));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Bell", text(when.ringtoneText));
        assertEquals(2, when.ringtoneChoice.ringtoneIndex);

        // A dialog built directly must also show again after being cancelled once.
        RingtoneDialog again = new RingtoneDialog(create, when.ringtoneChoice, when.loadRingtones(), 0);
        again.create();
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        again.create();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void previewPlaysOnTheAlarmStreamUntilPausedOrLeft() {
        WhenFragment when = whenStep();
        // The preview loops the first ringtone on the alarm stream.
        click(when.playButton);
        assertTrue(player().isPlaying());
        assertTrue(player().isLooping());
        assertEquals(AudioManager.STREAM_ALARM, shadowOf(player()).getTheAudioStreamType());
        assertEquals(DataSource.toDataSource(create, when.loadRingtones().get(0).uri), shadowOf(player()).getDataSource());
        assertEquals(View.VISIBLE, when.pauseButton.getVisibility());
        click(when.pauseButton);
        assertNull(player());
        assertEquals(View.VISIBLE, when.playButton.getVisibility());
        // Moving on with Next while the preview plays must stop it.
        click(when.playButton);
        click(withText(create.stepper, "Next"));
        assertNull(player());
    }

    @Test
    public void statementBySpeechOrTyping() {
        whenStep();
        click(withText(create.stepper, "Next"));
        View mic = create.findViewById(R.id.fab_mic);
        TextView statement = create.findViewById(R.id.txt_action_statement);
        EditText edit = create.findViewById(R.id.edt_action_statement);
        // Holding the mic down starts recognition with partial results; a partial result is
        // delivered before release, and it must fill both the text view and the edit field.
        touch(mic, MotionEvent.ACTION_DOWN);
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        assertTrue(recognizer.getLastRecognizerIntent().getBooleanExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, false));
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("run five km")));
        recognizer.triggerOnPartialResults(results);
        touch(mic, MotionEvent.ACTION_UP);
        assertEquals("run five km", text(statement));
        assertEquals("run five km", text(edit));
        assertEquals(View.VISIBLE, statement.getVisibility());

        click(create.findViewById(R.id.txt_type_instead));
        // Idling the main looper for a second lets posted or delayed view changes run before the
        // visibilities are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, edit.getVisibility());
        assertEquals(View.GONE, mic.getVisibility());
        click(create.findViewById(R.id.txt_speak_instead));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, edit.getVisibility());
        assertEquals(View.VISIBLE, mic.getVisibility());
        // Clear must empty the statement in both the text view and the edit field.
        click(create.findViewById(R.id.txt_clear));
        assertEquals("", text(statement));
        assertEquals("", text(edit));
    }
}
