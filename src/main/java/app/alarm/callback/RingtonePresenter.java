/*
 * Declares the callback that plays a ringtone chosen by list position.
 */
package app.alarm.callback;

public interface RingtonePresenter {

    /**
     * Plays the ringtone at this position of the list.
     */
    void playRingtone(int position);
}
