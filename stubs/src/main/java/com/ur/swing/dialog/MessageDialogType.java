// Stand-in for the host GUI's message dialog kinds (the host program is not part of this project).
package com.ur.swing.dialog;

public enum MessageDialogType {
    MESSAGE,
    ERROR
}
