// Stand-in for the stepper library, which no registry serves.
package com.stepstone.stepper.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.stepstone.stepper.Step;
import com.stepstone.stepper.viewmodel.StepViewModel;

/**
 * Supplies the stepper's steps; the step fragments are added through fragmentManager.
 */
public abstract class AbstractFragmentStepAdapter {

    public final FragmentManager fragmentManager;

    /**
     * The context argument is ignored in this stub, although the library's adapter keeps it.
     */
    public AbstractFragmentStepAdapter(FragmentManager fragmentManager, Context context) {
        this.fragmentManager = fragmentManager;
    }

    /** The number of steps. */
    public abstract int getCount();

    /** How the step at position is shown. */
    public abstract StepViewModel getViewModel(int position);

    /** Creates the step at position: an androidx Fragment implementing BlockingStep. */
    public abstract Step createStep(int position);
}
