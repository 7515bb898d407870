/*
 * Groups a string key, a string value and an int position, all set by the one constructor.
 */
package app.alarm.model;

public class KeyValueItem {

    public String key;
    public String value;
    public int position;

    public KeyValueItem(String key, String value, int position) {
        this.key = key;
        this.value = value;
        this.position = position;
    }
}
