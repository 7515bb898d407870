/*
 * Shows a list of RingtoneEntry rows in a RecyclerView inside an AlertDialog built from a builder,
 * and previews a tone whenever the adapter calls playRingtone on this presenter. Previews go
 * through the shared RingtonePlayer, and both Save and Cancel stop it first. Save writes
 * selectedIndex and that entry's title into the AlarmSound, then asks the callback's fragment to
 * refresh its ringtone text; Cancel writes nothing.
 */
package app.ui.dialog;

import app.alarm.addalarm.RingtoneListener;
import app.alarm.callback.RingtoneCallback;
import app.alarm.callback.RingtonePresenter;
import app.alarm.model.AlarmSound;
import app.alarm.model.RingtoneEntry;
import app.alarm.ui.RingtoneAdapter;
import app.audio.volume.CursorUtil;
import app.audio.volume.RingtonePlayer;

import norvoro.alarmclock.motivationclock.R;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class RingtoneDialog extends AlertDialog implements RingtonePresenter {
    public Context context;
    public AlarmSound alarm;
    public Builder builder;
    public RingtoneCallback callback;
    public ArrayList<RingtoneEntry> ringtones;
    /**
     * Starts at the constructor's selectedIndex, the row the dialog opens on.
     */
    public int selectedIndex;
    public RingtonePlayer player;

    public RingtoneDialog(Context context, AlarmSound alarm, ArrayList<RingtoneEntry> ringtones, int selectedIndex) {
        super(context);

        this.context = context;
        this.alarm = alarm;
        this.ringtones = ringtones;
        this.selectedIndex = selectedIndex;
        // The dialog shown comes from this builder; this AlertDialog instance itself is not shown
        // here.
        this.builder = new Builder(context, R.style.CustomDialogTheme);

        LayoutInflater inflater = this.getLayoutInflater();
        this.builder.setTitle("Ringtones");
        this.builder.setCancelable(false);

        View v = inflater.inflate(R.layout.alert_dailog_select_ringtone, null);
        RecyclerView recyclerView = v.findViewById(R.id.rv_ringtones);
        RingtoneAdapter mAdapter = new RingtoneAdapter(context, ringtones, selectedIndex);
        // The adapter receives selectedIndex as its starting row and this dialog as the presenter
        // it calls back.
        mAdapter.presenter = this;
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);

        this.builder.setPositiveButton("Save",
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        // player stays null until a preview has played, so nothing is stopped when
                        // no tone sounded.
                        if (player != null) {
                            player.stop();
                        }
                        // get throws IndexOutOfBoundsException if selectedIndex lies outside
                        // ringtones, as with an empty list; callback must be a RingtoneListener
                        // and alarm must be non-null.
                        alarm.ringtoneIndex = RingtoneDialog.this.selectedIndex;
                        // ringtoneUri receives the entry's title, the same string playRingtone
                        // passes to CursorUtil.getRingtoneUri.
                        alarm.ringtoneUri = RingtoneDialog.this.ringtones.get(RingtoneDialog.this.selectedIndex).title;
                        ((RingtoneListener) callback).fragment.updateRingtoneText();
                        dialog.dismiss();
                    }
                }).setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (player != null) {
                            player.stop();
                        }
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
     * Both branches end with the shared singleton, and play() stops any current sound itself. The
     * URI is that of the tapped entry of ringtones.
     */
    @Override
    public void playRingtone(int position) {
        Log.i("ContentValues", "playRingtone: Position " + position);
        if (player != null) {
            player.stop();
            player = RingtonePlayer.getInstance();
            player.play(context, CursorUtil.getRingtoneUri(ringtones.get(position).title, position, context));
        } else {
            player = RingtonePlayer.getInstance();
            player.play(context, CursorUtil.getRingtoneUri(ringtones.get(position).title, position, context));
        }
    }

    /**
     * Builds and shows a new dialog on each call over the same view, so the dismiss listener must
     * first have detached that view from the previous dialog.
     */
    @Override
    public void create() {
        this.builder.create().show();
    }
}
