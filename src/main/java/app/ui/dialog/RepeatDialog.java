/*
 * Shows a weekday picker for a RepeatDays object. The constructor inflates one view, seeds seven
 * checkboxes from the object and sets up an AlertDialog.Builder, while this class handles clicks
 * on the day rows and on the weekdays and weekends buttons. create builds and shows a fresh dialog
 * from that builder each time. Save copies every checkbox back into the RepeatDays and asks the
 * listener's fragment to refresh its repeat text; Cancel closes without writing to the RepeatDays.
 */
package app.ui.dialog;

import app.alarm.addalarm.RepeatListener;
import app.alarm.model.RepeatDays;

import norvoro.alarmclock.motivationclock.R;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

public class RepeatDialog extends AlertDialog implements View.OnClickListener {

    public LinearLayout mondayLayout,
            tuesdayLayout,
            wednesdayLayout,
            thursdayLayout,
            fridayLayout,
            saturdayLayout,
            sundayLayout;
    public CheckBox mondayBox,
            tuesdayBox,
            wednesdayBox,
            thursdayBox,
            fridayBox,
            saturdayBox,
            sundayBox;
    public Button weekendsButton,
            weekdaysButton;
    public Builder builder;
    public RepeatDays alarm;

    public RepeatDialog(Context context, RepeatDays alarm) {
        super(context);
        this.alarm = alarm;
        // The dialog the user sees comes from this builder, not from this AlertDialog instance,
        // which is never shown here.
        builder = new Builder(context, R.style.CustomDialogTheme);
        LayoutInflater inflater = this.getLayoutInflater();

        // Inflated with no parent; the builder attaches it later through setView.
        View v = inflater.inflate(R.layout.alert_dailog_select_repeat, null);

        this.mondayLayout = (LinearLayout) v.findViewById(R.id.ll_monday);
        this.tuesdayLayout = (LinearLayout) v.findViewById(R.id.ll_tuesday);
        this.wednesdayLayout = (LinearLayout) v.findViewById(R.id.ll_wednesday);
        this.thursdayLayout = (LinearLayout) v.findViewById(R.id.ll_thursday);
        this.fridayLayout = (LinearLayout) v.findViewById(R.id.ll_friday);
        this.saturdayLayout = (LinearLayout) v.findViewById(R.id.ll_saturday);
        this.sundayLayout = (LinearLayout) v.findViewById(R.id.ll_sunday);

        this.mondayBox = (CheckBox) v.findViewById(R.id.checkBox_monday);
        this.tuesdayBox = (CheckBox) v.findViewById(R.id.checkBox_tuesday);
        this.wednesdayBox = (CheckBox) v.findViewById(R.id.checkBox_wednesday);
        this.thursdayBox = (CheckBox) v.findViewById(R.id.checkBox_thursday);
        this.fridayBox = (CheckBox) v.findViewById(R.id.checkBox_friday);
        this.saturdayBox = (CheckBox) v.findViewById(R.id.checkBox_saturday);
        this.sundayBox = (CheckBox) v.findViewById(R.id.checkBox_sunday);

        this.weekdaysButton = (Button) v.findViewById(R.id.btn_weekdays);
        this.weekendsButton = (Button) v.findViewById(R.id.btn_weekends);

        // Listeners go on the row layouts, so tapping a row flips its checkbox through onClick.
        this.mondayLayout.setOnClickListener(this);
        this.tuesdayLayout.setOnClickListener(this);
        this.wednesdayLayout.setOnClickListener(this);
        this.thursdayLayout.setOnClickListener(this);
        this.fridayLayout.setOnClickListener(this);
        this.saturdayLayout.setOnClickListener(this);
        this.sundayLayout.setOnClickListener(this);

        this.weekendsButton.setOnClickListener(this);
        this.weekdaysButton.setOnClickListener(this);


        // With a null alarm the boxes keep their layout defaults.
        if (alarm != null) {
            this.mondayBox.setChecked(alarm.monday);
            this.tuesdayBox.setChecked(alarm.tuesday);
            this.wednesdayBox.setChecked(alarm.wednesday);
            this.thursdayBox.setChecked(alarm.thursday);
            this.fridayBox.setChecked(alarm.friday);
            this.saturdayBox.setChecked(alarm.saturday);
            this.sundayBox.setChecked(alarm.sunday);
        }

        this.builder.setTitle("Repeat");
        // Not cancelable: back presses and outside taps do not close it, so only Save or Cancel
        // ends the dialog.
        this.builder.setCancelable(false);
        this.builder.setPositiveButton("Save",
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {


                        // Save needs a non-null alarm and a listener that is a RepeatListener,
                        // since it writes the boxes into alarm and then calls that listener's
                        // fragment.
                        alarm.monday = mondayBox.isChecked();
                        alarm.tuesday = tuesdayBox.isChecked();
                        alarm.wednesday = wednesdayBox.isChecked();
                        alarm.thursday = thursdayBox.isChecked();
                        alarm.friday = fridayBox.isChecked();
                        alarm.saturday = saturdayBox.isChecked();
                        alarm.sunday = sundayBox.isChecked();

                        ((RepeatListener) listener).fragment.updateRepeatText();
                        dialog.dismiss();
                    }
                }).setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(
                            final DialogInterface dialog, int id) {
                        // cancel also dismisses, so the dismiss listener still detaches the view.
                        dialog.cancel();
                    }
                });
        this.builder.setView(v);
        // The one inflated view leaves each dialog as it closes, so the next create() can show it.
        this.builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
        });

    }

    /**
     * Declares no methods; the listener field has this type but is used by casting it to
     * RepeatListener.
     */
    public interface RepeatDialogListener {

    }

    public RepeatDialogListener listener;

    /**
     * Flips the box to the opposite of its current state.
     */
    public final void toggleCheckBox(CheckBox checkBox) {
        checkBox.setChecked(!checkBox.isChecked());
    }

    /**
     * "weekdays" checks Monday to Friday and clears Saturday and Sunday; "weekends" or any other
     * string does the reverse, replacing every earlier choice.
     */
    public final void selectDays(String scheduleType) {
        if (scheduleType.equals("weekdays")) {
            this.mondayBox.setChecked(true);
            this.tuesdayBox.setChecked(true);
            this.wednesdayBox.setChecked(true);
            this.thursdayBox.setChecked(true);
            this.fridayBox.setChecked(true);
            this.saturdayBox.setChecked(false);
            this.sundayBox.setChecked(false);
        } else {
            this.mondayBox.setChecked(false);
            this.tuesdayBox.setChecked(false);
            this.wednesdayBox.setChecked(false);
            this.thursdayBox.setChecked(false);
            this.fridayBox.setChecked(false);
            this.saturdayBox.setChecked(true);
            this.sundayBox.setChecked(true);
        }
    }

    /**
     * Each call builds a new dialog that reuses the same inflated view and checkbox states, which
     * works only once the previous dialog has closed and released the view.
     */
    public void create() {
        this.builder.create().show();
    }

    @Override
    public void onClick(View v) {
        // Views with other ids fall through the switch and change nothing.
        switch (v.getId()) {
            case R.id.ll_monday:
                toggleCheckBox(this.mondayBox);
                break;
            case R.id.ll_tuesday:
                toggleCheckBox(this.tuesdayBox);
                break;
            case R.id.ll_wednesday:
                toggleCheckBox(this.wednesdayBox);
                break;
            case R.id.ll_thursday:
                toggleCheckBox(this.thursdayBox);
                break;
            case R.id.ll_friday:
                toggleCheckBox(this.fridayBox);
                break;
            case R.id.ll_saturday:
                toggleCheckBox(this.saturdayBox);
                break;
            case R.id.ll_sunday:
                toggleCheckBox(this.sundayBox);
                break;
            case R.id.btn_weekdays:
                selectDays("weekdays");
                break;
            case R.id.btn_weekends:
                selectDays("weekends");
                break;
        }
    }
}
