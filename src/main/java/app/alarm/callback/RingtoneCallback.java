package app.alarm.callback;

/**
 * It declares no methods. Its only use is the cast to RingtoneListener in RingtoneDialog's Save.
 */
public interface RingtoneCallback {
}
