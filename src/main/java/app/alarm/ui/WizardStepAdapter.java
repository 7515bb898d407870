/*
 * Defines the three steps of the add or edit alarm wizard for the stepstone stepper: position 0 is
 * Why, 1 is When and 2 is What. getViewModel gives each step its title, button labels and chevron
 * icons. createStep builds the matching fragment and passes the alarm only to the Why fragment, so
 * the other two steps start without it.
 */
package app.alarm.ui;

import android.content.Context;
import android.os.Bundle;

import app.alarm.addalarm.WhatFragment;
import app.alarm.addalarm.WhenFragment;
import app.alarm.addalarm.WhyFragment;
import app.alarm.model.Alarm;

import androidx.fragment.app.FragmentManager;

import com.stepstone.stepper.R;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;
import com.stepstone.stepper.viewmodel.StepViewModel;

public class WizardStepAdapter extends AbstractFragmentStepAdapter {

    /**
     * Held so createStep can hand it to the Why fragment every time the stepper builds that step.
     */
    public Alarm alarm;

    public WizardStepAdapter(FragmentManager fragmentManager, Context context, Alarm alarm) {
        super(fragmentManager, context);
        this.alarm = alarm;
    }

    /**
     * Only positions 0 to 2 have a step; any other position throws, so the count returned by
     * getCount() must change together with these cases.
     */
    public StepViewModel getViewModel(int position) {
        switch (position) {
            case 0:
                // The first step labels its back button "Cancel" rather than "Back" and passes -1
                // where later steps pass the start chevron.
                return new StepViewModel(
                        "Why",
                        null,
                        "Next",
                        "Cancel",
                        R.drawable.ms_ic_chevron_end,
                        -1,
                        true,
                        true,
                        null);

            case 1:
                return new StepViewModel(
                        "When",
                        null,
                        "Next",
                        "Back",
                        R.drawable.ms_ic_chevron_end,
                        R.drawable.ms_ic_chevron_start,
                        true,
                        true,
                        null
                );

            case 2:
                // The last step labels its next button "Save" instead of "Next", and it keeps the
                // same end chevron.
                return new StepViewModel(
                        "What",
                        null,
                        "Save",
                        "Back",
                        R.drawable.ms_ic_chevron_end,
                        R.drawable.ms_ic_chevron_start,
                        true,
                        true,
                        null
                );

            default:
                throw new IllegalArgumentException("Unsupported position: " + position);
        }
    }

    @Override
    public int getCount() {
        // This count is what makes the stepper request only positions 0, 1 and 2 from both switch
        // statements.
        return 3;
    }

    /**
     * The Why step gets the alarm being edited (null for a new alarm) under "edit alarm object".
     */
    @Override
    public Step createStep(int position) {
        switch (position) {
            case 0:
                WhyFragment whyFragment = new WhyFragment();
                Bundle args = new Bundle();
                // The alarm is passed in a Bundle through setArguments, and an Alarm must be
                // Serializable to be stored this way.
                args.putSerializable("edit alarm object", alarm);
                whyFragment.setArguments(args);
                return whyFragment;

            case 1:
                // The When and What fragments are created with no arguments.
                return new WhenFragment();

            case 2:
                return new WhatFragment();

            default:
                throw new IllegalArgumentException("Unsupported position: " + position);
        }
    }
}
