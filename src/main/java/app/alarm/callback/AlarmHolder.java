package app.alarm.callback;

import app.alarm.model.Alarm;

/**
 * Holds one alarm and reports whether it is an existing alarm being edited.
 */
public interface AlarmHolder {

    void setAlarm(Alarm alarm);

    boolean isEditing();

    Alarm getAlarm();
}
