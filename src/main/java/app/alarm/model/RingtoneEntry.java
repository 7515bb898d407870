/*
 * Pairs a ringtone's display title with its Android Uri.
 */
package app.alarm.model;

import android.net.Uri;

public class RingtoneEntry {

    public String title;
    public Uri uri;

}
