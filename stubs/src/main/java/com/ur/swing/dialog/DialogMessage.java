// Stand-in for the host GUI's dialog message (the host program is not part of this project).
package com.ur.swing.dialog;

/**
 * Title and text of a dialog, with its priority (NORMAL unless set).
 */
public class DialogMessage {

    private final String title;
    private final String message;
    private DialogPriority priority = DialogPriority.NORMAL;

    public DialogMessage(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public DialogPriority getPriority() {
        return priority;
    }

    public void setPriority(DialogPriority priority) {
        this.priority = priority;
    }
}
