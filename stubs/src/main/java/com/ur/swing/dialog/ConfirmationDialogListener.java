// Stand-in for the host GUI's confirmation dialog listener (the host program is not part of this project).
package com.ur.swing.dialog;

/**
 * Told which button closed a confirmation dialog. Cancel does nothing unless overridden.
 */
public abstract class ConfirmationDialogListener {

    public abstract void onOkClicked();

    public void onCancelClicked() {
    }
}
