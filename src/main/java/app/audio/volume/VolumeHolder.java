package app.audio.volume;

public class VolumeHolder {
    /**
     * One process-wide value, lost when the process restarts.
     */
    public static int level;

    /**
     * The request code of a new alarm; 1 means edit.
     */
    public static final int NEW_ALARM_REQUEST_CODE = 0;
}
