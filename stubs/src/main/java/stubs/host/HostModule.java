// Stand-in for the host GUI's own bindings (the host program is not part of this project).
package stubs.host;

import com.google.inject.AbstractModule;
import com.google.inject.Injector;
import com.google.inject.TypeLiteral;
import com.ur.lang.react.Recipe;
import com.ur.lang.resources.LocaleProvider;
import com.ur.monitor.Source;
import com.ur.monitor.model.RobotMode;
import com.ur.polyscope.controllerinterface.ControllerInterface;
import com.ur.polyscope.filemanager.FilePersistence;
import com.ur.polyscope.security.LockActionCreator;
import com.ur.polyscope.security.Privileges;
import com.ur.polyscope.system.impl.Settings;
import com.ur.polyscope.system.impl.SystemModule;
import com.ur.polyscope.version.Version;
import com.ur.polyscope.version.VersionSite;
import com.ur.swing.CardPanel;
import com.ur.swing.FormBuilder;
import com.ur.swing.URFontFactory;
import com.ur.swing.URFontFactoryImpl;
import com.ur.swing.ViewContext;
import com.ur.swing.WidgetFactory;
import com.ur.swing.dialog.ConfirmationDialogCreator;
import com.ur.swing.dialog.ErrorDialogCreator;
import com.ur.swing.dialog.MessageDialogCreator;
import com.ur.swing.dialog.OptionsDialogCreator;
import com.ur.swing.taskprogress.TaskMonitor;
import com.ur.util.event.EventManager;
import com.ur.util.logging.Log;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Binds what the system module takes from the host: the view context, dialogs, file manager, task
 * monitor, event manager, security, controller, software version, locale, fonts and robot mode.
 */
public class HostModule extends AbstractModule {

    private final SystemModule.Generation generation;

    public HostModule(SystemModule.Generation generation) {
        this.generation = generation;
    }

    @Override
    protected void configure() {
        bind(HostDialogs.class).in(Singleton.class);
        bind(ErrorDialogCreator.class).to(HostDialogs.class);
        bind(MessageDialogCreator.class).to(HostDialogs.class);
        bind(ConfirmationDialogCreator.class).to(HostDialogs.class);
        bind(OptionsDialogCreator.class).to(HostDialogs.class);
        bind(FilePersistence.class).to(HostDialogs.class);
        bind(TaskMonitor.class).to(HostDialogs.class);
        bind(ViewContext.class).to(HostViewContext.class);
        bind(CardPanel.Navigator.class).to(HostWindow.class);
        bind(EventManager.class).in(Singleton.class);
        bind(Privileges.class).toInstance(point -> point);
        bind(LockActionCreator.class).toInstance((action, privilege) -> action);
        bind(ControllerInterface.class).toInstance(script -> Log.info("controller script: " + script));
        String version = System.getenv().getOrDefault("STUBS_VERSION", generation == SystemModule.Generation.G5 ? "5.11.0" : "3.15.0");
        bind(VersionSite.class).toInstance(() -> new Version(version));
        bind(LocaleProvider.class).toInstance(() -> Settings.getLanguage().getLocale());
        bind(URFontFactory.class).to(URFontFactoryImpl.class);
        bind(RobotModeRecipe.class).in(Singleton.class);
        bind(new TypeLiteral<Recipe<RobotMode>>() {}).annotatedWith(new Source.Literal(RobotMode.class)).to(RobotModeRecipe.class);
    }

    /** The view context: the injector's text resources and plain form builders. */
    static class HostViewContext implements ViewContext {
        private final Injector injector;

        @Inject
        HostViewContext(Injector injector) {
            this.injector = injector;
        }

        @Override
        public <T> T getTextResource(Class<T> type) {
            return injector.getInstance(type);
        }

        @Override
        public FormBuilder createFormBuilder() {
            return new FormBuilder();
        }

        @Override
        public WidgetFactory createWidgetFactory() {
            return new WidgetFactory();
        }
    }

    /** The robot mode last reported by the controller; POWER_OFF before any report. */
    public static class RobotModeRecipe implements Recipe<RobotMode> {
        private volatile RobotMode mode = RobotMode.POWER_OFF;

        public void set(RobotMode mode) {
            this.mode = mode;
        }

        @Override
        public Provider<RobotMode> lastProvider() {
            return () -> mode;
        }
    }
}
