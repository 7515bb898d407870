/*
 * Shows alarms as cards in a RecyclerView. Each bind turns an Alarm's 24-hour time, ringtone,
 * label and repeat days into text. It then sets the card's switch from whether a broadcast
 * PendingIntent for that alarm id already exists. The inner view holder looks up the card's views
 * once when it is created. It sends edit clicks, switch clicks and long presses to the presenter,
 * together with the Alarm at the holder's position when the click happens.
 */
package app.alarm.ui;

import norvoro.alarmclock.motivationclock.R;
import norvoro.alarmclock.motivationclock.Utils.AlarmReceiver;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.alarm.callback.AlarmActionListener;
import app.alarm.model.Alarm;
import app.alarm.model.RepeatDays;

import java.util.ArrayList;
import java.util.List;

/**
 * alarms starts empty, not null; every Alarm shown needs a non-null ringtone and repeatDays, since
 * the bind reads fields of both.
 */
public class AlarmListAdapter extends RecyclerView.Adapter {
    /**
     * RecyclerView positions index straight into this list, and getItemCount returns its size, so
     * the two always agree on how many rows exist.
     */
    public List<Alarm> alarms = new ArrayList<>();
    public Context context;
    /**
     * The constructor does not set the presenter, so it must be assigned before any edit, toggle
     * or long click, because every holder listener calls it.
     */
    public AlarmActionListener presenter;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
//      ---------Get the view holder  & access the view holder data base on position
        AlarmViewHolder viewHolder = (AlarmViewHolder) holder;
        Alarm alarm = alarms.get(position);
        final String am = "AM";
        final String pm = "PM";

        String amPm;
        // Hour and minute are copied into locals, so the 12-hour shift below changes only the
        // displayed value and never alarm.hour.
        int hour = alarm.hour;
        int minute = alarm.minute;
        String ampRaw;
        String minuteRaw;


        // hour is read as 0 to 23 and shown as two digits from 01 to 12 plus AM/PM: 13:05 becomes
        // "01:05 PM", 12:05 "12:05 PM", 0:05 "12:05 AM" and 9:07 "09:07 AM".
        if (hour >= 12) {
//          -----------PM hours are shown with 12 subtracted, except 12 itself
            amPm = pm;
            if (hour > 12) hour = hour - 12;
            StringBuilder amBuilder = new StringBuilder();
            if (hour < 10){
                amBuilder.append("0").append(hour);
            } else {
                // Hours 10, 11 and 12 are already two digits and need no leading zero.
                amBuilder.append(hour).append("");
            }
            ampRaw = amBuilder.toString();
        } else {
            amPm = am;
            if (hour == 0) hour = 12;
            StringBuilder amBuilder = new StringBuilder();
            if (hour < 10){
                amBuilder.append("0").append(hour);
            } else {
                amBuilder.append(hour).append("");
            }
            ampRaw = amBuilder.toString();
        }

        StringBuilder minuteBuilder = new StringBuilder();
        // Minutes get the same padding: 7 becomes "07", and 30 stays "30".
        if (minute < 10) minuteBuilder.append("0").append(minute);
        else minuteBuilder.append(minute).append("");
        minuteRaw = minuteBuilder.toString();

        String time = ampRaw + ":" + minuteRaw + " "+ amPm;

//      --------view holder base on position
        viewHolder.timeView.setText(time);
        viewHolder.titleView.setText(alarm.ringtone.title);
        viewHolder.actionView.setText(alarm.label);

        String repeat;
        RepeatDays repeatDays = alarm.repeatDays;
        // The string starts empty, so joinDays puts no comma before the first selected day,
        // whichever day that is.
        String days = "";


//      ------Build the repeat text from the selected days
        if (repeatDays.monday && repeatDays.tuesday && repeatDays.wednesday
                && repeatDays.thursday &&
                repeatDays.friday && repeatDays.saturday &&
                repeatDays.sunday) {

            repeat = "Everyday";

        } else if (!repeatDays.monday && !repeatDays.tuesday && !repeatDays.wednesday
                && !repeatDays.thursday &&
                !repeatDays.friday && !repeatDays.saturday &&
                !repeatDays.sunday) {

            repeat = "Never";

        } else {

            // Days are always listed Monday to Sunday with their short names, so tuesday, thursday
            // and sunday give "Tue, Thur, Sun".
            if (repeatDays.monday) {
//              ------- initialize day selected && call method joinDays
                days  = joinDays("",  "Mon");}
            if (repeatDays.tuesday) days = joinDays(days, "Tue");
            if (repeatDays.wednesday) days = joinDays(days, "Wed");
            if (repeatDays.thursday) days = joinDays(days, "Thur");
            if (repeatDays.friday) days = joinDays(days, "Fri");
            if (repeatDays.saturday) days = joinDays(days, "Sat");
            if (repeatDays.sunday) days = joinDays(days, "Sun");
            repeat = days;

        }

        viewHolder.repeatView.setText(repeat);
        viewHolder.iconView.setImageResource(alarm.ringtone.image);

//      ---------Initialize the PendingIntent && AlarmReceiver setup
        Switch activeSwitch = viewHolder.activeSwitch;
        // The FLAG_NO_CREATE lookup below matches on request code and intent but ignores extras,
        // so the receiver class and alarm.id must equal those used when the alarm was
        // scheduled.
        Intent intent = new Intent(context, AlarmReceiver.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("alarm object", alarm);
        bundle.putInt("alarm_request_code", alarm.id);
        intent.putExtra("broadcast receiver bundle", bundle);

//      ---------The switch is on only if the alarm's PendingIntent already exists
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarm.id, intent, PendingIntent.FLAG_NO_CREATE);
        // FLAG_NO_CREATE returns null instead of creating an intent, so binding only reads the
        // scheduled state and never schedules an alarm itself.
        activeSwitch.setChecked(pendingIntent != null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
//             ------Initalize the Card View
        View view = LayoutInflater.from(context).inflate(R.layout.single_alarm_card, parent, false);
        // The card is inflated against the parent for its layout params but is not attached,
        // because RecyclerView adds the view itself.
        return new AlarmViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return alarms.size();
    }

//   -------Append a day to the comma-separated list of days
    public final String joinDays(String days, String day ){
        // The first day is returned alone, and each later day is added after ", ": joinDays("Mon",
        // "Wed") gives "Mon, Wed".
        if (days.length() == 0 ) return day;
        return days + ", " + day;
    }


    /**
     * The holder is an inner class, so its listeners read the adapter's current alarms list and
     * presenter when a click happens.
     */
    public class AlarmViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView, actionView, repeatView, titleView;
        public ImageView iconView;
        public Switch activeSwitch;
        public ConstraintLayout layout;

        public AlarmViewHolder(View itemView) {
            super(itemView);

             titleView = itemView.findViewById(R.id.txt_why_wake_up_title);
             timeView = itemView.findViewById(R.id.txt_alarm_time);
             actionView = itemView.findViewById(R.id.txt_action_statement);
             repeatView = itemView.findViewById(R.id.txt_repeat);
             activeSwitch = itemView.findViewById(R.id.switch_alarm_active_inactive);
             iconView = itemView.findViewById(R.id.img_why_wakeup);
             layout  = itemView.findViewById(R.id.layout_single_alarm);
             ImageView btnEditAlarm = itemView.findViewById(R.id.btn_edit_alarm);

             btnEditAlarm
                     .setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                             // The position is read at click time, not at bind time, so the Alarm
                             // matches the row's current place in the list.
                             int position = getAdapterPosition();
                             Alarm alarm = alarms.get(position);
                             presenter.onAlarmEdited(alarm);
                         }
                     });

             activeSwitch
                     .setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                             int position = getAdapterPosition();
                             Alarm alarm = alarms.get(position);
                             // A Switch toggles itself before it calls its click listener, so
                             // isChecked() here is the new state the user just chose.
                             presenter.onAlarmToggled(alarm, activeSwitch.isChecked());
                         }
                     });

             layout.setOnLongClickListener(new View.OnLongClickListener() {
                 @Override
                 public boolean onLongClick(View v) {
                     int position = getAdapterPosition();
                     Alarm alarm = alarms.get(position);
                     presenter.onAlarmDeleted(alarm);
                     // Returning false leaves the long click unconsumed.
                     return false;
                 }
             });

        }
    }

    /**
     * Only the context is set here; alarms keeps its empty initial list until a caller fills it.
     */
    public AlarmListAdapter(Context context) {
        this.context = context;
    }


}
