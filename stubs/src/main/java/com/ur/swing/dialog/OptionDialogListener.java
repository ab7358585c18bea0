// Stand-in for the host GUI's two-option dialog listener (the host program is not part of this project).
package com.ur.swing.dialog;

/**
 * Told which of the two options of an OptionMessage was chosen.
 */
public interface OptionDialogListener {

    void onOption1Clicked();

    void onOption2Clicked();
}
