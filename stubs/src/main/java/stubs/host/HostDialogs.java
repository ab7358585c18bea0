// Stand-in for the host GUI's dialogs, file manager and task progress (the host program is not part of this project).
package stubs.host;

import com.ur.polyscope.filemanager.FileContainer;
import com.ur.polyscope.filemanager.FileManagerConfiguration;
import com.ur.polyscope.filemanager.FilePersistence;
import com.ur.polyscope.filemanager.URFileFilter;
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
import com.ur.util.logging.Log;

import java.awt.BorderLayout;
import java.io.File;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

/**
 * Modal JOptionPane dialogs that call the listener of the button chosen, a JFileChooser for the file
 * manager, and a progress bar window for the task monitor. Each dialog is also logged.
 */
public class HostDialogs implements ErrorDialogCreator, MessageDialogCreator, ConfirmationDialogCreator,
        OptionsDialogCreator, FilePersistence, TaskMonitor {

    private JDialog progressWindow;
    private JProgressBar progressBar;

    @Override
    public void showErrorDialog(ErrorMessage message, OkDialogListener listener) {
        showMessageDialog(message, MessageDialogType.ERROR, listener);
    }

    @Override
    public void showMessageDialog(DialogMessage message, MessageDialogType type, OkDialogListener listener) {
        String detail = message instanceof ErrorMessage ? ((ErrorMessage) message).getDetail() : null;
        String text = detail == null ? message.getMessage() : message.getMessage() + "\n" + detail;
        onEdt(() -> {
            Log.info("dialog: " + message.getTitle() + ": " + text);
            JOptionPane.showMessageDialog(null, text, message.getTitle(),
                    type == MessageDialogType.ERROR ? JOptionPane.ERROR_MESSAGE : JOptionPane.INFORMATION_MESSAGE);
            if (listener != null) {
                listener.onClick(DialogReturnValue.OK);
            }
        });
    }

    @Override
    public void showConfirmationDialog(ConfirmationMessage message, ConfirmationDialogListener listener) {
        onEdt(() -> {
            Log.info("dialog: " + message.getTitle() + ": " + message.getMessage());
            Object[] buttons = {message.getOkText(), message.getCancelText()};
            int choice = JOptionPane.showOptionDialog(null, message.getMessage(), message.getTitle(),
                    JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, buttons, buttons[0]);
            if (choice == 0) {
                listener.onOkClicked();
            } else {
                listener.onCancelClicked();
            }
        });
    }

    @Override
    public void showOptionMessageDialog(OptionMessage message, OptionDialogListener listener) {
        onEdt(() -> {
            Log.info("dialog: " + message.getTitle() + ": " + message.getMessage());
            Object[] buttons = {message.getOption1(), message.getOption2()};
            int choice = JOptionPane.showOptionDialog(null, message.getMessage(), message.getTitle(),
                    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, message.getIcon(), buttons, null);
            if (choice == 0) {
                listener.onOption1Clicked();
            } else if (choice == 1) {
                listener.onOption2Clicked();
            }
        });
    }

    @Override
    public void saveFile(FileContainer container, FileManagerConfiguration configuration) {
        choose(container, configuration, true);
    }

    @Override
    public void openFile(FileContainer container, FileManagerConfiguration configuration) {
        choose(container, configuration, false);
    }

    private void choose(FileContainer container, FileManagerConfiguration configuration, boolean foldersOnly) {
        onEdt(() -> {
            JFileChooser chooser = new JFileChooser(configuration.getStartDir());
            chooser.setDialogTitle(configuration.getTitle());
            chooser.setFileSelectionMode(foldersOnly ? JFileChooser.DIRECTORIES_ONLY : JFileChooser.FILES_ONLY);
            for (URFileFilter filter : configuration.getFileFilters()) {
                chooser.addChoosableFileFilter(new FileFilter() {
                    @Override
                    public boolean accept(File file) {
                        return filter.accept(file);
                    }

                    @Override
                    public String getDescription() {
                        return filter.getDescription();
                    }
                });
            }
            if (chooser.showDialog(null, null) == JFileChooser.APPROVE_OPTION) {
                File chosen = chooser.getSelectedFile();
                Log.info("file chosen: " + chosen);
                container.setFile(chosen);
                container.perform();
            }
        });
    }

    @Override
    public Future<?> start(String title, int progress) {
        CompletableFuture<Void> task = new CompletableFuture<>();
        onEdt(() -> {
            Log.info("task started: " + title);
            if (progressWindow != null) {
                progressWindow.dispose();
            }
            progressBar = new JProgressBar(0, 100);
            progressBar.setValue(progress);
            progressBar.setStringPainted(true);
            progressWindow = new JDialog((JDialog) null, title);
            progressWindow.add(new JLabel(title), BorderLayout.NORTH);
            progressWindow.add(progressBar, BorderLayout.CENTER);
            progressWindow.setSize(360, 90);
            progressWindow.setVisible(true);
        });
        return task;
    }

    @Override
    public void increaseProgress() {
        onEdt(() -> {
            if (progressBar != null) {
                progressBar.setValue(progressBar.getValue() + 1);
            }
        });
    }

    @Override
    public void stop(Future<?> task) {
        task.cancel(false);
        onEdt(() -> {
            Log.info("task stopped");
            if (progressWindow != null) {
                progressWindow.dispose();
                progressWindow = null;
                progressBar = null;
            }
        });
    }

    private static void onEdt(Runnable runnable) {
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        } else {
            SwingUtilities.invokeLater(runnable);
        }
    }
}
