// Stand-in for the host GUI's confirmation message (the host program is not part of this project).
package com.ur.swing.dialog;

/**
 * A question with the texts of its OK and cancel buttons.
 */
public class ConfirmationMessage extends DialogMessage {

    private final String okText;
    private final String cancelText;

    public ConfirmationMessage(String title, String message, String okText, String cancelText) {
        super(title, message);
        this.okText = okText;
        this.cancelText = cancelText;
    }

    public String getOkText() {
        return okText;
    }

    public String getCancelText() {
        return cancelText;
    }
}
