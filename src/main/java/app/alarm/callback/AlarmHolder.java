package app.alarm.callback;

import app.alarm.model.Alarm;

/**
 * Holds one alarm and reports whether it is currently selected.
 */
public interface AlarmHolder {

    void setAlarm(Alarm alarm);

    boolean isSelected();

    Alarm getAlarm();
}
