/*
 * Swing action that opens a save-style file dialog in the programs directory and records the
 * directory the user picks as the backup target. On a good choice, the path is stored in
 * selectedDirectory and also published as the action's "Function" property, so listeners on the
 * action see it. If the choice is not a directory, DialogHandler shows an error and the previous
 * selection stays in place.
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

public class BackupButtonAction extends AbstractAction {

	private final transient FilePersistence filePersistence;
	private final transient FileManagerConfiguration fileSelector;
	private File selectedDirectory;
  private transient DialogHandler dialogHandler;

	@Inject
	BackupButtonAction(FilePersistence filePersistence, TextResource textResource, DialogHandler dialogHandler) {
		this.filePersistence = filePersistence;
    this.dialogHandler = dialogHandler;
    fileSelector = new FileManagerConfiguration(textResource.selectLocation()
        , FileManagerConfiguration.Access.UNRESTRICTED, Directories.programs(), true
        , new URFileFilter[]{new RegistrationFileFilter(textResource)});
		initActionProperties();
	}

	private void initActionProperties() {
		putValue("Function", null);
		selectedDirectory = null;
	}

	public File getSelectedDirectory() {
		return selectedDirectory;
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {

		FileContainer fileContainer = new PerformingFileContainer() {
			@Override
			public boolean perform() {
				// A null file skips both branches and keeps any earlier selection. super.perform()
				// runs in every case, and its result is what this method returns.
				if (super.getFile() != null) {
          if (!super.getFile().isDirectory()) {
            dialogHandler.showBackupErrorDialog();
          } else {
            selectedDirectory = super.getFile();
            putValue("Function", selectedDirectory.getAbsolutePath());
          }
				}
				return super.perform();
			}
		};

		filePersistence.saveFile(fileContainer, fileSelector);
	}

	/**
	 * Only filter offered by the dialog: it carries the localized backup-files label and reports a
	 * fixed extension string.
	 */
	private static class RegistrationFileFilter extends URFileFilter {
    private final TextResource textResource;

    RegistrationFileFilter(TextResource textResource) {
      this.textResource = textResource;
    }

		@Override
		public String getFileExtension() {
			return "Z_Z";
		}

		@Override
		public String getDescription() {
			return textResource.backupFiles();
		}
	}
}
