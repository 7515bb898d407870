// Stand-in for the stepper library, which no registry serves.
package d.d.a;

/**
 * The stepper's button icons, taken from the framework's drawables.
 */
public final class f_2 {

    public static final int ms_ic_chevron_end = android.R.drawable.ic_media_next;
    public static final int ms_ic_chevron_start = android.R.drawable.ic_media_previous;

    private f_2() {
    }
}
