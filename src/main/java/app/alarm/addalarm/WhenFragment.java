/*
 * Stepper step where an alarm's time, repeat days, ringtone, volume and switch state are chosen
 * and previewed. onAttach takes the host, and onCreateView builds defaults and wires every control
 * to onClick. onSelected pulls the alarm from the host and fills the controls from it when
 * editing, and onNextClicked copies everything back and returns it with host.setAlarm. onClick
 * opens RepeatDialog and RingtoneDialog with RepeatListener and RingtoneListener objects that hold
 * this fragment. A single RingtonePlayer previews the chosen sound, and pauseRingtone stops it
 * when the step is left or the ringtone dialog opens.
 */
package app.alarm.addalarm;

import static android.content.ContentValues.TAG;

import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import norvoro.alarmclock.motivationclock.R;
import app.alarm.callback.AlarmHolder;
import app.alarm.model.Alarm;
import app.alarm.model.AlarmSound;
import app.alarm.model.RepeatDays;
import app.alarm.model.RingtoneEntry;
import app.audio.volume.CursorUtil;
import app.audio.volume.RingtonePlayer;
import app.ui.dialog.RepeatDialog;
import app.ui.dialog.RingtoneDialog;

import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.StepperLayout;

import com.stepstone.stepper.VerificationError;

import java.util.ArrayList;

/**
 * Step that collects time, repeat days, ringtone, volume and vibration. They are held in working
 * fields and written into the shared alarm only in onNextClicked.
 */
public class WhenFragment extends Fragment implements BlockingStep, View.OnClickListener {

    public TimePicker timePicker;
    public TextView repeatText;
    public TextView ringtoneText;
    public SeekBar volumeBar;
    /**
     * When editing, this is the alarm's own RepeatDays object rather than a copy; it is handed to
     * RepeatDialog and drives updateRepeatText.
     */
    public RepeatDays repeatDays;
    /**
     * Its id carries the volume bar's progress, enabled the switch state, ringtoneUri the title
     * shown in ringtoneText, and ringtoneIndex the position in the loadRingtones list.
     */
    public AlarmSound ringtoneChoice;
    public ImageButton playButton, pauseButton;
    public Switch vibrationSwitch;
    public AlarmHolder host;
    /**
     * Null until play is first pressed; pauseRingtone checks for that.
     */
    public RingtonePlayer ringtonePlayer;
    /**
     * Taken from the host in onSelected and modified in place by onNextClicked.
     */
    public Alarm alarm ;

    /**
     * Fragments are recreated through a public no-argument constructor, so this one only logs.
     */
    public WhenFragment() {
        Log.i(TAG, "AddAlarmWhenFragment: when fragment");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The deserialized alarm is only logged; the alarm used comes from the host in
            // onSelected().
            Alarm alarmObject = (Alarm) args.getSerializable("create_alarm_object");
            Log.i(TAG, "onCreate: When Fragment" + alarmObject);
        }
    }

    @Override
    public void onSelected() {
        // alarm is still null only on this step's first showing.
        boolean firstShown = alarm == null;
        // The host's alarm is fetched on every showing, replacing any earlier reference.
        alarm = host.getAlarm();

        if (host.isEditing()) {
            Log.i(TAG, "UpdateObjectsState: Is editing alarm");

            // alarm.hour and alarm.minute hold the time, as onNextClicked writes them.
            // setHour/getHour need API 23, and older devices use the setCurrent/getCurrent pair.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                timePicker.setHour(alarm.hour);
                timePicker.setMinute(alarm.minute);
            } else {
                timePicker.setCurrentHour(alarm.hour);
                timePicker.setCurrentMinute(alarm.minute);
            }

            //Repeat
            repeatDays = alarm.repeatDays;
            updateRepeatText();
            //Ringtone
            ringtoneChoice = alarm.sound;
            updateRingtoneText();
            // Both controls read from the alarm's sound, the switch from enabled and the bar from
            // id, which are the same fields onNextClicked writes.
            vibrationSwitch.setChecked(ringtoneChoice.enabled);
            volumeBar.setProgress(ringtoneChoice.id);
        } else if (firstShown) {
            // A new alarm shows the default title that onCreateView put into ringtoneChoice.
            updateRingtoneText();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // A new alarm starts 6 hours past the picker's current hour at minute 0; for
                // example, 9:41 becomes 15:00 and 20:41 becomes 02:00. Later showings keep the
                // time the user set.
                timePicker.setHour((timePicker.getHour() + 6) % 24);
                timePicker.setMinute(0);
            } else {
                timePicker.setCurrentHour((timePicker.getCurrentHour() + 6) % 24);
                timePicker.setCurrentMinute(0);
            }
        }

        Log.i(TAG, "onSelected: when fragment selected");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_alarm_when, container, false);
        // These defaults exist before onSelected() runs, so a new alarm has repeat days and a
        // sound. ringtoneUri receives the entry's title, which updateRingtoneText shows as is. Any
        // failure, including a ringtoneIndex past the end of the list, is only logged and leaves
        // AlarmSound's default.
        repeatDays = new RepeatDays();
        ringtoneChoice = new AlarmSound();
        try{
            ringtoneChoice.ringtoneUri = loadRingtones().get(ringtoneChoice.ringtoneIndex).title;
        }catch (Exception e){
            Log.e(TAG, "onCreateView: ", e);
        }


        timePicker = view.findViewById(R.id.timePicker);

        LinearLayout repeatLayout = view.findViewById(R.id.ll_repeat_alarm);
        repeatText = view.findViewById(R.id.txt_repeat);
        ringtoneText = view.findViewById(R.id.txt_selected_ringtone);
        volumeBar = view.findViewById(R.id.seekBar_volume);
        playButton = view.findViewById(R.id.btn_play_selected_ringtone);
        pauseButton = view.findViewById(R.id.btn_pause_selected_ringtone);
        vibrationSwitch = view.findViewById(R.id.switch_vibration);
        // The switch shows AlarmSound's default until onSelected overwrites it for an edited
        // alarm.
        vibrationSwitch.setChecked(ringtoneChoice.enabled);
        ConstraintLayout ringtoneLayout = view.findViewById(R.id.layout_select_ringtone);
        repeatLayout.setOnClickListener(this);
        ringtoneLayout.setOnClickListener(this);
        playButton.setOnClickListener(this);
        vibrationSwitch.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        vibrationSwitch.setOnClickListener(this);
        return view;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AlarmHolder) {
            host = (AlarmHolder) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public VerificationError verifyStep() {
        return null;
    }

    @Override
    public void onError(VerificationError error) {

    }

    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        Log.i(TAG, "onBackClicked: on when fragment");
        // The preview is stopped before leaving so it does not keep playing on another step.
        pauseRingtone();
        callback.goToPrevStep();
    }

    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {
        // Completion does nothing on this step; it only advances through onNextClicked.
        Log.i(TAG, "onCompleteClicked: on when fragment");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_repeat_alarm) {
            // The dialog receives the working repeatDays, and RepeatListener gives it a way back
            // to this fragment.
            RepeatDialog repeatDialog = new RepeatDialog(getContext(), repeatDays);
            repeatDialog.listener = new RepeatListener(this);
            repeatDialog.create();
        } else if (v.getId() == R.id.layout_select_ringtone) {
            // The ringtone list is re-read from RingtoneManager each time the dialog opens, and
            // any preview is stopped before the dialog appears.
            RingtoneDialog ringtoneDialog = new RingtoneDialog(getContext(), ringtoneChoice, loadRingtones(), ringtoneChoice.ringtoneIndex);
            ringtoneDialog.callback = new RingtoneListener(this);
            pauseRingtone();
            ringtoneDialog.create();
        } else if (v.getId() == R.id.btn_play_selected_ringtone) {
            // A running preview is stopped before a new one starts. The sound is resolved from the
            // stored title and index through CursorUtil.
            if (ringtonePlayer != null) {
                ringtonePlayer.stop();
            }
            ringtonePlayer = RingtonePlayer.getInstance();
            ringtonePlayer.play(requireContext(), CursorUtil.getRingtoneUri(ringtoneChoice.ringtoneUri, ringtoneChoice.ringtoneIndex, requireContext()));
            // The buttons swap so that only pause shows while playing; pauseRingtone swaps them
            // back.
            pauseButton.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.GONE);
            Log.i(TAG, "OnSelectedRingtonePlayClick: Clicked");
        } else if (v.getId() == R.id.btn_pause_selected_ringtone) {
            pauseRingtone();
        } else if (v.getId() == R.id.switch_vibration) {
            // Vibration is kept in sync at once; onNextClicked also reads the switch again.
            ringtoneChoice.enabled = vibrationSwitch.isChecked();
        }
    }

    /**
     * This works even when nothing has played: the null check skips stop, and the buttons are
     * still reset.
     */
    public final void pauseRingtone() {
        Log.i(TAG, "OnSelectedRingtonePauseClick: Clicked");
        if (ringtonePlayer != null) {
            ringtonePlayer.stop();
        }
        pauseButton.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
        // Order: stop preview, copy picker and settings into alarm, hand it to the host, then
        // invoke the callback. alarm must already have been set by onSelected().
        pauseRingtone();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarm.hour = timePicker.getHour();
            alarm.minute = timePicker.getMinute();
        } else {
            alarm.hour = timePicker.getCurrentHour();
            alarm.minute = timePicker.getCurrentMinute();
        }
        // For example, a bar at 7 shows the toast "Volume 7".
        Toast.makeText(getContext(), "Volume " + volumeBar.getProgress(), Toast.LENGTH_SHORT).show();


        alarm.repeatDays = repeatDays;
        // The volume level is stored in AlarmSound.id, which onSelected reads back into the bar
        // when editing.
        ringtoneChoice.id = volumeBar.getProgress();
        ringtoneChoice.enabled = vibrationSwitch.isChecked();
        // ringtoneChoice itself is stored, not a copy, so the alarm and this fragment share the
        // same AlarmSound afterwards.
        alarm.sound = ringtoneChoice;

        // The host receives the updated alarm before the stepper moves on.
        host.setAlarm(alarm);
        Log.i(TAG, "onNextClicked: On when fragment");
        callback.goToNextStep();
    }

    /**
     * All seven days give the everyday string, no days give never, and any other mix lists the set
     * days starting from Monday. For example, Monday, Wednesday and Sunday show "Mon, Wed, Sun".
     */
    public final void updateRepeatText() {
        if (repeatDays.monday &&
                repeatDays.tuesday &&
                repeatDays.wednesday &&
                repeatDays.thursday &&
                repeatDays.friday &&
                repeatDays.saturday &&
                repeatDays.sunday) {
            repeatText.setText(R.string.everyday);
        } else if (!repeatDays.monday &&
                !repeatDays.tuesday &&
                !repeatDays.wednesday &&
                !repeatDays.thursday &&
                !repeatDays.friday &&
                !repeatDays.saturday &&
                !repeatDays.sunday) {
            repeatText.setText(R.string.never);
        } else {
            String days = "";
            if (repeatDays.monday) {
                days = appendDay(days, "Mon");
            }
            if (repeatDays.tuesday) {
                days = appendDay(days, "Tue");
            }
            if (repeatDays.wednesday) {
                days = appendDay(days, "Wed");
            }
            if (repeatDays.thursday) {
                // Thursday's label is "Thur", four letters where the other days use three.
                days = appendDay(days, "Thur");
            }
            if (repeatDays.friday) {
                days = appendDay(days, "Fri");
            }
            if (repeatDays.saturday) {
                days = appendDay(days, "Sat");
            }
            if (repeatDays.sunday) {
                days = appendDay(days, "Sun");
            }
            repeatText.setText(days);
        }
    }

    public final void updateRingtoneText() {
        // The stored title is shown as is; a null value displays as empty text.
        ringtoneText.setText(ringtoneChoice.ringtoneUri);
    }

    /**
     * The first day goes in without a separator and later ones follow ", ", so appending "Tue" to
     * "Mon" gives "Mon, Tue".
     */
    public final String appendDay(String days, String day) {
        if (days.length() == 0) {
            return day;
        } else {
            return days + ", " + day;
        }
    }


    /**
     * Rows come from all ringtone types in cursor order, and each entry's uri is looked up by its
     * cursor position, so list indexes line up with ringtoneIndex. An empty cursor yields an empty
     * list.
     */
    public final ArrayList<RingtoneEntry> loadRingtones(){
        ArrayList<RingtoneEntry> ringtones = new ArrayList<>();
        RingtoneManager mRingtoneManager = new RingtoneManager(getContext());
        mRingtoneManager.setType(RingtoneManager.TYPE_ALL);
        Cursor mCursor = mRingtoneManager.getCursor();
        while (mCursor.moveToNext()) {
            String title = mCursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
            Uri uri = mRingtoneManager.getRingtoneUri(mCursor.getPosition());
            RingtoneEntry ringtoneEntry = new RingtoneEntry();
            ringtoneEntry.uri=uri;
            ringtoneEntry.title=title;
            ringtones.add(ringtoneEntry);
        }
        // The cursor is closed once every row has been copied into entries.
        mCursor.close();
        return ringtones;
    }

}
