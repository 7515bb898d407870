// Stand-in for the stepper library, which no registry serves.
package com.stepstone.stepper.viewmodel;

/**
 * How the stepper shows a step: its title and the texts, icons and visibility of its buttons.
 * An icon of -1 means none.
 */
public class StepViewModel {

    public final CharSequence title;
    public final CharSequence forwardText;
    public final CharSequence backText;
    public final int forwardIcon;
    public final int backIcon;
    public final boolean forwardVisible;
    public final boolean backVisible;

    /**
     * The subtitle and the last argument are dropped, so this stub never shows a subtitle.
     */
    public StepViewModel(CharSequence title, CharSequence subtitle, CharSequence forwardText,
                         CharSequence backText, int forwardIcon, int backIcon, boolean forwardVisible,
                         boolean backVisible, CharSequence unused) {
        this.title = title;
        this.forwardText = forwardText;
        this.backText = backText;
        this.forwardIcon = forwardIcon;
        this.backIcon = backIcon;
        this.forwardVisible = forwardVisible;
        this.backVisible = backVisible;
    }
}
