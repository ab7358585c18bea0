/*
 * Dashboard command "shutdown" that queues ShutdownManager.shutdown() on the Swing event thread.
 * It replies "Shutting down" at once, without waiting for the shutdown to run.
 */
package com.ur.polyscope.system.impl.dashboard;

import com.ur.dashboardserver.DashBoardAction;
import com.ur.dashboardserver.ReadOnlyDashboardAction;
import com.ur.polyscope.system.impl.internal.ShutdownManager;

import javax.swing.SwingUtilities;

@ReadOnlyDashboardAction
public final class ShutdownPolyScopeAction extends DashBoardAction.Base {

  ShutdownPolyScopeAction() {
    super("shutdown");
  }

  @Override
  public String execute(String input) {

    Runnable doWorkRunnable = new Runnable() {
      public void run() {
        ShutdownManager.shutdown();
      }
    };

    SwingUtilities.invokeLater(doWorkRunnable);

    return "Shutting down";
  }

}
