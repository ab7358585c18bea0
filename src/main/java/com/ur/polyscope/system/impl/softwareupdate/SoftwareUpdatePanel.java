/*
 * Lets the user search for robot software updates, read a chosen update's description and install
 * it. A search runs the urupdate script on a background thread, keeps only candidates that pass
 * the script's requirement check and fills the list in reverse of the descriptions' natural
 * ordering. Selecting an entry shows its description and enables the install button. Installing
 * downloads on a second background thread and asks for confirmation once the download is done. On
 * approval it sends the "power off" script through the controller interface, starts the installer
 * and switches to UpdatePanel, which shows the installer output.
 */
package com.ur.polyscope.system.impl.softwareupdate;

import com.google.common.base.Charsets;
import com.google.common.io.CharStreams;
import com.ur.polyscope.controllerinterface.ControllerInterface;
import com.ur.polyscope.system.impl.TextResource;
import com.ur.polyscope.system.impl.install.Installer;
import com.ur.polyscope.system.impl.install.InstallerBase;
import com.ur.polyscope.system.impl.install.InstallerListener;
import com.ur.polyscope.system.impl.install.webupdate.SoftwareUpdateDescriptionListSimple;
import com.ur.polyscope.system.impl.install.webupdate.SoftwareUpdateDescriptionSimple;
import com.ur.swing.CardPanel;
import com.ur.swing.SwingUtil;
import com.ur.swing.URFingerDragScrollMouseListener;
import com.ur.swing.dialog.ConfirmationDialogCreator;
import com.ur.swing.dialog.ConfirmationDialogListener;
import com.ur.swing.dialog.ConfirmationMessage;
import com.ur.swing.dialog.DialogMessage;
import com.ur.swing.dialog.MessageDialogCreator;
import com.ur.swing.dialog.MessageDialogType;
import com.ur.util.logging.Log;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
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

public class SoftwareUpdatePanel extends CardPanel {

	final private static String URUPDATE_SCRIPT = "urupdate";

	/**
	 * Implementations receive the fully built panel and place its package-private components; the
	 * constructor calls this last.
	 */
	public interface LayoutStrategy {
		/**
		 * Apply layout to the provided panel
		 * @param panel the panel to apply layout on
		 */
		void applyLayoutTo(SoftwareUpdatePanel panel);
	}

	ControllerInterface controllerInterface;

	/**
	 * Backs lstUpdates with SoftwareUpdateDescriptionSimple entries; the search thread fills and
	 * clears it through SwingUtil.invokeAndWait, and setSelection reads it.
	 */
	private DefaultListModel mdlConfigs;
	/**
	 * Last selected update; setSelection does not reset it when the selection is cleared, and
	 * onInstallConfig passes it to the new Installer.
	 */
	private SoftwareUpdateDescriptionSimple currentConfig;
	/**
	 * Installer of the most recent install; each click on the install button replaces it.
	 */
	private Installer currentInst;

	/**
	 * Package-private so the LayoutStrategy in this package can place and restyle these
	 * components.
	 */
	JButton btnUpdates;
	JList lstUpdates;
	JScrollPane lstUpdatesScrPane;
	JTextArea descriptionArea;

	JScrollPane jsp;

	JProgressBar currentState;

	JButton btnInstall;

	TextResource textResource;

	final MessageDialogCreator messageDialogCreator;
	final ConfirmationDialogCreator confirmationDialogCreator;

	/**
	 * Components must exist before setActions attaches listeners and before the layout strategy
	 * arranges them; the install button starts disabled until an entry is selected.
	 */
	@Inject
	public SoftwareUpdatePanel(final LayoutStrategy layoutStrategy,
			final ControllerInterface controllerInterface,
			final TextResource textResource,
			final MessageDialogCreator messageDialogCreator,
			final ConfirmationDialogCreator confirmationDialogCreator) {

		this.controllerInterface = controllerInterface;
		this.textResource = textResource;
		this.messageDialogCreator = messageDialogCreator;
		this.confirmationDialogCreator = confirmationDialogCreator;
		initComponents();
		setActions();

		btnInstall.setEnabled(false);

		layoutStrategy.applyLayoutTo(this);
	}

	private void setActions() {
		btnUpdates.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				onUpdateConfigurations();
			}
		});
		btnInstall.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				onInstallConfig();
			}
		});

		// With single selection, getSelectedIndex gives the chosen row, or -1 when nothing is
		// selected, which setSelection treats as no selection.
		lstUpdates.addListSelectionListener(new ListSelectionListener(){
			@Override
			public void valueChanged(ListSelectionEvent e) {
				JList list = (JList)e.getSource();
				list.getSelectedIndex();
				setSelection(list.getSelectedIndex());
			}
		});
	}

	/**
	 * Any index outside 0 to size-1, such as -1, disables install and empties the description; a
	 * valid index makes that entry current and shows its description.
	 */
	protected void setSelection(int firstIndex) {
		if ((firstIndex >= 0) && (firstIndex < mdlConfigs.size())){
			SoftwareUpdateDescriptionSimple wc = (SoftwareUpdateDescriptionSimple) mdlConfigs.get(firstIndex);
			currentConfig = wc;
			descriptionArea.setText(wc.getDescription());
			btnInstall.setEnabled(true);
		} else {
			btnInstall.setEnabled(false);
			descriptionArea.setText(""); //$NON-NLS-1$
		}
	}

	/**
	 * Runs on the Swing thread from the install button; the bar is set to indeterminate before the
	 * download thread starts and stays so until the first onUpdate call switches it to a
	 * percentage.
	 */
	protected void onInstallConfig(){
		currentInst = new Installer(currentConfig, textResource, messageDialogCreator);
		// This listener drives the progress bar and the confirmation flow; UpdatePanel is added as
		// a second listener below.
		currentInst.addInstallerListener(new InstallerListener() {
			@Override
			public void onComplete(InstallerBase installer) {
				currentState.setStringPainted(true);
				currentState.setIndeterminate(false);
				currentState.setStringPainted(false);
				currentState.setValue(0);
				currentState.setEnabled(false);
				currentState.setVisible(false);
				btnInstall.setEnabled(true);
			}

			@Override
			public void onUpdate(int completeness, String stateString, InstallerBase installer) {
				currentState.setStringPainted(true);
				currentState.setIndeterminate(false);
				currentState.setValue(completeness);
				currentState.setString(stateString);
			}

			@Override
			public void onFailed(String path) {
				messageDialogCreator
						.showMessageDialog(new DialogMessage(textResource.Message(), textResource.failedToUnpackUpdate(path)),
								MessageDialogType.MESSAGE, null);
				SwingUtil.invokeAndWait(new Runnable(){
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
			public boolean requestReboot(InstallerBase installer) {
				return true;
			}

			@Override
			public boolean requestRestart(InstallerBase installer) {
				return true;
			}

			private ConfirmationMessage createConfirmUpdate() {
				return new ConfirmationMessage(textResource.confirmUpdateTitle(), textResource
						.confirmUpdateExplanationWithBackup(), textResource.confirmUpdateAction(),
						textResource.CANCEL());
			}

			// Cancel path: aborts the installer and returns the panel to its idle state so another
			// install can be started.
			final void handleCancel(final InstallerBase installer) {
				installer.abortInstallation();
				currentState.setIndeterminate(false);
				currentState.setStringPainted(false);
				currentState.setValue(0);
				currentState.setEnabled(false);
				btnInstall.setEnabled(true);
			}

			// Proceed path: the "power off" script is sent to the controller before the installer
			// starts, then the UpdatePanel card is stacked so its terminal shows the install
			// output.
			final void handleProceed(final InstallerBase installer) {
				controllerInterface.runScript("power off");
				installer.start();
				stackCurrentCardAndSwitchTo(UpdatePanel.class);
			}

			private void onCompleteShowConfirmationDialog(final ConfirmationMessage confirmationMessage,
					final InstallerBase installer) {
				confirmationDialogCreator.showConfirmationDialog(confirmationMessage,
						new ConfirmationDialogListener() {
							@Override
							public void onOkClicked() {
								handleProceed(installer);
							}

							@Override
							public void onCancelClicked() {
								handleCancel(installer);
							}
						});
			}

			/**
			 * A download has been completed; the user is asked to confirm
			 * before the installation proceeds.
			 */
			@Override
			public void onDownloadComplete(final InstallerBase installer) {
				onCompleteShowConfirmationDialog(createConfirmUpdate(), installer);
			}
		});

		btnInstall.setEnabled(false);
		btnInstall.setEnabled(false);
		// The bar shows indeterminate progress without text while the download has no progress
		// figure yet.
		currentState.setEnabled(true);
		currentState.setVisible(true);
		currentState.setStringPainted(false);
		currentState.setIndeterminate(true);

		// UpdatePanel receives the same installer so its terminal prints the installer output;
		// setInstaller also clears that terminal.
		UpdatePanel panel = (UpdatePanel)getCardPanel(UpdatePanel.class);
		currentInst.addInstallerListener(panel);
		panel.setInstaller(currentInst);
		// downloadData runs off the Swing thread; its outcome reaches this panel through the
		// listener callbacks, as the thread is never joined.
		final Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				currentInst.downloadData();
			}

		}, "FirmwareUpdateThread");  //$NON-NLS-1$

		thread.start();
	}

	private void updateDescription(final String text) {
		SwingUtil.invokeAndWait(new Runnable(){
			@Override
			public void run() {
				descriptionArea.setText(text);
			}
		});
	}

	private void clearSoftwareUpdateList() {
		SwingUtil.invokeAndWait(new Runnable(){
			@Override
			public void run() {
				mdlConfigs.clear();
			}
		});

	}

	/**
	 * Replaces the model contents with the entries of the list that getFiles returns, after
	 * sorting it in reverse of their natural ordering. The size is read after
	 * SwingUtil.invokeAndWait returns and is 0 when the search found nothing.
	 */
	private int updateSoftwareUpdateList(final SoftwareUpdateDescriptionListSimple softwareUpdateList) {
		SwingUtil.invokeAndWait(new Runnable(){
			@SuppressWarnings("unchecked")
			@Override
			public void run() {

				if(!mdlConfigs.isEmpty()) {
					mdlConfigs.clear();
				}

				List<SoftwareUpdateDescriptionSimple> updateDescriptionList = softwareUpdateList.getFiles();
				Collections.sort(updateDescriptionList, Collections.reverseOrder());

				for (SoftwareUpdateDescriptionSimple conf: updateDescriptionList){
					mdlConfigs.addElement(conf);
				}

			}
		});
		return mdlConfigs.size();
	}

	private void setButtonEnabled(final JButton button, final boolean enabled) {
		SwingUtil.invokeAndWait(new Runnable(){
			@Override
			public void run() {
				button.setEnabled(enabled);
			}
		});

	}

	/**
	 * Invoked from the search button, which is disabled here and re-enabled by the search thread
	 * once the list is rebuilt, so no second search can start from it meanwhile.
	 */
	protected void onUpdateConfigurations() {
		Runnable runner = new Runnable(){
			@Override
			public void run() {
				SoftwareUpdateDescriptionListSimple softwareUpdateList = new SoftwareUpdateDescriptionListSimple();
				// The old list is cleared before the script runs, so it stays empty while
				// searching.
				clearSoftwareUpdateList();

				try {
					// The script's output is parsed into candidate update descriptions, and each
					// candidate is then checked separately.
					// Errors are discarded and the list is read before the wait, so the script cannot
					// block on a full pipe.
					final Process p = new ProcessBuilder(URUPDATE_SCRIPT, "--list-updates").redirectError(ProcessBuilder.Redirect.DISCARD).start(); //$NON-NLS-1$
					final InputStream inputStream = p.getInputStream();
					final String scriptOutput = CharStreams.toString(new InputStreamReader(inputStream, Charsets.UTF_8));
					p.waitFor();

					List<SoftwareUpdateDescriptionSimple> potentialSoftwareUpdates = SoftwareUpdateDescriptionListSimple.buildFromScriptOutput(scriptOutput, ".urup", "\n", "ver."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

					// Each candidate costs one more script run; the first IOException or interrupt
					// stops the loop, keeping the candidates accepted so far.
					for (SoftwareUpdateDescriptionSimple softwareUpdateDescriptionSimple : potentialSoftwareUpdates) {
						if (checkVersion(softwareUpdateDescriptionSimple.getFilename())) {
							softwareUpdateList.addSimpleConfiguration(softwareUpdateDescriptionSimple);
						}
					}

				} catch (IOException ex) {
					Log.error("Interrupted in waiting for backup process to finish", ex);   //$NON-NLS-1$
					setButtonEnabled(btnUpdates, true);
				} catch (InterruptedException ex) {
					Log.error("Interrupted in waiting for backup process to finish", ex); //$NON-NLS-1$
				}

				int configCount = updateSoftwareUpdateList(softwareUpdateList);
				setButtonEnabled(btnUpdates, true);
				// A non-empty list leaves a single space as the description; an empty one shows
				// the no-updates message.
				if (configCount > 0) {
					updateDescription(" "); //$NON-NLS-1$
				} else {
					updateDescription(textResource.noValidUpdatesFound());
				}
			}
		};

		btnUpdates.setEnabled(false);
		final Thread thr = new Thread(runner, "FirmwareUpdatePanel_onUpdateConfigurations_Thread");    //$NON-NLS-1$
		thr.start();
	}

	/**
	 * Asks the script whether the given file meets its requirements; exit code 0 keeps the file
	 * and any other code drops it. Blocks the search thread until the script ends.
	 */
	private boolean checkVersion(final String updateFile) throws IOException, InterruptedException {
		final Process requiredVersionProcess = new ProcessBuilder(URUPDATE_SCRIPT, "--verify-requirements", updateFile).start(); //$NON-NLS-1$
		requiredVersionProcess.waitFor();
		return requiredVersionProcess.exitValue() == 0;
	}

	/**
	 * A layout strategy may replace the button texts set here, as G5SoftwareUpdateLayoutStrategy
	 * does.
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
		// Constructed for its effect on lstUpdates; the reference is not kept.
		new URFingerDragScrollMouseListener(lstUpdates);

		descriptionArea = new JTextArea();
		descriptionArea.setWrapStyleWord(true);
		descriptionArea.setLineWrap(true);
		descriptionArea.setText(""); //$NON-NLS-1$
		descriptionArea.setEditable(false);

		jsp = new JScrollPane(descriptionArea);
		new URFingerDragScrollMouseListener(descriptionArea);

		currentState = new JProgressBar();

		btnInstall = new JButton(textResource.performUpdate());
	}
}
