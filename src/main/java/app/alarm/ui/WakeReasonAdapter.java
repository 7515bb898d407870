/*
 * Shows the wake-up reasons, Ringtone items with image, title and description, as single-choice
 * cards. selectedPosition holds the checked row, or -1 for none. A click on a card or on its radio
 * button moves the selection to that row, rebinds all rows and writes the chosen Ringtone into the
 * listener's selectedReason. The listener is cast to WhyFragment on each click, so it must be one
 * and must be set first.
 */
package app.alarm.ui;

import norvoro.alarmclock.motivationclock.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.alarm.model.Ringtone;
import app.alarm.addalarm.WhyFragment;

import java.util.List;

public class WakeReasonAdapter extends RecyclerView.Adapter {
    public List<Ringtone> reasons;
    /**
     * -1 equals no position, so no radio button is checked until a reason is picked or the
     * constructor passes one.
     */
    public int selectedPosition = -1;
    public Context context;
    public ReasonListener listener;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
//      -----------Array list item base on position on the list
        ReasonViewHolder viewHolder = (ReasonViewHolder) holder;
        Ringtone tone = reasons.get(position);

        viewHolder.icon.setImageResource(tone.image);
        viewHolder.title.setText(tone.title);
        viewHolder.subtitle.setText(tone.description);

//      ----------The selected radio button
        viewHolder.radioButton.setChecked(selectedPosition == position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
//       ----------Initialize the card layout
        View view = LayoutInflater.from(context).inflate(R.layout.single_card_why_wakeup, parent, false);
        return new ReasonViewHolder(view);
    }

    public WakeReasonAdapter(Context context, List<Ringtone> reasons, int position){
        this.reasons = reasons;
        this.context = context;
        // The given position replaces the -1 default, so an existing choice can show as checked
        // from the start.
        this.selectedPosition = position;
    }

    /**
     * The interface declares no methods; it serves only as the type of the listener field.
     */
    public interface ReasonListener{}

    @Override
    public int getItemCount() {
        return reasons.size();
    }

    public class ReasonViewHolder extends RecyclerView.ViewHolder{
//        ----The ids
        public ImageView icon;
        public TextView title, subtitle;
        public RadioButton radioButton;

        public ReasonViewHolder(final View itemView) {
            super(itemView);

            ConstraintLayout cardLayout = itemView.findViewById(R.id.card_wake_up_reason);
            icon = itemView.findViewById(R.id.img_why_wakeup_reason);
            title = itemView.findViewById(R.id.txt_why_wake_up_reason_title);
            subtitle = itemView.findViewById(R.id.txt_why_wakeup_reason_subtitle);
            radioButton = itemView.findViewById(R.id.radio_button_why_wake_up);

            cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition = getAdapterPosition();
                    // Every row is rebound so the old row's radio button is cleared; refreshing
                    // only the clicked row would leave two checked.
                    notifyDataSetChanged();
                    ((WhyFragment) listener).selectedReason = reasons.get(selectedPosition);
                }
            });

            // The radio button repeats the card's handler, so tapping either one gives the same
            // selection.
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition = getAdapterPosition();
                    notifyDataSetChanged();
                    ((WhyFragment) listener).selectedReason = reasons.get(selectedPosition);
                }
            });
        }
    }
}
