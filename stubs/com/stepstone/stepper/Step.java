// Stand-in for the stepper library, which no registry serves.
package com.stepstone.stepper;

/**
 * A step of the stepper.
 */
public interface Step {

    /** Verifies the step before moving on; null means valid. */
    VerificationError verifyStep();

    /** The step became the current one. */
    void onSelected();

    /** The step's verification failed. */
    void onError(VerificationError error);
}
