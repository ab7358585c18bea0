// Stand-in for the host GUI's confirmation dialog service (the host program is not part of this project).
package com.ur.swing.dialog;

/**
 * Shows OK/cancel dialogs. Implemented by the host.
 */
public interface ConfirmationDialogCreator {

    void showConfirmationDialog(ConfirmationMessage message, ConfirmationDialogListener listener);
}
