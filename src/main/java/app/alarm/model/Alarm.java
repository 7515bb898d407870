/*
 * Holds one alarm's settings as public fields and implements Serializable; only time and enabled
 * have getters, and they return those fields unchanged.
 */
package app.alarm.model;

import java.io.Serializable;

/**
 * A plain data class representing an alarm.
 *
 */
public class Alarm implements Serializable {

    public int alarmId;

    public int id;

    public int hour;
    public int minute;

    public long time;
    public int snoozeMinutes;

    public boolean enabled;

    public AlarmSound sound;
    public RepeatDays repeatDays;
    public Ringtone ringtone;
    public String label;

    public long getTime() {
        return time;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
