// Stand-in for the host GUI's OK dialog listener (the host program is not part of this project).
package com.ur.swing.dialog;

/**
 * Told when a message dialog is closed: onClick gets the button, and OK goes on to onOkClicked.
 * Does nothing unless overridden.
 */
public class OkDialogListener {

    public OkDialogListener() {
    }

    public void onClick(DialogReturnValue returnValue) {
        if (returnValue == DialogReturnValue.OK) {
            onOkClicked();
        }
    }

    public void onOkClicked() {
    }
}
