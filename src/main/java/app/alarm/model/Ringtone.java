package app.alarm.model;

import java.io.Serializable;

public class Ringtone implements Serializable {

    public int id;
    public int type;
    public String uri;
    public String title;

    /**
     * Leaves id and type at 0 and uri and title null.
     */
    public Ringtone() {
    }

    public Ringtone(int id, int type, String uri, String title) {
        this.id = id;
        this.type = type;
        this.uri = uri;
        this.title = title;
    }
}
