// Stand-in for the host GUI's message dialog service (the host program is not part of this project).
package com.ur.swing.dialog;

/**
 * Shows message dialogs. Implemented by the host; the listener may be null.
 */
public interface MessageDialogCreator {

    void showMessageDialog(DialogMessage message, MessageDialogType type, OkDialogListener listener);
}
