/*
 * An immutable snapshot of a session's volume state, built by StubCompat from a
 * ParcelableVolumeInfo and delivered as what 4. All five fields are ints, so argument order is the
 * only guard against mixing them up.
 */
package app.media.session;

/**
 * The five volume values of a ParcelableVolumeInfo, in its order.
 */
public class PlaybackInfo {
    public final int volumeType;
    public final int audioStream;
    public final int controlType;
    public final int maxVolume;
    public final int currentVolume;

    public PlaybackInfo(int volumeType, int audioStream, int controlType, int maxVolume, int currentVolume) {
        this.volumeType = volumeType;
        this.audioStream = audioStream;
        this.controlType = controlType;
        this.maxVolume = maxVolume;
        this.currentVolume = currentVolume;
    }
}
