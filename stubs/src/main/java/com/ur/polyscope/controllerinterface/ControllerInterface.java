// Stand-in for the controller's script interface (outside code, not part of this project).
package com.ur.polyscope.controllerinterface;

public interface ControllerInterface {

    /**
     * Sends a script command, e.g. "power off", to the robot controller.
     */
    void runScript(String script);
}
