// Stand-in for the host GUI's dialog results (the host program is not part of this project).
package com.ur.swing.dialog;

public enum DialogReturnValue {
    OK
}
