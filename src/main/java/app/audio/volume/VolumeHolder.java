package app.audio.volume;

public class VolumeHolder {
    /**
     * One process-wide value, lost when the process restarts.
     */
    public static int level;
}
