// Stand-in for the controller's privilege-locked actions (outside code, not part of this project).
package com.ur.polyscope.security;

import javax.swing.Action;

public interface LockActionCreator {

    /**
     * Locks the action behind the privilege and returns the same action object (callers cast the
     * result back to the type they passed in).
     */
    Action lockWithPrivilege(Action action, LockableRestrictedPoint privilege);
}
