// Stand-in for the host GUI's dialog priorities (the host program is not part of this project).
package com.ur.swing.dialog;

public enum DialogPriority {
    LOW,
    /** What a message has unless it is given another priority. */
    NORMAL
}
