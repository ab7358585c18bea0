// Stand-in for the host GUI's two-option dialog service (the host program is not part of this project).
package com.ur.swing.dialog;

/**
 * Shows dialogs with two options. Implemented by the host.
 */
public interface OptionsDialogCreator {

    void showOptionMessageDialog(OptionMessage message, OptionDialogListener listener);
}
