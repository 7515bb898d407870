/*
 * RingtoneCallback implementation that keeps a reference to the WhenFragment which created it.
 */
package app.alarm.addalarm;

import app.alarm.callback.RingtoneCallback;

public class RingtoneListener implements RingtoneCallback {


    public final WhenFragment fragment;

    public RingtoneListener(WhenFragment fragment) {
        this.fragment = fragment;
    }

}
