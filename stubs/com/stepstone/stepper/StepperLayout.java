// Stand-in for the stepper library, which no registry serves.
package com.stepstone.stepper;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;
import com.stepstone.stepper.viewmodel.StepViewModel;

/**
 * Shows one step at a time: the step's title, its fragment, and a back and a forward button.
 * Each step's fragment is created once and afterwards only hidden or shown, so it keeps its state.
 */
public class StepperLayout extends LinearLayout {

    /**
     * Receives the stepper's events.
     */
    public interface StepperListener {

        /** Forward was pressed on the last step and the step accepted it. */
        void onCompleted(View completeButton);

        /** The current step's verification failed. */
        void onError(VerificationError verificationError);

        /** A step became the current one. */
        void onStepSelected(int newStepPosition);

        /** Back was pressed on the first step. */
        void onReturn();
    }

    /** Handed to a step when forward is pressed; goToNextStep() shows the next step. */
    public class OnNextClickedCallback {
        public void goToNextStep() {
            showStep(currentPosition + 1);
        }
    }

    /** Handed to a step when back is pressed; goToPrevStep() shows the previous step, or on the first step tells the listener. */
    public class OnBackClickedCallback {
        public void goToPrevStep() {
            if (currentPosition > 0) {
                showStep(currentPosition - 1);
            } else if (listener != null) {
                listener.onReturn();
            }
        }
    }

    /** Handed to the last step when forward is pressed; complete() tells the listener the stepper is complete. */
    public class OnCompleteClickedCallback {
        public void complete() {
            if (listener != null) {
                listener.onCompleted(forwardButton);
            }
        }
    }

    private final TextView titleText;
    private final FrameLayout container;
    private final Button backButton;
    private final Button forwardButton;
    private StepperListener listener;
    private AbstractFragmentStepAdapter adapter;
    private Fragment[] steps;
    private int currentPosition = -1;

    /**
     * The XML attributes only reach LinearLayout in this stub; the library's StepperLayout reads
     * its own attributes to choose the stepper type and button styles.
     */
    public StepperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        titleText = new TextView(context);
        titleText.setGravity(Gravity.CENTER);
        addView(titleText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        container = new FrameLayout(context);
        container.setId(View.generateViewId());
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout buttonBar = new LinearLayout(context);
        buttonBar.setOrientation(HORIZONTAL);
        backButton = new Button(context);
        forwardButton = new Button(context);
        buttonBar.addView(backButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        buttonBar.addView(forwardButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(buttonBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        forwardButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onForwardPressed();
            }
        });
    }

    public void setListener(StepperListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the adapter's first step.
     */
    public void setAdapter(AbstractFragmentStepAdapter adapter) {
        this.adapter = adapter;
        this.steps = new Fragment[adapter.getCount()];
        showStep(0);
    }

    private BlockingStep currentStep() {
        return (BlockingStep) steps[currentPosition];
    }

    private void onForwardPressed() {
        BlockingStep step = currentStep();
        VerificationError error = step.verifyStep();
        if (error != null) {
            step.onError(error);
            if (listener != null) {
                listener.onError(error);
            }
        } else if (currentPosition == steps.length - 1) {
            step.onCompleteClicked(new OnCompleteClickedCallback());
        } else {
            step.onNextClicked(new OnNextClickedCallback());
        }
    }

    private void onBackPressed() {
        currentStep().onBackClicked(new OnBackClickedCallback());
    }

    /**
     * Adds the step's fragment on its first show, hides the others, and updates the title and
     * buttons. The step is told it is shown once its fragment's view exists.
     */
    private void showStep(final int position) {
        // This stub swaps fragments with hide and show in a FrameLayout, unlike the library, which
        // pages its steps through a ViewPager.
        FragmentManager fragmentManager = adapter.fragmentManager;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (steps[position] == null) {
            steps[position] = (Fragment) adapter.createStep(position);
            transaction.add(container.getId(), steps[position]);

        }
        for (int p = 0; p < steps.length; p++) {
            if (steps[p] == null) {
                continue;
            }
            if (p == position) {
                transaction.show(steps[p]);
            } else {
                transaction.hide(steps[p]);
            }
        }
        transaction.commitNow();
        currentPosition = position;

        StepViewModel viewModel = adapter.getViewModel(position);
        titleText.setText(viewModel.title);
        forwardButton.setText(viewModel.forwardText);
        forwardButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, icon(viewModel.forwardIcon), 0);
        forwardButton.setVisibility(viewModel.forwardVisible ? VISIBLE : INVISIBLE);
        backButton.setText(viewModel.backText);
        backButton.setCompoundDrawablesRelativeWithIntrinsicBounds(icon(viewModel.backIcon), 0, 0, 0);
        backButton.setVisibility(viewModel.backVisible ? VISIBLE : INVISIBLE);

        final Fragment fragment = steps[position];
        if (fragment.getView() != null) {
            stepShown(position);
        } else {
            // Added while the activity is still being created: the fragment's view comes later,
            // so wait for it once.
            fragmentManager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                    if (f == fragment) {
                        fm.unregisterFragmentLifecycleCallbacks(this);
                        stepShown(position);
                    }
                }
            }, false);
        }
    }

    private void stepShown(int position) {
        ((Step) steps[position]).onSelected();
        if (listener != null) {
            listener.onStepSelected(position);
        }
    }

    private static int icon(int id) {
        return id == -1 ? 0 : id;
    }
}
