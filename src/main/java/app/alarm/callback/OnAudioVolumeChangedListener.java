/*
 * Declares the callback that receives a stream's current and maximum volume.
 */
package app.alarm.callback;

public interface OnAudioVolumeChangedListener {

    /**
     * Called with the stream's current volume and its maximum.
     */
    void onAudioVolumeChanged(int currentVolume, int maxVolume);
}
