// Stand-in for the stepper library, which no registry serves.
package com.stepstone.stepper;

/**
 * A step that decides itself when the stepper moves on, implemented by the step fragments.
 */
public interface BlockingStep extends Step {

    /** Forward was pressed on a step that is not the last. */
    void onNextClicked(StepperLayout.OnNextClickedCallback callback);

    /** Back was pressed. */
    void onBackClicked(StepperLayout.OnBackClickedCallback callback);

    /** Forward was pressed on the last step. */
    void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback);
}
