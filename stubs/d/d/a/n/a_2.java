// Stand-in for the stepper library, which no registry serves.
package d.d.a.n;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

/**
 * Supplies the stepper's steps; the step fragments are added through fragmentManager.
 */
public abstract class a_2 {

    public final FragmentManager fragmentManager;

    public a_2(FragmentManager fragmentManager, Context context) {
        this.fragmentManager = fragmentManager;
    }

    /** The number of steps. */
    public abstract int a();

    /** How the step at position is shown. */
    public abstract d.d.a.p.a_2 b(int position);

    /** Creates the step at position: an androidx Fragment implementing d.d.a.a_2. */
    public abstract d.d.a.a_2 c(int position);
}
