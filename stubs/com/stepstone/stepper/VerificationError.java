// Stand-in for the stepper library, which no registry serves.
package com.stepstone.stepper;

/**
 * A step's verification error.
 */
public class VerificationError {

    public final String message;

    public VerificationError(String message) {
        this.message = message;
    }
}
