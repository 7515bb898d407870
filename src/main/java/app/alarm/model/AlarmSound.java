package app.alarm.model;

import java.io.Serializable;

/**
 * A plain data class for an alarm's ringtone settings.
 *
 */
public class AlarmSound implements Serializable {

    public int id;
    public boolean enabled = true;
    /**
     * RingtoneDialog stores the selected entry's title here.
     */
    public String ringtoneUri;
    /**
     * Defaults to 0, the first list entry.
     */
    public int ringtoneIndex = 0;
}
