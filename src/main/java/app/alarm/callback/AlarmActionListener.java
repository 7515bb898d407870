/*
 * Callbacks for one alarm being toggled (with its checked state), edited or deleted.
 */
package app.alarm.callback;

import app.alarm.model.Alarm;

public interface AlarmActionListener {

    void onAlarmToggled(Alarm alarm, boolean isChecked);

    void onAlarmEdited(Alarm alarm);

    void onAlarmDeleted(Alarm alarm);
}
