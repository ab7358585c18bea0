/*
 * Binds the system module's services and fills Guice set bindings with its screens, About-info
 * labels, shutdown menu entry, dashboard commands and robot message consumer. Several bindings are
 * chosen by the robot generation passed to the constructor. Other modules can add to the same sets
 * through their own Multibinder calls, which Guice merges; ExitJobsTest adds a ShutdownVeto this
 * way. The generation is the module's only state, so one instance configures one injector for one
 * generation.
 */
package com.ur.polyscope.system.impl;

import com.google.inject.AbstractModule;
import com.google.inject.multibindings.Multibinder;
import com.ur.dashboardserver.DashBoardAction;
import com.ur.log.logentry.robotmessage.RobotMessageConsumer;
import com.ur.polyscope.system.ShutdownService;
import com.ur.polyscope.system.ShutdownVeto;
import com.ur.polyscope.system.impl.backuprestore.BackupRestoreActionPanelDefinition;
import com.ur.polyscope.system.impl.backuprestore.BackupRestorePanel;
import com.ur.polyscope.system.impl.backuprestore.G5BackupRestoreLayoutStrategy;
import com.ur.polyscope.system.impl.dashboard.RobotModeAction;
import com.ur.polyscope.system.impl.dashboard.ShutdownPolyScopeAction;
import com.ur.polyscope.system.impl.firmwareupdate.FirmwareUpdateMessageConsumer;
import com.ur.polyscope.system.impl.firmwareupdate.FirmwareUpdateNotifier;
import com.ur.polyscope.system.impl.impl.TextResourceImpl;
import com.ur.polyscope.system.impl.internal.G3ShutdownMenuExtension;
import com.ur.polyscope.system.impl.internal.G5ShutdownAction;
import com.ur.polyscope.system.impl.internal.G5ShutdownMenuExtension;
import com.ur.polyscope.system.impl.internal.ShutdownAction;
import com.ur.polyscope.system.impl.internal.ShutdownServiceImpl;
import com.ur.polyscope.system.impl.language.G3LanguageSelectLayoutStrategy;
import com.ur.polyscope.system.impl.language.G5LanguageSelectLayoutStrategy;
import com.ur.polyscope.system.impl.language.LanguageActionPanelDefinition;
import com.ur.polyscope.system.impl.language.LanguageSelectPanel;
import com.ur.polyscope.system.impl.network.internal.DisplayHostNameExtension;
import com.ur.polyscope.system.impl.network.internal.DisplayIPAddressExtension;
import com.ur.polyscope.system.impl.network.internal.ExternalControllerAdministrator;
import com.ur.polyscope.system.impl.network.internal.NetworkActionPanelDefinition;
import com.ur.polyscope.system.impl.network.internal.NetworkingService;
import com.ur.polyscope.system.impl.screencalibration.FileLocationProvider;
import com.ur.polyscope.system.impl.screencalibration.FileLocationProviderImpl;
import com.ur.polyscope.system.impl.screencalibration.ScreenCalibrationActionPanelDefinition;
import com.ur.polyscope.system.impl.softwareupdate.G3SoftwareUpdateActionPanelDefinition;
import com.ur.polyscope.system.impl.softwareupdate.G3SoftwareUpdateLayoutStrategy;
import com.ur.polyscope.system.impl.softwareupdate.G3SoftwareUpdatePanel;
import com.ur.polyscope.system.impl.softwareupdate.G3VersionComplianceChecker;
import com.ur.polyscope.system.impl.softwareupdate.G5SoftwareUpdateLayoutStrategy;
import com.ur.polyscope.system.impl.softwareupdate.G5VersionComplianceChecker;
import com.ur.polyscope.system.impl.softwareupdate.SoftwareUpdateActionPanelDefinition;
import com.ur.polyscope.system.impl.softwareupdate.SoftwareUpdatePanel;
import com.ur.polyscope.system.impl.softwareupdate.VersionComplianceChecker;
import com.ur.polyscope.system.impl.time.G5SetTimeLayoutStrategy;
import com.ur.polyscope.system.impl.time.SetTimePanel;
import com.ur.polyscope.system.impl.time.TimeActionPanelDefinition;
import com.ur.swing.extensible.MenuExtension;
import com.ur.swing.extensible.VerticalPlacementExtension;
import com.ur.swing.platform.ActionPanelDefinition;

import javax.inject.Singleton;

/**
 * The system module's wiring, loaded by the host GUI for one robot generation. It binds what this
 * module implements and registers its screens, About-info labels, shutdown menu entry, dashboard
 * commands and robot message consumer in Guice set bindings that the host reads.
 */
public class SystemModule extends AbstractModule {

    /**
     * The two robot generations the wiring tells apart; the field below is final, so the choice is
     * fixed for the module's life.
     */
    public enum Generation { G3, G5 }

    private final Generation generation;

    /**
     * The generation decides which language layout, compliance checker, shutdown action, screens
     * and shutdown menu entry configure binds.
     */
    public SystemModule(Generation generation) {
        this.generation = generation;
    }

    @Override
    protected void configure() {
        // Computed once so that every generation-dependent binding below tests the same flag; G3
        // takes each non-G5 branch.
        boolean g5 = generation == Generation.G5;
        // Singleton scope, so every screen and panel built by one injector that asks for
        // TextResource shares one instance.
        bind(TextResource.class).to(TextResourceImpl.class).in(Singleton.class);
        // Only the language layout follows the generation here; the time, backup and software
        // update layouts below are bound to their G5 classes for both generations, and the G3
        // software update panel has its own strategy key.
        bind(LanguageSelectPanel.LayoutStrategy.class).to(g5 ? G5LanguageSelectLayoutStrategy.class : G3LanguageSelectLayoutStrategy.class);
        bind(SetTimePanel.LayoutStrategy.class).to(G5SetTimeLayoutStrategy.class);
        bind(BackupRestorePanel.LayoutStrategy.class).to(G5BackupRestoreLayoutStrategy.class);
        bind(SoftwareUpdatePanel.LayoutStrategy.class).to(G5SoftwareUpdateLayoutStrategy.class);
        bind(G3SoftwareUpdatePanel.LayoutStrategy.class).to(G3SoftwareUpdateLayoutStrategy.class);
        // Each generation gets its own VersionComplianceChecker class.
        bind(VersionComplianceChecker.class).to(g5 ? G5VersionComplianceChecker.class : G3VersionComplianceChecker.class);
        bind(NetworkingService.class).to(ExternalControllerAdministrator.class);
        bind(ShutdownService.class).to(ShutdownServiceImpl.class);
        // ShutdownAction gets a binding only on G5, to G5ShutdownAction.
        if (g5) {
            bind(ShutdownAction.class).to(G5ShutdownAction.class);
        }
        bind(FileLocationProvider.class).to(FileLocationProviderImpl.class);
        // Declares the ShutdownVeto set without adding a member, so Set<ShutdownVeto> can be
        // injected even when no module contributes a veto.
        Multibinder.newSetBinder(binder(), ShutdownVeto.class);

        // The language and network screens are added for both generations; the rest depend on it.
        Multibinder<ActionPanelDefinition> screens = Multibinder.newSetBinder(binder(), ActionPanelDefinition.class);
        screens.addBinding().to(LanguageActionPanelDefinition.class);
        screens.addBinding().to(NetworkActionPanelDefinition.class);
        // G5 adds the time, backup/restore and G5 software update screens; G3 gets its own
        // software update screen and the screen calibration screen instead.
        if (g5) {
            screens.addBinding().to(TimeActionPanelDefinition.class);
            screens.addBinding().to(BackupRestoreActionPanelDefinition.class);
            screens.addBinding().to(SoftwareUpdateActionPanelDefinition.class);
        } else {
            screens.addBinding().to(G3SoftwareUpdateActionPanelDefinition.class);
            screens.addBinding().to(ScreenCalibrationActionPanelDefinition.class);
        }

        // The host name and IP address labels for the About info, the same on both generations.
        Multibinder<VerticalPlacementExtension> aboutInfo = Multibinder.newSetBinder(binder(), VerticalPlacementExtension.class);
        aboutInfo.addBinding().to(DisplayHostNameExtension.class);
        aboutInfo.addBinding().to(DisplayIPAddressExtension.class);

        // One shutdown menu entry per generation, and the only MenuExtension this module adds;
        // ExitJobsTest takes the first of the set as this entry.
        Multibinder.newSetBinder(binder(), MenuExtension.class).addBinding()
                .to(g5 ? G5ShutdownMenuExtension.class : G3ShutdownMenuExtension.class);

        // Dashboard commands for the robot mode and for shutting down, on both generations.
        Multibinder<DashBoardAction> dashboard = Multibinder.newSetBinder(binder(), DashBoardAction.class);
        dashboard.addBinding().to(RobotModeAction.class);
        dashboard.addBinding().to(ShutdownPolyScopeAction.class);

        // Registers the firmware update consumer in the robot message consumer set.
        Multibinder.newSetBinder(binder(), RobotMessageConsumer.class).addBinding().to(FirmwareUpdateMessageConsumer.class);
        // Eager, so Guice builds the notifier when the injector is created rather than on its
        // first injection.
        bind(FirmwareUpdateNotifier.class).asEagerSingleton();
    }
}
