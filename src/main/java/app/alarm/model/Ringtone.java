package app.alarm.model;

import java.io.Serializable;

public class Ringtone implements Serializable {

    public int id;
    public int image;
    public String title;
    public String description;

    /**
     * Leaves id and image at 0 and title and description null.
     */
    public Ringtone() {
    }

    public Ringtone(int id, int image, String title, String description) {
        this.id = id;
        this.image = image;
        this.title = title;
        this.description = description;
    }
}
