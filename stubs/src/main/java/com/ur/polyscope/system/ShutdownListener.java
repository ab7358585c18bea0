// Stand-in for the controller's shutdown listener type (outside code, not part of this project).
package com.ur.polyscope.system;

public interface ShutdownListener {

    void shutdownStarted();

    void restartStarted();
}
