/*
 * Repeat-dialog listener that keeps a reference to the WhenFragment that created it.
 */
package app.alarm.addalarm;

import app.ui.dialog.RepeatDialog;

public class RepeatListener implements RepeatDialog.RepeatDialogListener {

    public final WhenFragment fragment;

    public RepeatListener(WhenFragment fragment) {
        this.fragment = fragment;
    }

}
