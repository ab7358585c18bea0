// Stand-in for the host GUI's error dialog service (the host program is not part of this project).
package com.ur.swing.dialog;

/**
 * Shows error dialogs. Implemented by the host; the listener may be null.
 */
public interface ErrorDialogCreator {

    void showErrorDialog(ErrorMessage message, OkDialogListener listener);
}
