/*
 * Checks the injector wiring of SystemModule for each Generation. It counts the bound screens,
 * dashboard actions and robot message consumers, builds each screen, panel extension and menu
 * extension, and checks that the dashboard's robotmode command follows the mode set through the
 * host module.
 */
package com.ur.polyscope.system.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.inject.Key;
import com.ur.dashboardserver.DashBoardAction;
import com.ur.log.logentry.robotmessage.RobotMessageConsumer;
import com.ur.monitor.model.RobotMode;
import com.ur.polyscope.system.impl.firmwareupdate.FirmwareUpdateNotifier;
import com.ur.swing.extensible.MenuExtension;
import com.ur.swing.extensible.VerticalPlacementExtension;
import com.ur.swing.platform.ActionPanelDefinition;

import java.util.Set;

import org.junit.jupiter.api.Test;

import stubs.host.HostMain;
import stubs.host.HostModule;

class SystemModuleTest {

    @Test
    void buildsEveryRegisteredPartOfEachGeneration() {
        for (SystemModule.Generation generation : SystemModule.Generation.values()) {
            TestHost host = new TestHost(generation);
            Set<ActionPanelDefinition> screens = host.get(new Key<Set<ActionPanelDefinition>>() {});
            // G5 binds one more screen than the other generations, 5 against 4.
            assertEquals(generation == SystemModule.Generation.G5 ? 5 : 4, screens.size());
            // enter(null) builds each screen's content, so a failure while building any screen
            // fails this test.
            screens.forEach(screen -> screen.getCardPanel().enter(null));
            host.get(new Key<Set<VerticalPlacementExtension>>() {}).forEach(VerticalPlacementExtension::create);
            host.get(new Key<Set<MenuExtension>>() {}).forEach(MenuExtension::create);
            assertEquals(2, host.get(new Key<Set<DashBoardAction>>() {}).size());
            assertEquals(1, host.get(new Key<Set<RobotMessageConsumer>>() {}).size());
            // Only fetched, which proves that the notifier's dependencies can be resolved.
            host.get(FirmwareUpdateNotifier.class);
        }
    }

    @Test
    void robotModeCommandAnswersTheModeLastSet() {
        TestHost host = new TestHost(SystemModule.Generation.G5);
        Set<DashBoardAction> actions = host.get(new Key<Set<DashBoardAction>>() {});
        // Before any mode is set, the recipe reports POWER_OFF.
        assertEquals("Robotmode: POWER_OFF", HostMain.answer(actions, "robotmode"));
        host.get(HostModule.RobotModeRecipe.class).set(RobotMode.RUNNING);
        assertEquals("Robotmode: RUNNING", HostMain.answer(actions, "robotmode"));
        // A command that no action claims gets the "Unknown command" reply.
        assertEquals("Unknown command: foo", HostMain.answer(actions, "foo"));
    }
}
