/*
 * Read-only dashboard command "robotmode" that replies "Robotmode: " followed by the mode from the
 * latest RobotMode value the injected recipe delivered. The provider is taken once at construction
 * and read again on each call.
 */
package com.ur.polyscope.system.impl.dashboard;

import com.ur.dashboardserver.DashBoardAction;
import com.ur.dashboardserver.ReadOnlyDashboardAction;
import com.ur.lang.react.Recipe;
import com.ur.monitor.Source;
import com.ur.monitor.model.RobotMode;

import javax.inject.Inject;
import javax.inject.Provider;

@ReadOnlyDashboardAction
public class RobotModeAction extends DashBoardAction.Base {

  private final Provider<RobotMode> latestRobotState;

  @SuppressWarnings("unchecked")
  @Inject
  public RobotModeAction(@Source(RobotMode.class) Recipe<RobotMode> recipe) {
    super("robotmode");
    latestRobotState = recipe.lastProvider();
  }

  @Override
  public String execute(String input) {
    return "Robotmode: " + latestRobotState.get().getRobotMode();
  }
}
