/*
 * Singleton that shows the two localized error dialogs for backup and restore: one asks for a
 * directory before a backup starts, the other asks for a valid backup file. Both use the shared
 * error title and close with a plain OK listener.
 */
package com.ur.polyscope.system.impl.backuprestore.filemanager;

import com.ur.polyscope.system.impl.TextResource;
import com.ur.swing.dialog.ErrorDialogCreator;
import com.ur.swing.dialog.ErrorMessage;
import com.ur.swing.dialog.OkDialogListener;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DialogHandler {
  private final ErrorDialogCreator errorDialogCreator;
  private final TextResource textResource;

  @Inject
  public DialogHandler(ErrorDialogCreator errorDialogCreator, TextResource textResource) {
    this.errorDialogCreator = errorDialogCreator;
    this.textResource = textResource;
  }

  public void showBackupErrorDialog() {
    errorDialogCreator.showErrorDialog(new ErrorMessage(textResource.error(),
        textResource.chooseDirectoryBeforeStartingBackup()), new OkDialogListener());
  }

  public void showRestoreErrorDialog() {
    errorDialogCreator.showErrorDialog(new ErrorMessage(textResource.error(),
        textResource.chooseAValidBackupFileText()), new OkDialogListener());
  }
}
