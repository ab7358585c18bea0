/*
 * Builds a Guice injector from the system module and the host module, with this class replacing
 * the host module's dialog, file-choice and task-monitor bindings, so tests can drive screens
 * without a display and read back what was shown. Dialogs are added to dialogs as "title:
 * message", and task starts and stops are added to tasks. Each answer is given synchronously
 * inside the call that raised it, so a test sets confirm, option or chosenFile before the action
 * that leads to the dialog or file choice.
 */
package com.ur.polyscope.system.impl;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.Module;
import com.google.inject.util.Modules;
import com.ur.polyscope.filemanager.FileContainer;
import com.ur.polyscope.filemanager.FileManagerConfiguration;
import com.ur.polyscope.filemanager.FilePersistence;
import com.ur.swing.dialog.ConfirmationDialogCreator;
import com.ur.swing.dialog.ConfirmationDialogListener;
import com.ur.swing.dialog.ConfirmationMessage;
import com.ur.swing.dialog.DialogMessage;
import com.ur.swing.dialog.DialogReturnValue;
import com.ur.swing.dialog.ErrorDialogCreator;
import com.ur.swing.dialog.ErrorMessage;
import com.ur.swing.dialog.MessageDialogCreator;
import com.ur.swing.dialog.MessageDialogType;
import com.ur.swing.dialog.OkDialogListener;
import com.ur.swing.dialog.OptionDialogListener;
import com.ur.swing.dialog.OptionMessage;
import com.ur.swing.dialog.OptionsDialogCreator;
import com.ur.swing.taskprogress.TaskMonitor;

import java.io.File;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;

import stubs.host.HostModule;

/**
 * The project's module joined to the host stand-in's module as the start does, with the dialogs,
 * file choices and task monitor answered by the test: every dialog is recorded by its title and
 * answered at once, with OK or the option set in {@link #option}, and a file choice hands over
 * {@link #chosenFile}.
 */
public class TestHost extends AbstractModule implements ErrorDialogCreator, MessageDialogCreator,
        ConfirmationDialogCreator, OptionsDialogCreator, FilePersistence, TaskMonitor {

    /**
     * Copy-on-write lists let worker threads add entries while the test thread reads them.
     */
    public final List<String> dialogs = new CopyOnWriteArrayList<>();
    public final List<String> tasks = new CopyOnWriteArrayList<>();
    /**
     * volatile, so a value set by the test thread is seen by whichever thread raises the dialog.
     */
    public volatile boolean confirm = true;
    /**
     * 1 answers with option 1, and any other value answers with option 2.
     */
    public volatile int option = 1;
    public volatile File chosenFile;
    public final Injector injector;

    /** The project's module's bindings can be replaced by the given modules' bindings. */
    public TestHost(SystemModule.Generation generation, Module... overrides) {
        // Two override layers: this module's six bindings replace the host module's, and the given
        // modules replace bindings of the system module. The two results are then joined in one
        // injector, where Guice rejects a key bound by both.
        injector = Guice.createInjector(Modules.override(new HostModule(generation)).with(this),
                Modules.override(new SystemModule(generation)).with(overrides));
    }

    public <T> T get(Class<T> type) {
        return injector.getInstance(type);
    }

    public <T> T get(Key<T> key) {
        return injector.getInstance(key);
    }

    @Override
    protected void configure() {
        bind(ErrorDialogCreator.class).toInstance(this);
        bind(MessageDialogCreator.class).toInstance(this);
        bind(ConfirmationDialogCreator.class).toInstance(this);
        bind(OptionsDialogCreator.class).toInstance(this);
        bind(FilePersistence.class).toInstance(this);
        bind(TaskMonitor.class).toInstance(this);
    }

    @Override
    public void showErrorDialog(ErrorMessage message, OkDialogListener listener) {
        // Error dialogs are recorded and answered exactly like message dialogs of type ERROR.
        showMessageDialog(message, MessageDialogType.ERROR, listener);
    }

    @Override
    public void showMessageDialog(DialogMessage message, MessageDialogType type, OkDialogListener listener) {
        dialogs.add(message.getTitle() + ": " + message.getMessage());
        // Message dialogs may come without a listener, and the entry is recorded anyway.
        if (listener != null) {
            listener.onClick(DialogReturnValue.OK);
        }
    }

    @Override
    public void showConfirmationDialog(ConfirmationMessage message, ConfirmationDialogListener listener) {
        dialogs.add(message.getTitle() + ": " + message.getMessage());
        // Unlike message dialogs, this path calls the listener without a null check, so a
        // confirmation needs a listener.
        if (confirm) {
            listener.onOkClicked();
        } else {
            listener.onCancelClicked();
        }
    }

    @Override
    public void showOptionMessageDialog(OptionMessage message, OptionDialogListener listener) {
        dialogs.add(message.getTitle() + ": " + message.getMessage());
        if (option == 1) {
            listener.onOption1Clicked();
        } else {
            listener.onOption2Clicked();
        }
    }

    @Override
    public void saveFile(FileContainer container, FileManagerConfiguration configuration) {
        // Save and open both hand over chosenFile, so a save goes to the same place an open would
        // read.
        openFile(container, configuration);
    }

    @Override
    public void openFile(FileContainer container, FileManagerConfiguration configuration) {
        // The container gets the file and runs its action at once, inside the click that asked for
        // the choice.
        container.setFile(chosenFile);
        container.perform();
    }

    @Override
    public Future<?> start(String title, int progress) {
        tasks.add("start " + title);
        // The returned future never completes, and stop only records, so tasks shows the order of
        // starts and stops the code issues.
        return new CompletableFuture<Void>();
    }

    @Override
    public void increaseProgress() {
    }

    @Override
    public void stop(Future<?> task) {
        tasks.add("stop");
    }
}
