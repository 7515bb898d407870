/*
 * Runs the create/edit alarm wizard, a StepperLayout over WizardStepAdapter pages that reach the
 * Alarm through this activity as AlarmHolder. On completion it cancels the old schedule when
 * editing and draws a random id that isn't in the stored id set. It then saves that set to
 * SharedPreferences, schedules AlarmReceiver under the new id and returns the Alarm to
 * MainActivity. The request code in the launching bundle decides the mode: 1 edits and any other
 * value creates.
 */
package norvoro.alarmclock.motivationclock.Views;

import app.alarm.ui.WizardStepAdapter;
import app.alarm.callback.AlarmHolder;
import app.alarm.model.Alarm;
import app.audio.volume.CursorUtil;

import norvoro.alarmclock.motivationclock.R;
import norvoro.alarmclock.motivationclock.Utils.AlarmReceiver;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.stepstone.stepper.StepperLayout;

import com.stepstone.stepper.VerificationError;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class CreateAlarmActivity extends AppCompatActivity implements StepperLayout.StepperListener, AlarmHolder {

    public StepperLayout stepper;
    /**
     * Filled through setAlarm. onCompleted reads alarm.id and passes the object on, so it must be
     * set before the stepper completes.
     */
    public Alarm alarm;
    public String logTag = "Listeners test";
    /**
     * Stays -1 until onCreate reads the launching bundle. It is also sent back as the result code.
     */
    public int requestCode = -1;
    public boolean editing = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_alarm);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide(); // hide the action bar
        }


        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("alarm bundle");

        // This local only seeds the adapter; the field of the same name is not touched here.
        Alarm alarm = (Alarm) bundle.get("edit alarm object");
        // 1 means edit. MainActivity passes VolumeHolder.NEW_ALARM_REQUEST_CODE for a new alarm.
        requestCode = bundle.getInt("alarm_request_code");
        Log.i(logTag, "onCreate: REQUEST CODE IN create alarm activity " + requestCode);

        stepper = (StepperLayout) findViewById(R.id.stepper_add_alarm);
        stepper.setListener(this);
        stepper.setAdapter(new WizardStepAdapter(getSupportFragmentManager(), this, alarm));

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (requestCode == 1) {
            setEditing(true);

        } else {
            setEditing(false);
        }

    }

    @Override
    public void onCompleted(View completeButton) {

        Toast.makeText(this, "Alarm saved", Toast.LENGTH_SHORT).show();
        // When editing, the old schedule is cancelled under the previous id, before a new id
        // replaces it.
        if (requestCode == 1) {
            Intent intent = new Intent(CreateAlarmActivity.this, AlarmReceiver.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("alarm object", alarm);
            bundle.putInt("alarm_request_code", alarm.id);
            intent.putExtra("broadcast receiver bundle", bundle);
            CursorUtil.cancelAlarm(CreateAlarmActivity.this, intent, alarm.id);
        }

        Random rnd = new Random();
        // nextInt(Integer.MAX_VALUE) yields 0 to 2147483646, so ids are never negative.
        int num = rnd.nextInt(Integer.MAX_VALUE);

        Map<String, Boolean> intList = new HashMap<>();
        SharedPreferences sharedPreferences = getSharedPreferences("alarm ids shared pref", MODE_PRIVATE);

        // Rebuilds the set of used ids from the stored JSON object that maps id strings to true.
        // If parsing fails, the map stays empty and the write below stores only the new id.
        if (sharedPreferences != null) {
            try {

                JSONObject jsonObject = new JSONObject(sharedPreferences.getString("alarm ids", new JSONObject().toString()));

                Iterator<String> keys = jsonObject.keys();

                while (keys.hasNext()) {
                    String key = keys.next();
                    intList.put(key, (Boolean) jsonObject.get(key));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // pick an id that no saved alarm uses yet
        while (intList.containsKey("" + num)) {
            num = rnd.nextInt(Integer.MAX_VALUE);
        }
        // Example: with {"5":true,"9":true} stored, a draw of 9 is redrawn. A draw of 7 is kept,
        // and the set is saved as {"5":true,"9":true,"7":true}.
        intList.put("" + num, true);
        SharedPreferences sharedPreferences1 = getSharedPreferences("alarm ids shared pref", MODE_PRIVATE);
        if (sharedPreferences1 != null) {

            JSONObject jsonObject = new JSONObject(intList);
            String jsonString = jsonObject.toString();

            SharedPreferences.Editor editor = sharedPreferences1.edit();
            editor.remove("alarm ids").apply();
            editor.putString("alarm ids", jsonString);
            // commit writes synchronously, so the id set is saved before the alarm is scheduled
            // and the activity finishes.
            editor.commit();
        }

        // The id is the request code other screens pass when scheduling or cancelling.
        alarm.id = num;


        Intent intent = new Intent(CreateAlarmActivity.this, AlarmReceiver.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("alarm object", alarm);
        bundle.putInt("alarm_request_code", num);
        intent.putExtra("broadcast receiver bundle", bundle);
        CursorUtil.scheduleAlarm(CreateAlarmActivity.this, intent, alarm);

        Intent intent1 = new Intent();
        Bundle bundle2 = new Bundle();
        bundle2.putSerializable("alarm object", alarm);
        intent1.putExtra("alarm bundle", bundle2);
        // The result code mirrors the request code. MainActivity branches on its request code, so
        // 1 leads to an update and NEW_ALARM_REQUEST_CODE leads to an insert.
        setResult(this.requestCode, intent1);
        finish();
    }

    @Override
    public void onError(VerificationError verificationError) {

    }

    @Override
    public void onStepSelected(int newStepPosition) {

        Log.i(logTag, "onStepSelected: Step Selected" + newStepPosition);
    }

    /**
     * Whether an existing alarm is being edited; isEditing reports it.
     */
    public void setEditing(boolean isEditing) {
        editing = isEditing;

    }

    @Override
    public boolean isEditing() {

        return editing;
    }

    @Override
    public void setAlarm(Alarm alarm) {
        this.alarm = alarm;
    }

    @Override
    public Alarm getAlarm() {
        return alarm;
    }

    @Override
    public void onReturn() {
        Log.i(logTag, "onReturn: Called ");
    }
}
