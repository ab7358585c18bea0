/*
 * Shows a card with two flows, backup and restore. In each flow a select button runs an injected
 * action, and a start button is enabled only after that action reports a usable choice. The
 * actions fire property changes; listeners here show the reported path and restyle the matching
 * start button. A start button asks for confirmation, checks the selection again, then calls
 * RestoreBackupExecuter. On entry the persisted result of the last backup is shown in a dialog and
 * reset to NONE. The constructor creates the components, attaches listeners, then lets the layout
 * strategy place them.
 */
package com.ur.polyscope.system.impl.backuprestore;

import com.ur.polyscope.system.impl.TextResource;
import com.ur.polyscope.system.impl.backuprestore.filemanager.BackupButtonAction;
import com.ur.polyscope.system.impl.backuprestore.filemanager.RestoreButtonAction;
import com.ur.swing.CardPanel;
import com.ur.swing.dialog.ConfirmationDialogCreator;
import com.ur.swing.dialog.ConfirmationDialogListener;
import com.ur.swing.dialog.ConfirmationMessage;
import com.ur.swing.dialog.DialogMessage;
import com.ur.swing.dialog.ErrorDialogCreator;
import com.ur.swing.dialog.ErrorMessage;
import com.ur.swing.dialog.MessageDialogCreator;
import com.ur.swing.dialog.MessageDialogType;
import com.ur.swing.g3.UniversalRobotsLookAndFeel;
import com.ur.util.logging.Log;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;

import javax.inject.Inject;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class BackupRestorePanel extends CardPanel
{

  /**
   * Places the panel's public components; it is called once, at the end of the constructor, so
   * every component and listener already exists and an implementation may replace backupPanel and
   * restorePanel.
   */
  public interface LayoutStrategy
  {
    void applyLayoutTo(BackupRestorePanel backupRestorePanel);
  }
  
  /**
   * Public so a LayoutStrategy can reach them; initComponents creates these labels with no text.
   */
  public JLabel lblSystemBackupHeadline;
  public JLabel lblBackupEntireSystem;
  public JLabel lblBackupRequireExternalUSB;
  public JLabel lblBackupStep1SelectLocation;
  public JLabel lblBackupStep2StartBackup;

  public JLabel lblRestoreSystemHeadline;
  public JLabel lblRestoreIfYouHave;
  public JLabel lblRestoreBeAware;
  public JLabel lblRestoreStep1Location;
  public JLabel lblRestoreStep2Restore;

  /**
   * Select buttons carry the injected actions; start buttons carry only text and stay disabled
   * until a valid selection is reported.
   */
  public JButton btnBackupSelectLocation;
  public JButton btnBackupStartBackup;
  public JButton btnRestoreSelectLocation;
  public JButton btnRestoreStartRestore;

  /**
   * Show the last path each selection action reported; both start with the localized empty text.
   */
  public JLabel backupPath;
  public JLabel restorePath;
  
  private final BackupButtonAction backupButtonAction;
  private final RestoreButtonAction restoreButtonAction;
  
  /**
   * Package-visible so the layout strategy can replace them with the containers it builds.
   */
  JPanel backupPanel;
  JPanel restorePanel;
  
  /**
   * Transient, so serializing the Swing panel skips these services.
   */
  private transient TextResource textResource;
  private final transient MessageDialogCreator messageDialogCreator;
  private final transient ConfirmationDialogCreator confirmationDialogCreator;
  private final transient ErrorDialogCreator errorDialogCreator;

  /**
   * initComponents must run before setupActions, which adds listeners to the start buttons, and
   * both must run before the layout strategy reads the components.
   */
  @Inject
  public BackupRestorePanel(LayoutStrategy layoutStrategy,
      TextResource textResource,
      MessageDialogCreator messageDialogCreator,
      ConfirmationDialogCreator confirmationDialogCreator,
      ErrorDialogCreator errorDialogCreator,
      BackupButtonAction backupButtonAction,
      RestoreButtonAction restoreButtonAction)
  {
    this.textResource = textResource;
    this.messageDialogCreator = messageDialogCreator;
    this.confirmationDialogCreator = confirmationDialogCreator;
    this.errorDialogCreator = errorDialogCreator;
    
    this.backupButtonAction = backupButtonAction;
    this.restoreButtonAction = restoreButtonAction;
    
    this.initComponents();
    this.setupActions();
    
    layoutStrategy.applyLayoutTo(this);
  }
  
  /**
   * Called when the card is shown, so each entry reports and then clears any pending backup
   * result.
   */
  @Override
  public void enter(Object o)
  {
    displayBackupNotification();
  }

  /**
   * GOOD shows an info dialog, BAD an error dialog with the stored cause, and NONE shows nothing;
   * in every case the state is then written back as NONE, so a result is reported on one entry
   * only.
   */
  private void displayBackupNotification()
  {
    if(BackupRestoreSettings.getBackupPerformedState().equals(BackupState.GOOD))
    {
      messageDialogCreator.showMessageDialog(
              new DialogMessage(
                      textResource.infoBackupDone(),
                      textResource.infoBackupHaveBeenPerformed()),
              MessageDialogType.MESSAGE,
              null);
    }else if(BackupRestoreSettings.getBackupPerformedState().equals(BackupState.BAD))
    {
      String errorCause = BackupRestoreSettings.getErrorCause();
      // The stored cause falls back to the localized unknown-error text when it is null or empty.
      if((errorCause == null) || errorCause.isEmpty())
      {
        errorCause = textResource.unknownError();
      }
      errorDialogCreator.showErrorDialog(new ErrorMessage(
              textResource.errorBackupNotDone(),
              textResource.error() + ": " + errorCause), null
      );
    }
    
    // Reset runs after either dialog; a failed write is only logged and is not shown to the user.
    try
    {
      BackupRestoreSettings.setBackupPerformedState(BackupState.NONE);
    }catch(IOException e)
    {
      Log.error("Unable to save Settings to file 'backuprestore.properties'", e);
    }
  }

  /**
   * Both start buttons begin disabled; the select buttons get their behavior from the actions and
   * their text from TextResource.
   */
  private void initComponents()
  {
    lblSystemBackupHeadline = new JLabel();
    lblBackupEntireSystem = new JLabel();
    lblBackupRequireExternalUSB = new JLabel();
    lblBackupStep1SelectLocation = new JLabel();
    lblBackupStep2StartBackup = new JLabel();
    lblRestoreSystemHeadline = new JLabel();
    lblRestoreIfYouHave = new JLabel();
    lblRestoreBeAware = new JLabel();
    lblRestoreStep1Location = new JLabel();
    lblRestoreStep2Restore = new JLabel();
    backupPanel = new JPanel();
    restorePanel = new JPanel();

    // The action supplies the click behavior; setText afterwards replaces any name the action set
    // on the button.
    btnBackupSelectLocation = new JButton(backupButtonAction);
    btnBackupSelectLocation.setText(textResource.selectLocation());
    // We don't use the backupButtonAction but just create a simple JButton with a text that we know.
    btnBackupStartBackup = new JButton(textResource.startBackup());
    setButtonStyle(false, this.btnBackupStartBackup);

    btnRestoreSelectLocation = new JButton(restoreButtonAction);
    btnRestoreSelectLocation.setText(textResource.selectFile());
    // We don't use the restoreButtonAction but just create a simple JButton with a text that we know.
    btnRestoreStartRestore = new JButton(textResource.restore());
    setButtonStyle(false, this.btnRestoreStartRestore);

    backupPath = new JLabel(textResource.empty());
    restorePath = new JLabel(textResource.empty());
  }
  
  /**
   * Start backup is enabled only when the selected directory is non-null and exists as a
   * directory; otherwise it is styled disabled.
   */
  private void syncSelectedBackupLocationButton()
  {
    setButtonStyle((this.backupButtonAction.getSelectedDirectory() != null
            && this.backupButtonAction.getSelectedDirectory().isDirectory()),
        this.btnBackupStartBackup);
  }
  
  /**
   * Start restore is enabled only when the selected backup file is non-null and exists as a
   * regular file.
   */
  private void syncSelectedRestoreLocationButton()
  {
    setButtonStyle((this.restoreButtonAction.getSelectedBackupFile() != null
            && this.restoreButtonAction.getSelectedBackupFile().isFile()),
        this.btnRestoreStartRestore);
  }

  /**
   * Wires selection changes to the path labels and button state, and wires each start button to a
   * confirm-then-run flow.
   */
  private void setupActions()
  {
    this.backupButtonAction.addPropertyChangeListener(new PropertyChangeListener(){
      @Override
      public void propertyChange(PropertyChangeEvent propertyChangeEvent)
      {
        // The event's new value is shown as the backup path whatever property changed; unlike
        // restore, an empty value leaves the label blank.
        String path = propertyChangeEvent.getNewValue().toString();
        backupPath.setText(path);
        syncSelectedBackupLocationButton();
      }
    });
    this.restoreButtonAction.addPropertyChangeListener(new PropertyChangeListener()
    {
      @Override
      public void propertyChange(PropertyChangeEvent propertyChangeEvent)
      {
        String path = propertyChangeEvent.getNewValue().toString();
        // An empty restore path shows the localized empty text rather than a blank label.
        if (path.isEmpty())
        {
          restorePath.setText(textResource.empty());
        }else
        {
          restorePath.setText(path);
        }
        syncSelectedRestoreLocationButton();
      }
    });
    this.btnBackupStartBackup.addActionListener(new ActionListener(){
      @Override
      public void actionPerformed(ActionEvent actionEvent)
      {
        // Runs only when OK is pressed; the directory is checked again because it may have been
        // removed since it was selected.
        ConfirmationDialogListener confirmationDialogListener = new ConfirmationDialogListener() {
        @Override
        public void onOkClicked()
        {
          if((backupButtonAction.getSelectedDirectory() != null)
               && (backupButtonAction.getSelectedDirectory().isDirectory()))
          {
            // doBackup waits for the backup process to exit; afterwards the start button is
            // disabled, so a new selection event is needed before another backup.
            RestoreBackupExecuter.doBackup(backupButtonAction.getSelectedDirectory());
            setButtonStyle(false, btnBackupStartBackup);
          }
          else
          {
            errorDialogCreator.showErrorDialog(new ErrorMessage(
                textResource.error(),
                textResource.chooseDirectory(),
                textResource.chooseDirectoryBeforeStartingBackup()
                ), null
            );
          }
        } /* onOkClicked */
        };
        // The confirmation warns that a backup requires a shutdown; nothing runs unless OK is
        // clicked.
        confirmationDialogCreator.showConfirmationDialog(
          new ConfirmationMessage(textResource.confirm(),
                  textResource.backupRequiresAShutdown(),
                  textResource.OK(),
                  textResource.CANCEL()),
          confirmationDialogListener);
      }
    });

    this.btnRestoreStartRestore.addActionListener(new ActionListener(){
      @Override
      public void actionPerformed(ActionEvent actionEvent)
      {
        ConfirmationDialogListener confirmationDialogListener = new ConfirmationDialogListener() {
          @Override
          public void onOkClicked()
          {
            // The file is checked again on OK; unlike backup, the start button stays enabled after
            // a restore.
            if((restoreButtonAction.getSelectedBackupFile() != null)
                && (restoreButtonAction.getSelectedBackupFile().isFile()))
            {
              // doRestore waits for the process to exit and records no result in the settings.
              RestoreBackupExecuter.doRestore(restoreButtonAction.getSelectedBackupFile());
            }
            else
            {
              errorDialogCreator.showErrorDialog(
                  new ErrorMessage(
                      textResource.error(),
                      textResource.chooseAValidBackupFile(),
                      textResource.chooseAValidBackupFileText()
                      ),
                  null
              );
            }
          }
        };
        confirmationDialogCreator.showConfirmationDialog(
            new ConfirmationMessage(textResource.confirm(),
                textResource.confirmStartRestoreWarning(),
                textResource.OK(),
                textResource.CANCEL()),
            confirmationDialogListener);
      }
    });
  }
  
  /**
   * Enabled buttons get the dark-blue background and disabled ones white; the foreground is black
   * in both cases.
   */
  private void setButtonStyle(boolean enabled, JButton button)
  {
    if(enabled)
    {
      button.setForeground(Color.BLACK);
      button.setBackground(UniversalRobotsLookAndFeel.UNIVERSAL_ROBOTS_DARK_BLUE);
      button.setEnabled(true);
    }else
    {
      button.setForeground(Color.BLACK);
      button.setBackground(Color.WHITE);
      button.setEnabled(false);
    }
  }

}
