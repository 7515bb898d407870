/*
 * Plays one looping sound at a time on the alarm stream through a single shared MediaPlayer,
 * reached via the lazily created getInstance singleton. play always releases any current player
 * first and builds a new one for the given Uri; stop releases it and clears the field.
 */
package app.audio.volume;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;

public class RingtonePlayer {
    private static final String TAG = "ContentValues";

    public static RingtonePlayer instance;
    public MediaPlayer player;

    public RingtonePlayer() {
    }

    public static RingtonePlayer getInstance() {
        if (instance == null) {
            instance = new RingtonePlayer();
        }
        return instance;
    }

    public final void stop() {
        Log.i(TAG, "stopPlayer: In stop button");
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void play(Context context, Uri uri) {
        Log.i(TAG, "play: In Play button");
        // Because stop leaves player null, the block below runs on every call, so the old sound
        // never overlaps the new one.
        stop();
        if (player == null) {
            player = new MediaPlayer();
            player.setScreenOnWhilePlaying(true);
            player.setLooping(true);
            // The stream type is set before prepare, as MediaPlayer requires.
            player.setAudioStreamType(AudioManager.STREAM_ALARM);
            try {
                player.setDataSource(context, uri);
                player.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    RingtonePlayer.this.stop();
                }
            });
        }

        player.start();
    }

}
