// Stand-in for the controller's lockable screens and actions (outside code, not part of this project).
package com.ur.polyscope.security;

public enum LockableRestrictedPoint {
    NONE,
    SOFTWARE_UPDATE,
    TIME,
    NETWORK,
    SHUTDOWN
}
