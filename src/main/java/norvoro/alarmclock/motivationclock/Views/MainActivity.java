/*
 * Shows the stored alarms and routes every change to them. AlarmViewModel's LiveData fills the
 * list, and AlarmActionListener callbacks come back here to schedule, cancel, delete or edit. The
 * add button and the edit action open CreateAlarmActivity for a result. Every scheduling intent
 * here targets AlarmReceiver with the alarm and its id under "broadcast receiver bundle", the same
 * shape CreateAlarmActivity uses, so a cancel built here refers to what was scheduled there.
 * Results are inserted or updated in the view model according to the request code.
 */
package norvoro.alarmclock.motivationclock.Views;

import app.alarm.ui.AlarmListAdapter;
import app.alarm.callback.AlarmActionListener;
import app.alarm.model.Alarm;
import norvoro.ui.alarms.AlarmViewModel;
import app.audio.volume.CursorUtil;
import app.audio.volume.VolumeHolder;

import norvoro.alarmclock.motivationclock.R;
import norvoro.alarmclock.motivationclock.Utils.AlarmReceiver;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, AlarmActionListener {

    /**
     * Obtained in onCreate. The inserts, updates and deletes in this activity all go through it.
     */
    public AlarmViewModel alarmViewModel;
    public TextView addAlarmText;
    public RecyclerView alarmList;

    @Override
    public void onAlarmDeleted(Alarm alarm) {
        // Built before the dialog so the Yes listener can capture it. Nothing is cancelled or
        // deleted unless Yes is tapped.
        Intent intent = new Intent(MainActivity.this, AlarmReceiver.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("alarm object", alarm);
        bundle.putInt("alarm_request_code", alarm.id);
        intent.putExtra("broadcast receiver bundle", bundle);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
        builder.setTitle("Delete this alarm");
        builder.setMessage("Are you sure that you want to delete this alarm?");
        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // The schedule is cancelled before the row is removed, both under alarm.id.
                CursorUtil.cancelAlarm(MainActivity.this, intent, alarm.id);
                alarmViewModel.delete(alarm);
                dialog.dismiss();
            }
        };
        builder.setPositiveButton("Yes", positiveListener);
        DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Cancel leaves the alarm both stored and scheduled.
                dialog.cancel();
            }
        };
        builder.setNegativeButton("Cancel", negativeListener);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onAlarmToggled(Alarm alarm, boolean b) {

        // b is the new switch state: true schedules AlarmReceiver for this alarm and false cancels
        // it under alarm.id. The stored Alarm is not updated here.
        if (b) {
            Intent intent = new Intent(MainActivity.this, AlarmReceiver.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("alarm object", alarm);
            bundle.putInt("alarm_request_code", alarm.id);
            intent.putExtra("broadcast receiver bundle", bundle);
            CursorUtil.scheduleAlarm(MainActivity.this, intent, alarm);
        } else {
            Intent intent = new Intent(MainActivity.this, AlarmReceiver.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("alarm object", alarm);
            bundle.putInt("alarm_request_code", alarm.id);
            intent.putExtra("broadcast receiver bundle", bundle);
            CursorUtil.cancelAlarm(MainActivity.this, intent, alarm.id);
        }
    }

    @Override
    public void onAlarmEdited(Alarm alarm) {
        Intent intent = new Intent(MainActivity.this, CreateAlarmActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("edit alarm object", alarm);
        // Code 1 is read twice. CreateAlarmActivity takes it from the bundle to enter edit mode,
        // and the same value comes back as requestCode so onActivityResult updates instead of
        // inserting.
        bundle.putInt("alarm_request_code", 1);
        intent.putExtra("alarm bundle", bundle);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        addAlarmText = (TextView) findViewById(R.id.txt_add_alarm);
        // Request code 1 here doesn't clash with the edit code, because permission replies arrive
        // in onRequestPermissionsResult, not onActivityResult.
        String[] permissions = {Manifest.permission.RECORD_AUDIO};
        if (!CursorUtil.hasPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, 1);
        }

        // obtain the view model from this activity's store, created by the application's factory
        Application application = getApplication();
        if (application == null) {
            throw new IllegalStateException("Your activity/fragment is not yet attached to Application. You can't request ViewModel before onCreate call.");
        }
        alarmViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(application)).get(AlarmViewModel.class);

        alarmList = findViewById(R.id.rv_alarms);
        alarmList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));


        final AlarmListAdapter adapter = new AlarmListAdapter(MainActivity.this);
        // Gives the adapter this activity, which implements AlarmActionListener, so its callbacks
        // land in the methods above.
        adapter.presenter = MainActivity.this;
        alarmList.setAdapter(adapter);

        FloatingActionButton fabAddAlarm = (FloatingActionButton) findViewById(R.id.fab_add_alarms);
        fabAddAlarm.setOnClickListener(MainActivity.this);

        // The observer follows this activity's lifecycle, so updates arrive only while it is
        // started. Example: after the last alarm is deleted the list is empty, so the hint text
        // shows and the list hides.
        alarmViewModel.getAllAlarms().observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                List alarms = (List) o;
                adapter.alarms = alarms;
                if (alarms.size() > 0) {
                    addAlarmText.setVisibility(View.GONE);
                    alarmList.setVisibility(View.VISIBLE);
                } else {
                    addAlarmText.setVisibility(View.VISIBLE);
                    alarmList.setVisibility(View.GONE);
                }

                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_send_feedback) {
            // ACTION_VIEW lets whichever app handles web addresses open the feedback form.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://feedback.example/form"));
            startActivity(browserIntent);
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_menu, menu);
        // Returning true displays the inflated menu.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // NEW_ALARM_REQUEST_CODE results are new alarms to insert and 1 results are edits to
        // update. Null data is only logged. A result without "alarm bundle" makes the bundle read
        // throw.
        if (requestCode == VolumeHolder.NEW_ALARM_REQUEST_CODE) {
            if (data != null) {
                Bundle bundle = data.getBundleExtra("alarm bundle");
                Alarm alarm = (Alarm) bundle.get("alarm object");
                // The returned Alarm already carries the id that CreateAlarmActivity drew and
                // scheduled it under.
                alarmViewModel.insert(alarm);
            } else {
                Log.i("Intent data", "onActivityResult: data is null");
            }


        } else if (requestCode == 1) {
            if (data != null) {
                Bundle bundle = data.getBundleExtra("alarm bundle");
                Alarm alarm = (Alarm) bundle.get("alarm object");
                alarmViewModel.update(alarm);
            } else {
                Log.i("Intent data", "onActivityResult: data is null");
            }

        } else {
            Log.i("RequestCode", "onActivityResult: code not zero");
        }

    }

    @Override
    public void onClick(View view) {

        int id = view.getId();


        // The add button passes NEW_ALARM_REQUEST_CODE both in the bundle and as the request code,
        // so the result is routed to the insert branch.
        if (id == R.id.fab_add_alarms) {
            Intent intent = new Intent(MainActivity.this, CreateAlarmActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("alarm_request_code", VolumeHolder.NEW_ALARM_REQUEST_CODE);
            intent.putExtra("alarm bundle", bundle);
            startActivityForResult(intent, VolumeHolder.NEW_ALARM_REQUEST_CODE);

        }

    }
}
