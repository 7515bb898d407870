/*
 * Reports the volume of one audio stream to a listener whenever a watched content change actually
 * moves that level, remembering the last level reported.
 */
package app.audio.volume;

import android.database.ContentObserver;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;

import app.alarm.callback.OnAudioVolumeChangedListener;

public class VolumeObserver extends ContentObserver {

    public final AudioManager audioManager;
    public final int streamType;
    public final OnAudioVolumeChangedListener listener;
    public int lastVolume;

    public VolumeObserver(Handler handler, AudioManager audioManager, int streamType, OnAudioVolumeChangedListener listener) {
        super(handler);
        this.audioManager = audioManager;
        this.streamType = streamType;
        this.listener = listener;
        // Seeding lastVolume here means the first onChange reaches the listener only if the level
        // differs from the level at construction.
        this.lastVolume = audioManager.getStreamVolume(streamType);
    }

    @Override
    public boolean deliverSelfNotifications() {
        return super.deliverSelfNotifications();
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        if (audioManager == null || listener == null) {
            return;
        }

        int max = audioManager.getStreamMaxVolume(streamType);
        int cur = audioManager.getStreamVolume(streamType);

        // For example, with lastVolume 5 and cur 7 the listener gets (7, max) and 7 is stored; a
        // later change with cur still 7 reports nothing.
        if (cur != lastVolume) {
            lastVolume = cur;
            listener.onAudioVolumeChanged(cur, max);
        }
    }
}
