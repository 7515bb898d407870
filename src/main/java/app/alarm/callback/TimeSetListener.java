package app.alarm.callback;

public interface TimeSetListener {

    /**
     * Called with the chosen time split into hour and minute.
     */
    void onTimeSet(int hour, int minute);
}
