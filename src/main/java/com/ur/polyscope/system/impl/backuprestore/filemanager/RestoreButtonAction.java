/*
 * Swing action that opens a file dialog in the programs directory, filtered to "urb" files, and
 * records which backup file to restore. If the chosen file exists and its name ends in ".urb", it
 * is stored in selectedBackupFile and its absolute path is published as the "Function" property.
 * Any other choice shows an error dialog, puts a placeholder File in selectedBackupFile and sets
 * Function to an empty string. Callers read the result through getSelectedBackupFile or by
 * listening to the property.
 */
package com.ur.polyscope.system.impl.backuprestore.filemanager;

import com.ur.disk.Directories;
import com.ur.polyscope.filemanager.FileContainer;
import com.ur.polyscope.filemanager.FileManagerConfiguration;
import com.ur.polyscope.filemanager.FilePersistence;
import com.ur.polyscope.filemanager.PerformingFileContainer;
import com.ur.polyscope.filemanager.URFileFilter;
import com.ur.polyscope.system.impl.TextResource;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.inject.Inject;
import javax.swing.AbstractAction;

public class RestoreButtonAction extends AbstractAction {

  private final transient FilePersistence filePersistence;
  private final transient FileManagerConfiguration fileSelector;
  private transient File selectedBackupFile;
  private transient DialogHandler dialogHandler;

  @Inject
  RestoreButtonAction(FilePersistence filePersistence, TextResource textResource, DialogHandler dialogHandler) {
    this.filePersistence = filePersistence;
    this.dialogHandler = dialogHandler;
    fileSelector = new FileManagerConfiguration(textResource.selectLocation()
        , FileManagerConfiguration.Access.RESTRICTED, Directories.programs(), false
        , new URFileFilter[]{new RegistrationFileFilter(textResource)});
    initActionProperties();
  }

  private void initActionProperties() {
    putValue("Function", null);
    selectedBackupFile = null;
  }

  public File getSelectedBackupFile() {
    return selectedBackupFile;
  }

  @Override
  public void actionPerformed(ActionEvent actionEvent) {

    FileContainer fileContainer = new PerformingFileContainer() {
      @Override
      public boolean perform() {
        if (super.getFile() != null) {
          File selectedFile = super.getFile();
          if (!validateFile(selectedFile)) {
            dialogHandler.showRestoreErrorDialog();
            // A rejected choice replaces any earlier valid selection, so the getter does not go on
            // returning an older good file.
            selectedBackupFile = new File("invalid file");
            // An empty string, unlike the initial null, marks that a choice was made and rejected.
            putValue("Function", "");
          } else {
            selectedBackupFile = super.getFile();
            putValue("Function", selectedBackupFile.getAbsolutePath());
          }
        }
        return super.perform();
      }
    };

    filePersistence.openFile(fileContainer, fileSelector);
  }

  /**
   * Checks existence first, then the name: "backup.urb" passes if it exists, while "backup.URB"
   * fails because endsWith is case-sensitive.
   */
  private boolean validateFile(File file) {
    if (!file.exists()) {
      return false;
    }
    if (!file.getName().endsWith(".urb")) {
      return false;
    }
    return true;
  }

  private static class RegistrationFileFilter extends URFileFilter {

    private final TextResource textResource;

    RegistrationFileFilter(TextResource textResource) {
      this.textResource = textResource;
    }
    
    @Override
    public boolean accept(File f) {
      return super.accept(f);
    }

    @Override
    public String getFileExtension() {
      return "urb";
    }

    @Override
    public String getDescription() {
      return textResource.backupFiles();
    }
  }
}
