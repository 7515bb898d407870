/*
 * Lists ringtone entries as radio-button rows in a picker and tracks two indices. selectedPosition
 * is the checked row; playingPosition is the row last started. Clicking a row's radio button or
 * its play button sets both to that row, rebinds every row, asks the presenter to play it and
 * copies the index into the presenter's selectedIndex. The presenter must be a RingtoneDialog,
 * because these handlers and SoundPlayClickListener cast it to reach its fields.
 */
package app.alarm.ui;

import norvoro.alarmclock.motivationclock.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import app.audio.volume.RingtonePlayer;
import app.alarm.callback.RingtonePresenter;
import app.alarm.model.RingtoneEntry;
import app.ui.dialog.RingtoneDialog;

import java.util.ArrayList;

public class RingtoneAdapter extends RecyclerView.Adapter{
    public RingtonePresenter presenter;
    /**
     * -1 matches no row, so until something is played every row shows the play button.
     */
    public int playingPosition = -1;
    public Context context;
    public ArrayList<RingtoneEntry> ringtones;
    /**
     * The constructor sets the starting checked row, so the ringtone chosen earlier shows as
     * selected when the list opens.
     */
    public int selectedPosition;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
//           ==================Get the ViewHolder & its item
        RingtoneViewHolder viewHolder = (RingtoneViewHolder) holder;
        RingtoneEntry ringtone  = ringtones.get(position);

        viewHolder.radioButton.setText(ringtone.title);
        viewHolder.radioButton.setChecked(selectedPosition == position);

//       =================Icons = play button & pause Button
        if (selectedPosition == position && playingPosition == position) {
//          ===============hide the play button & Show pause button change the visibility
            viewHolder.playButton.setVisibility(View.GONE);
            viewHolder.pauseButton.setVisibility(View.VISIBLE);

        }  else {
//              ================show the play  & hide Pause Button
            viewHolder.playButton.setVisibility(View.VISIBLE);
            viewHolder.pauseButton.setVisibility(View.GONE);
        }

        // This listener replaces the one set in the holder's constructor. A pause click on a bound
        // row therefore stops the player and also switches this holder back to the play icon.
        viewHolder.pauseButton.setOnClickListener(new SoundPlayClickListener(this, position, viewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
//          =====================Inflate the ringtone card layout
        View view = LayoutInflater.from(context).inflate(R.layout.single_alarm_sound_card, parent, false);
        return new RingtoneViewHolder(view);
    }

    @Override
    public int getItemCount() {
//           ---------get size of the ringtone
        return ringtones.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


    public class RingtoneViewHolder extends RecyclerView.ViewHolder {

        public RadioButton radioButton;
        public ImageButton playButton, pauseButton;


        public RingtoneViewHolder(final View itemView) {
//            ---------Constructor & getting RingtoneView
            super(itemView);

            radioButton = itemView.findViewById(R.id.radioButton_ringtone);
            playButton = itemView.findViewById(R.id.btn_play_ringtone);
            pauseButton = itemView.findViewById(R.id.btn_pause_ringtone);

//         ==========Listen To the Action
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
//             ======Initialize the playing Position based on  Current position
                    playingPosition = getAdapterPosition();
                    selectedPosition = playingPosition;
                    // Every row is rebound so the previously checked row unchecks and its pause
                    // icon turns back into play before the new sound starts.
                    notifyDataSetChanged();
                    // The presenter is given the same index that is then stored as its
                    // selectedIndex, so the sound that plays and the recorded choice agree.
                    presenter.playRingtone(selectedPosition);
                    ((RingtoneDialog) presenter).selectedIndex = selectedPosition;
                }
            });

            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Play does the same as a radio click, so either control selects the row and
                    // starts its sound.
                    playingPosition = getAdapterPosition();
                    selectedPosition = playingPosition;
                    notifyDataSetChanged();
                    presenter.playRingtone(selectedPosition);
                    ((RingtoneDialog) presenter).selectedIndex = selectedPosition;
                }
            });
            pauseButton
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
//          -------------Stop the ringtone that is playing
                            RingtonePlayer player = ((RingtoneDialog)presenter).player;
                            if (player != null) {
                                player.stop();
                            }

            }
        });
        }
    }

    /**
     * position becomes the starting selectedPosition; playingPosition stays -1, so no row opens
     * with the pause icon.
     */
    public RingtoneAdapter(Context context, ArrayList<RingtoneEntry> ringtones, int position) {
        this.context = context;
        this.ringtones = ringtones;
        this.selectedPosition = position;
    }

}
