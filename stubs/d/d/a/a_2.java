// Stand-in for the stepper library, which no registry serves.
package d.d.a;

import com.stepstone.stepper.StepperLayout;

/**
 * A step of the stepper, implemented by the step fragments.
 */
public interface a_2 {

    /** Forward was pressed on a step that is not the last. */
    void a(StepperLayout.i callback);

    /** Back was pressed. */
    void a(StepperLayout.e_2 callback);

    /** Forward was pressed on the last step. */
    void a(StepperLayout.g_2 callback);

    /** Verifies the step before moving on; null means valid. */
    m e();

    /** The step became the current one. */
    void f();

    /** The step's verification failed. */
    void a(m error);
}
