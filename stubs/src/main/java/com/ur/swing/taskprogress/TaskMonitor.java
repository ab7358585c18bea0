// Stand-in for the host GUI's task progress service (the host program is not part of this project).
package com.ur.swing.taskprogress;

import java.util.concurrent.Future;

/**
 * Shows the progress of a long task. Implemented by the host.
 */
public interface TaskMonitor {

    /**
     * Starts showing a task at the given progress; the result identifies it to stop.
     */
    Future<?> start(String title, int progress);

    /**
     * Advances the shown task by one step.
     */
    void increaseProgress();

    void stop(Future<?> task);
}
