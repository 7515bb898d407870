/*
 * Handles a pause click on one ringtone row. It stops the player held by the adapter's presenter,
 * if one exists, and switches that row's holder back to showing play instead of pause. The cast
 * requires the adapter's presenter to be a RingtoneDialog.
 */
package app.alarm.ui;

import android.view.View;

import app.audio.volume.RingtonePlayer;
import app.ui.dialog.RingtoneDialog;
import app.alarm.ui.RingtoneAdapter.RingtoneViewHolder;

public class SoundPlayClickListener implements View.OnClickListener {
    public final RingtoneAdapter adapter;
    public final int position;
    public final RingtoneViewHolder holder;

    @Override
    public void onClick(View v) {
        RingtonePlayer player = ((RingtoneDialog) adapter.presenter).player;
        // The null check skips stopping when the dialog has no player, but the icons are still
        // swapped back.
        if (player != null) {
            player.stop();
        }
//      ----------Toggle play sound button
        holder.playButton.setVisibility(View.VISIBLE);
        holder.pauseButton.setVisibility(View.GONE);
    }

    public SoundPlayClickListener(RingtoneAdapter adapter, int position, RingtoneViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
}
