/*
 * Obtains the system AudioManager and, on request, registers a VolumeObserver on Settings.System
 * URIs and their descendants, so changes to stream volume reach the given listener.
 */
package app.audio.volume;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

import app.alarm.callback.OnAudioVolumeChangedListener;

public class VolumeWatcher {
    public final AudioManager audioManager;
    public final Context context;
    public VolumeObserver observer;
    public VolumeWatcher(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void registerObserver(int volumeStreamAlarm,OnAudioVolumeChangedListener listener) {
       // new Handler() binds to the calling thread's Looper, so this must run on a thread that has
       // one, such as the main thread.
       Handler handler = new Handler();
       observer = new VolumeObserver(handler,audioManager,volumeStreamAlarm,listener);
       context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI,true,observer);
    }
}
