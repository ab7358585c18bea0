// Stand-in for the controller's privilege lookup (outside code, not part of this project).
package com.ur.polyscope.security;

public interface Privileges {

    /**
     * The privilege needed to use the point; it is identified by the point itself.
     */
    LockableRestrictedPoint getPrivilege(LockableRestrictedPoint point);
}
