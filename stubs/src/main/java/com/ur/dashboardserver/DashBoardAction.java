// Stand-in for the dashboard server's command type (outside code, not part of this project).
package com.ur.dashboardserver;

/**
 * A command of the dashboard server: the server routes a request line to the action whose name it
 * starts with and replies with what execute returns.
 */
public interface DashBoardAction {

    String getName();

    String execute(String input);

    abstract class Base implements DashBoardAction {

        private final String name;

        public Base(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public abstract String execute(String input);
    }
}
