/*
 * Stepper step where a wake-up reason is chosen from thirteen fixed entries shown in a
 * RecyclerView through WakeReasonAdapter. onCreate may read an alarm from the arguments, and
 * onCreateView builds the list and preselects that alarm's reason. onNextClicked stores the chosen
 * Ringtone and hands the alarm to the host before advancing. The adapter reports choices back to
 * this fragment, which is its ReasonListener.
 */
package app.alarm.addalarm;

import static android.content.ContentValues.TAG;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import norvoro.alarmclock.motivationclock.R;
import app.alarm.callback.AlarmHolder;
import app.alarm.model.Alarm;
import app.alarm.model.Ringtone;
import app.alarm.ui.WakeReasonAdapter;

import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.StepperLayout;

import com.stepstone.stepper.VerificationError;

import java.util.ArrayList;
import java.util.List;

/**
 * Step for choosing the wake-up reason; the chosen Ringtone is stored in alarm.ringtone.
 */
public class WhyFragment extends Fragment implements BlockingStep, WakeReasonAdapter.ReasonListener {

    /**
     * Read only in onNextClicked, where a non-null value replaces alarm.ringtone.
     */
    public Ringtone selectedReason;
    public RecyclerView reasonList;
    /**
     * Set from the arguments in onCreate when present, and replaced by a new Alarm in
     * onNextClicked unless host.isEditing().
     */
    public Alarm alarm ;
    public AlarmHolder host;

    public WhyFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_alarm_why, container, false);
        reasonList = view.findViewById(R.id.rv_why_fragment);
        // Each id equals the item's list position (0–12). The adapter preselects the item whose id
        // matches alarm.ringtone.id, or none when -1 is passed.
        List<Ringtone> items = new ArrayList<>();
        items.add(new Ringtone(0, R.drawable.exersice,"Exercise","I need to wake up for doing Exercise"));
        items.add(new Ringtone(1, R.drawable.study,"Study","I need to wake up for studying"));
        items.add(new Ringtone(2, R.drawable.exam,"Exam","I need to wake up for exam preparation"));
        items.add(new Ringtone(3, R.drawable.work,"Work","I need to wake up for going to work"));
        items.add(new Ringtone(4, R.drawable.diet,"Diet","I need to wake up to have proper diet"));
        items.add(new Ringtone(5, R.drawable.meeting,"Meeting","I need to wake up to reach meeting on time"));
        items.add(new Ringtone(6, R.drawable.college,"College","I need to wake up to reach time on college"));
        items.add(new Ringtone(7, R.drawable.school,"School","I need to wake up to reach school on time"));
        items.add(new Ringtone(8, R.drawable.painting,"Painting","I need to wake up to have time for painting"));
        items.add(new Ringtone(9, R.drawable.running,"Running","I need to wake up to go for running"));
        items.add(new Ringtone(10, R.drawable.yoga,"Yoga","I need to wake up for doing yoga"));
        items.add(new Ringtone(11, R.drawable.cycling,"Cycling","I need to wake up to for cycling"));
        items.add(new Ringtone(12, R.drawable.meditation,"Meditation","I need to wake up to have time for Meditation"));


        reasonList.setLayoutManager(new LinearLayoutManager(getContext()));

        WakeReasonAdapter adapter;
        // onCreate runs before onCreateView, so an alarm from the arguments is already here to
        // preselect its reason.
        if(alarm!=null)
        {
            adapter = new WakeReasonAdapter(getContext(), items,alarm.ringtone.id);
        }
        else
        {
            adapter = new WakeReasonAdapter(getContext(), items,-1);
        }
        // The adapter reports taps to this fragment through ReasonListener.
        adapter.listener = this;
        reasonList.setAdapter(adapter);


        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            alarm = (Alarm) args.getSerializable("edit alarm object");
        }
    }

    /**
     * Nothing is reloaded from the host when this step is shown.
     */
    @Override
    public void onSelected() {

    }

    /**
     * Returning null lets the stepper proceed; the reason check is in onNextClicked.
     */
    @Override
    public VerificationError verifyStep() {
        return null;
    }

    @Override
    public void onError(VerificationError error) {

    }

    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
        // A new alarm is made on every next press while not editing, so only the reason chosen
        // here is carried over.
        if(!host.isEditing()) {
            alarm = new Alarm();
        }
        // For example, editing an alarm whose reason is Work keeps Work when nothing new is
        // picked, and a pick of Yoga replaces it. An alarm with no reason and no pick shows the
        // toast and stays on this step.
        if(alarm.ringtone == null && selectedReason==null) {
            Toast.makeText(getContext(), "Please choose suitable reason", Toast.LENGTH_SHORT).show();
        }else {
            if(alarm.ringtone == null || selectedReason!=null) {
                alarm.ringtone = selectedReason;
            }
            // The host gets the alarm before the stepper advances.
            host.setAlarm(alarm);
            callback.goToNextStep();
        }
        Log.i(TAG, "onNextClicked: On why fragment");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement AlarmHolder; any other context throws during attach.
        if (context instanceof AlarmHolder) {
            host = (AlarmHolder) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        Log.i(TAG, "onBackClicked: on why fragment");
        callback.goToPrevStep();
    }

    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {
        // Completion only logs on this step.
        Log.i(TAG, "onCompleteClicked: On why fragment");
    }


}
