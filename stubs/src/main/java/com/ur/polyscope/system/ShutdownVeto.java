// Stand-in for the controller's shutdown veto type (outside code, not part of this project).
package com.ur.polyscope.system;

public interface ShutdownVeto {

    /**
     * False stops the shutdown.
     */
    boolean canShutdown();
}
