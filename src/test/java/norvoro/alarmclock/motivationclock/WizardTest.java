package norvoro.alarmclock.motivationclock;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import app.alarm.model.Alarm;

import norvoro.alarmclock.motivationclock.Views.CreateAlarmActivity;
import norvoro.alarmclock.motivationclock.Views.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WizardTest extends AppTest {

    @Test
    public void newAlarmIsSavedScheduledAndListed() throws Exception {
        ringtones("Beep", "Chime");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.fab_add_alarms));
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        CreateAlarmActivity create = next(CreateAlarmActivity.class);

        click(withText(create.stepper, "Next"));
        assertEquals("Please choose suitable reason", ShadowToast.getTextOfLatestToast());
        RecyclerView reasons = create.findViewById(R.id.rv_why_fragment);
        assertEquals(13, reasons.getAdapter().getItemCount());
        click(reasons.getChildAt(0).findViewById(R.id.card_wake_up_reason));
        click(withText(create.stepper, "Next"));

        TimePicker picker = create.findViewById(R.id.timePicker);
        picker.setHour(7);
        picker.setMinute(30);
        click(create.findViewById(R.id.ll_repeat_alarm));
        AlertDialog repeat = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        click(repeat.findViewById(R.id.ll_monday));
        click(repeat.findViewById(R.id.ll_wednesday));
        click(repeat.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Mon, Wed", ((TextView) create.findViewById(R.id.txt_repeat)).getText().toString());
        click(withText(create.stepper, "Next"));

        click(create.findViewById(R.id.txt_type_instead));
        ((EditText) create.findViewById(R.id.edt_action_statement)).setText("run five km");
        click(withText(create.stepper, "Save"));

        Alarm saved = (Alarm) shadowOf(create).getResultIntent().getBundleExtra("alarm bundle").get("alarm object");
        shadowOf(main).receiveResult(request, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        RecyclerView list = main.findViewById(R.id.rv_alarms);
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertEquals("07:30 AM", ((TextView) list.getChildAt(0).findViewById(R.id.txt_alarm_time)).getText().toString());
        assertEquals("Exercise", ((TextView) list.getChildAt(0).findViewById(R.id.txt_why_wake_up_title)).getText().toString());
        assertEquals(saved.time, shadowOf(main.getSystemService(android.app.AlarmManager.class)).peekNextScheduledAlarm().triggerAtTime);
    }
}
