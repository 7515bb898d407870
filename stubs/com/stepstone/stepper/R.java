// Stand-in for the stepper library, which no registry serves.
package com.stepstone.stepper;

/**
 * The stepper's resources.
 */
public final class R {

    /** The stepper's button icons, taken from the framework's drawables. */
    public static final class drawable {
        public static final int ms_ic_chevron_end = android.R.drawable.ic_media_next;
        public static final int ms_ic_chevron_start = android.R.drawable.ic_media_previous;

        private drawable() {
        }
    }

    private R() {
    }
}
