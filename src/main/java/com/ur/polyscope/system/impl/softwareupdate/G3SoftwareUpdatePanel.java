/*
 * Lets the user search for software updates and install one of them. A search runs on a background
 * thread. It scans each visible subfolder of the programs directory for info.xml files and for
 * .urup files. Each .urup is run with --unpack-info into a temporary directory so its info.xml can
 * be read. The list model is then filled on the event thread with the descriptions the compliance
 * checker allows. Selecting a row stores it in currentConfig and enables install. Installing
 * builds a G3Installer, attaches a listener and the G3UpdatePanel card, and downloads on another
 * thread; when the download ends, the listener compares versions and asks the user to proceed or
 * cancel.
 */
package com.ur.polyscope.system.impl.softwareupdate;

import com.ur.disk.Directories;
import com.ur.polyscope.controllerinterface.ControllerInterface;
import com.ur.polyscope.system.impl.TextResource;
import com.ur.polyscope.system.impl.install.G3Installer;
import com.ur.polyscope.system.impl.install.G3InstallerBase;
import com.ur.polyscope.system.impl.install.G3InstallerListener;
import com.ur.polyscope.system.impl.install.webupdate.SoftwareUpdateDescription;
import com.ur.polyscope.system.impl.install.webupdate.SoftwareUpdateDescriptionList;
import com.ur.polyscope.version.Version;
import com.ur.polyscope.version.VersionSite;
import com.ur.swing.CardPanel;
import com.ur.swing.SwingUtil;
import com.ur.swing.URFingerDragScrollMouseListener;
import com.ur.swing.dialog.ConfirmationDialogCreator;
import com.ur.swing.dialog.ConfirmationDialogListener;
import com.ur.swing.dialog.ConfirmationMessage;
import com.ur.swing.dialog.DialogMessage;
import com.ur.swing.dialog.DialogPriority;
import com.ur.swing.dialog.ErrorDialogCreator;
import com.ur.swing.dialog.ErrorMessage;
import com.ur.swing.dialog.MessageDialogCreator;
import com.ur.swing.dialog.MessageDialogType;
import com.ur.swing.dialog.OkDialogListener;
import com.ur.util.commandline.BashScriptRunner;
import com.ur.util.logging.Log;
import com.ur.util.persist.FileUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileFilter;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The component fields are package-private, so code in this package, such as a LayoutStrategy, can
 * reach the widgets built in initComponents.
 */
public class G3SoftwareUpdatePanel extends CardPanel {

	ControllerInterface controllerInterface;
	
	/**
	 * Supplies the running software version that a downloaded update is compared against.
	 */
	final VersionSite versionSite;
	
	private VersionComplianceChecker versionComplianceChecker;

	/**
	 * Backing model of lstUpdates and holds SoftwareUpdateDescription elements; it is written on
	 * the event thread by clearSoftwareUpdateList and updateSoftwareUpdateList.
	 */
	private DefaultListModel mdlConfigs;
	
	/**
	 * Last row picked in setSelection, which onInstallConfig installs; it keeps its value when the
	 * selection is later cleared.
	 */
	private SoftwareUpdateDescription currentConfig;
	/**
	 * Installer of the most recent install attempt; each click of install replaces it.
	 */
	private G3Installer currentInst;
	
	JButton btnUpdates;	
	JList lstUpdates;
	JScrollPane lstUpdatesScrPane;
	JTextArea descriptionArea;
	JScrollPane jsp;	
	/**
	 * Download progress bar; it spins indeterminately until the installer first reports progress.
	 */
	JProgressBar currentState;	
	JButton btnInstall;
	
	TextResource textResource;
	final MessageDialogCreator messageDialogCreator;
	final ConfirmationDialogCreator confirmationDialogCreator;
	private final ErrorDialogCreator errorDialogCreator;
	
	@Inject
	public G3SoftwareUpdatePanel(VersionSite versionSite, LayoutStrategy layoutStrategy, ControllerInterface controllerInterface,
                                 VersionComplianceChecker versionComplianceChecker, TextResource textResource,
                                 MessageDialogCreator messageDialogCreator, ConfirmationDialogCreator confirmationDialogCreator,
                                 ErrorDialogCreator errorDialogCreator) {
		this.versionSite = versionSite;
		this.controllerInterface = controllerInterface;
		this.versionComplianceChecker = versionComplianceChecker;
		this.textResource = textResource;
		
		this.messageDialogCreator = messageDialogCreator;
		this.confirmationDialogCreator = confirmationDialogCreator;
		this.errorDialogCreator = errorDialogCreator;
		
		// Components must exist before setActions attaches listeners to them and before the layout
		// places them.
		initComponents();
		setActions();
		// Install stays disabled until a list row is selected.
		btnInstall.setEnabled(false);
		
		layoutStrategy.applyLayoutTo(this);
	}
	
	/**
	 * Filter for .urup files.
	 */
	private class UrupFileFilter implements FileFilter {

		/**
		 * Accepts only regular files whose extension equals urup in any letter case, so
		 * Update.URUP passes; null input, a directory named x.urup, or a null extension is
		 * rejected.
		 */
		@Override
		public boolean accept(File pathname) {
			if (pathname == null) {
				return false;
			}

			if (pathname.isDirectory()) return false;

			String extension = FileUtils.getExtension(pathname);

			if (extension != null) {
				return "urup".equals(extension.toLowerCase());
			}

			return false;
		}
	}
	
	/**
	 * Decides how the built components are arranged; the constructor calls it once, after every
	 * component exists.
	 */
	public static interface LayoutStrategy {
		void applyLayoutTo(G3SoftwareUpdatePanel jPanel);
	}

	/**
	 * Wires search, install and list selection to their handlers; the constructor runs it once.
	 */
	private void setActions() {
		btnUpdates.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onUpdateConfigurations();
			}
		});
		
		btnInstall.addActionListener(new ActionListener() { 
            public void actionPerformed(ActionEvent e) { 
            	onInstallConfig();
            } 
        });
		
		lstUpdates.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				JList list = (JList) e.getSource();
				list.getSelectedIndex();
				// Every selection change goes through setSelection, including a cleared selection,
				// for which JList reports -1.
				setSelection(list.getSelectedIndex());
			}
		});		
	}

	/**
	 * An index inside the model selects that description, shows its text and enables install;
	 * anything else, such as -1 after the model is cleared, disables install and blanks the text.
	 */
	protected void setSelection(int firstIndex) {
		if ((firstIndex >= 0) && (firstIndex < mdlConfigs.size())) {
			SoftwareUpdateDescription wc = (SoftwareUpdateDescription) mdlConfigs.get(firstIndex);
			currentConfig = wc;
			descriptionArea.setText(wc.getDescription());
			btnInstall.setEnabled(true);
		}
		else {
			btnInstall.setEnabled(false);
			descriptionArea.setText("");
		}
	}

	/**
	 * Needs currentConfig to be set, which holds because install is only enabled after a row was
	 * selected. Download progress and the final decision arrive through the listener registered
	 * below.
	 */
	protected void onInstallConfig() {
		currentInst = new G3Installer(currentConfig, textResource, messageDialogCreator);

		currentInst.addInstallerListener(new G3InstallerListener() {
			@Override
			public void onComplete(final G3InstallerBase i) {
				// On completion the bar is reset to zero and hidden, and install is enabled again.
				currentState.setStringPainted(true);
				currentState.setIndeterminate(false);
				currentState.setStringPainted(false);
				currentState.setValue(0);
				currentState.setEnabled(false);
                currentState.setVisible(false);
                btnInstall.setEnabled(true);
            }

			@Override
			public void onUpdate(final int completeness, final String stateString, G3InstallerBase i) {
				// Progress reports switch the bar from spinning to determinate and show
				// completeness together with the installer's state text.
				currentState.setStringPainted(true);
				currentState.setIndeterminate(false);
				currentState.setValue(completeness);
				currentState.setString(stateString);
			}

            @Override
            public void onFailed(final String msg) {
                // The failure message is shown first; the bar is then reset and install re-enabled
                // on the event thread, blocking until that is done.
                messageDialogCreator.showMessageDialog(new DialogMessage(textResource.Message(), textResource.failedToUnpackUpdate(msg)), MessageDialogType.MESSAGE, null);
                SwingUtil.invokeAndWait(new Runnable() {
                    @Override
                    public void run() {
                        currentState.setStringPainted(true);
                        currentState.setIndeterminate(false);
                        currentState.setStringPainted(false);
                        currentState.setValue(0);
                        currentState.setEnabled(false);
                        btnInstall.setEnabled(true);
                    }
                });
            }

            @Override
			public boolean requestReboot(G3InstallerBase i) {
				return true;
			}

			@Override
			public boolean requestRestart(G3InstallerBase i) {
				return true;
			}

			// Compatible means the same major version and a minor version equal to, or one above,
			// the current one; with current 3.4, versions 3.4 and 3.5 pass, while 3.6, 3.3 and 4.0
			// fail.
			public boolean updateIsCompatibleWithCurrentVersion(G3InstallerBase installer) {
				Version update = installer.getSoftwareUpgradeDescription().getVersion();
				Version current = versionSite.getUrSoftwareVersion();

				if (current.getMajorVersion() != update.getMajorVersion()) {
					return false;
				}

				return current.getMinorVersion() == update.getMinorVersion() ||
						current.getMinorVersion() + 1 == update.getMinorVersion();
			}

			private ConfirmationMessage createConfirmDowngrade() {
				return new ConfirmationMessage(
						textResource.confirmDowngradeTitle(),
						textResource.confirmDowngradeExplanation(),
						textResource.confirmDowngradeAction(),
						textResource.CANCEL());
			}

			private ConfirmationMessage createConfirmUpdate() {
				return new ConfirmationMessage(
						textResource.confirmUpdateTitle(),
						textResource.confirmUpdateExplanation(),
						textResource.confirmUpdateAction(),
						textResource.CANCEL());
			}

			// Cancel path: aborts the installer, resets the bar and re-enables install so another
			// attempt can start.
			final void handleCancel(G3InstallerBase installer) {
				installer.abortInstallation();
				currentState.setIndeterminate(false);
				currentState.setStringPainted(false);
				currentState.setValue(0);
				currentState.setEnabled(false);
				btnInstall.setEnabled(true);
			}

			final void handleProceed(G3InstallerBase installer) {
				// Power off the robot before the installation starts
				controllerInterface.runScript("power off");
				// Starts only after the power-off script was sent, then switches to the
				// G3UpdatePanel card, which shows the installer output.
				installer.start();
				stackCurrentCardAndSwitchTo(G3UpdatePanel.class);
			}

			// Informational low-priority dialog; its OK takes the cancel path, so the downloaded
			// update is never installed.
			private void onCompleteShowMessageDialog(String message, final G3InstallerBase installer) {
				DialogMessage dialogMessage = new DialogMessage(textResource.Message(), message);
				dialogMessage.setPriority(DialogPriority.LOW);

				messageDialogCreator.showMessageDialog(dialogMessage, MessageDialogType.MESSAGE, new OkDialogListener() {
					public void onOkClicked() {
						handleCancel(installer);
					}
				});
			}

			// OK powers off and starts installation; cancel aborts and resets the panel.
			private void onCompleteShowConfirmationDialog(ConfirmationMessage confirmationMessage, final G3InstallerBase installer) {
				confirmationDialogCreator.showConfirmationDialog(confirmationMessage, new ConfirmationDialogListener() {
					public void onOkClicked() {
						handleProceed(installer);
					}

					public void onCancelClicked() {
						handleCancel(installer);
					}
				});
			}

            @Override
			public void onDownloadComplete(final G3InstallerBase installer) {
				Version update = installer.getSoftwareUpgradeDescription().getVersion();
				Version current = versionSite.getUrSoftwareVersion();

				int versions_compared = update.compareTo(current);
				if (versions_compared < 0) {
					onCompleteShowConfirmationDialog(createConfirmDowngrade(), installer);
				} else if(versions_compared == 0) {
					onCompleteShowMessageDialog(textResource.youAllreadyHaveThisVersionInstalled(), installer);
				} else if (updateIsCompatibleWithCurrentVersion(installer)) {
					onCompleteShowConfirmationDialog(createConfirmUpdate(), installer);
				} else {
					onCompleteShowMessageDialog(textResource.updateVersionIsNotCompatibleWithCurrentVersion(
							update.getMajorVersion() + "." + update.getMinorVersion(),
							current.getMajorVersion() + "." + current.getMinorVersion()), installer);
				}
			}
		});

		// During the download install is disabled and the bar is shown spinning until the first
		// onUpdate.
		btnInstall.setEnabled(false);
		btnInstall.setEnabled(false);
		currentState.setEnabled(true);
		currentState.setVisible(true);
		currentState.setStringPainted(false);
		currentState.setIndeterminate(true);

		// The G3UpdatePanel card also listens, so it can navigate back on completion or failure.
		G3UpdatePanel panel = (G3UpdatePanel)getCardPanel(G3UpdatePanel.class);
		currentInst.addInstallerListener(panel);
		// Ties installer output to the terminal card before the download begins.
		panel.setInstaller(currentInst);
		// The download runs off the event thread. If it is interrupted, the error goes into the
		// description area and install is re-enabled, both through invokeAndWait.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					currentInst.downloadData();
				} catch (InterruptedException e) {
					updateDescription("Error: " + e.getLocalizedMessage());
					setButtonEnabled(btnInstall, true);					
				}
			}
		}, "FirmwareUpdateThread");
		thread.start();
	}

	/**
	 * Blocks the calling background thread until the event thread has set the text.
	 */
	private void updateDescription(final String text) {
		SwingUtil.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				descriptionArea.setText(text);
			}
		});
	}

	/**
	 * Blocks until the event thread has emptied the model, so the old entries vanish before
	 * scanning starts.
	 */
	private void clearSoftwareUpdateList() {
		SwingUtil.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				mdlConfigs.clear();
			}
		});
	}

	/**
	 * @param softwareUpdateList the found updates; only versions allowed by the compliance checker are listed
	 * @return the number of listed updates
	 */
	private int updateSoftwareUpdateList(final SoftwareUpdateDescriptionList softwareUpdateList) {
		// The whole rebuild runs on the event thread, so the size read afterwards counts only
		// allowed descriptions.
		SwingUtil.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				if(!mdlConfigs.isEmpty()){
					mdlConfigs.clear();	
				}
				
				List<SoftwareUpdateDescription> updateDescriptionList = softwareUpdateList.getConfigurations();
				// Entries are listed in the reverse of SoftwareUpdateDescription's natural
				// ordering.
				Collections.sort(updateDescriptionList, Collections.reverseOrder());

				for (SoftwareUpdateDescription conf : updateDescriptionList) {
					// Rejected versions are dropped; G3VersionComplianceChecker, for example,
					// keeps only major version 3.
					boolean isSoftwareCompatible = versionComplianceChecker.isVersionAllowed(conf.getVersion());					 

					if (isSoftwareCompatible){
						mdlConfigs.addElement(conf);	
					}
				}
			}
		});
		return mdlConfigs.size();
	}

	/**
	 * Blocks until the event thread has applied the state, so callers on background threads see it
	 * done.
	 */
	private void setButtonEnabled(final JButton button, final boolean enabled) {
		SwingUtil.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				button.setEnabled(enabled);
			}			
		});
	}

	/**
	 * Disables search, then scans on a new thread; the thread re-enables search when the list is
	 * filled.
	 */
	protected void onUpdateConfigurations() {
		Runnable runner = new Runnable() {
			@Override
			public void run() {
				// Collects descriptions from every source before the model is rebuilt once at the
				// end.
				SoftwareUpdateDescriptionList softwareUpdateList = new SoftwareUpdateDescriptionList();

				clearSoftwareUpdateList();
				updateDescription(textResource.searchingForIndexDataOnUsbDevice());

				// Search each folder in the programs directory as a potential location for software.
				File[] fileList = Directories.programs().listFiles();

				// Filter for .urup files.
				UrupFileFilter filter = new UrupFileFilter();

				// listFiles returns null when the programs directory is missing or unreadable; the
				// search then ends with the no-valid-updates text.
				if (fileList != null) {
					for (File file : fileList) {
						// Only visible subfolders are searched, one level deep; files lying
						// directly in the programs directory are not examined.
						if ((file.isDirectory()) && (!file.isHidden())) {
							File config = new File(file, "info.xml");
							// A plain info.xml in the folder adds its descriptions directly,
							// without unpacking anything.
							if (config.exists()) {
								updateDescription(textResource.foundIndexDataOnUsbDevice());
								softwareUpdateList.addConfigurationsFromFile(config);
							}

							// Search for .urup files
							File[] urupFiles = file.listFiles(filter);
							if (urupFiles != null) {
								for (File urupFile : urupFiles) {
									// Create an empty tmp directory for unpacking the update configuration.
									File tmpDir = FileUtils.createTempDir();
									// If no temporary directory could be made, this .urup is
									// skipped silently.
									if (tmpDir != null) {
										try {
											// Execute the URUP with the --unpack-info argument. The paths are handed over as
											// variables, so spaces or shell characters in them stay part of the path.
											BashScriptRunner bs = new BashScriptRunner("bash \"$URUP_FILE\" --unpack-info \"$URUP_INFO_DIR\"");
											bs.addEnvVar("URUP_FILE", urupFile.getCanonicalPath());
											bs.addEnvVar("URUP_INFO_DIR", tmpDir.getCanonicalPath());
											bs.addEnvVar("RUR", "RUR_SECRET_PLACEHOLDER");
											bs.execute();

											// If the --unpack-info script exited cleanly, search for new "info.xml"
											if (bs.getReturnVal() == 0) {
												// The unpacked info.xml is passed together with its
												// .urup file, unlike the plain-folder case, which
												// passes only info.xml.
												config = new File(tmpDir.getCanonicalPath(), "info.xml");
												if (config.exists()) {
													updateDescription(textResource.foundIndexDataOnUsbDevice());
													softwareUpdateList.addConfigurationsFromUrupFile(config, urupFile);
												}
											} else {
												// The file exists but the --unpack-info script failed. So we will show an error to user.
												Log.error("Failed to unpack: " + urupFile.getName());
												errorDialogCreator.showErrorDialog(new ErrorMessage(textResource.valueIsNotValid(), textResource.failedToUnpackUpdate(urupFile.getName())), null);
											}
										} catch (Exception e) {
											// Any exception, such as an IOException from
											// getCanonicalPath, is logged and only this .urup is
											// skipped; the scan goes on.
											Log.error(urupFile.getName() + " --unpack script: ", e);
										}
									}
								}
							}
						}
					}
				}

				// Counts only the descriptions that passed the compliance check, not every one
				// found.
				final int configCount = updateSoftwareUpdateList(softwareUpdateList);
				setButtonEnabled(btnUpdates, true);

				if (configCount > 0) {
					// A single space replaces the searching text when results exist.
					updateDescription(" ");
				} else {
					updateDescription(textResource.noValidUpdatesFound());
				}
			}
		};

		btnUpdates.setEnabled(false);
		Thread thr = new Thread(runner, "FirmwareUpdatePanel_onUpdateConfigurations_Thread");
		thr.start();
	}

	/**
	 * Builds the widgets: a single-select list with three visible rows backed by mdlConfigs, and a
	 * read-only, word-wrapped description area; both scroll by finger drag.
	 */
	private void initComponents() {
		btnUpdates = new JButton(textResource.performSearch());
		
		mdlConfigs = new DefaultListModel();
		
		lstUpdates = new JList();
		lstUpdates.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		lstUpdates.setLayoutOrientation(JList.VERTICAL);
		lstUpdates.setVisibleRowCount(3);
		lstUpdates.setModel(mdlConfigs);
		lstUpdates.setBorder(null);
		
		lstUpdatesScrPane = new JScrollPane(lstUpdates);
		lstUpdatesScrPane.setBorder(null);
		new URFingerDragScrollMouseListener(lstUpdates);
		
		descriptionArea = new JTextArea();	
		descriptionArea.setWrapStyleWord(true);
		descriptionArea.setLineWrap(true);	
		descriptionArea.setText("");
		descriptionArea.setEditable(false);
		
		jsp = new JScrollPane(descriptionArea);
		new URFingerDragScrollMouseListener(descriptionArea);
		
		// Current State, this will show the download progress
		currentState = new JProgressBar();
		
		btnInstall = new JButton(textResource.performUpdate());
	}

}
