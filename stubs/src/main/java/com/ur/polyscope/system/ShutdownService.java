// Stand-in for the controller's shutdown service type (outside code, not part of this project).
package com.ur.polyscope.system;

public interface ShutdownService {

    /**
     * Asks for a shutdown, subject to privileges, the user's choice and the vetoes.
     */
    void requestShutdown();

    /**
     * Restarts the GUI only.
     */
    void requestRestartGui();
}
