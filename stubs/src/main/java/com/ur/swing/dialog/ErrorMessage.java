// Stand-in for the host GUI's error message (the host program is not part of this project).
package com.ur.swing.dialog;

/**
 * A dialog message for an error, with optional extra detail (null when not given).
 */
public class ErrorMessage extends DialogMessage {

    private final String detail;

    public ErrorMessage(String title, String message) {
        this(title, message, null);
    }

    public ErrorMessage(String title, String message, String detail) {
        super(title, message);
        this.detail = detail;
    }

    public String getDetail() {
        return detail;
    }
}
