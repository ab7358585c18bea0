// Stand-in for the host GUI's number field modes (the host program is not part of this project).
package com.ur.swing.number;

public enum Mode {
    IP_ADDRESS
}
