/*
 * Card that shows an installer's console output in a terminal pane while an update installs.
 * SoftwareUpdatePanel registers it as a listener and hands it the installer before the download
 * starts. It leaves the card on completion or failure and ignores progress and download events.
 */
package com.ur.polyscope.system.impl.softwareupdate;

import com.ur.polyscope.system.impl.install.Installer;
import com.ur.polyscope.system.impl.install.InstallerBase;
import com.ur.polyscope.system.impl.install.InstallerListener;
import com.ur.polyscope.system.impl.softwareupdate.commandline.JTerminalPane;
import com.ur.swing.CardPanel;
import com.ur.swing.URFingerDragScrollMouseListener;

import java.awt.BorderLayout;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

import javax.inject.Inject;
import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

public class UpdatePanel extends CardPanel implements InstallerListener {

	private JTerminalPane jta;
	private Installer installer;

	@Inject
	UpdatePanel() {
		initComponents();
	}

	private void initComponents(){
		setLayout(new BorderLayout());
		add(new JLabel("Updating software"), BorderLayout.NORTH); //$NON-NLS-1$
		jta = new JTerminalPane('m', '#');
		JScrollPane sp = new JScrollPane(jta);
		add(sp, BorderLayout.CENTER);
		new URFingerDragScrollMouseListener(jta);
		setBorder(BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(),BorderFactory.createEmptyBorder(10, 10, 10, 10)));
	}

	/**
	 * Routes the installer's output into the terminal one byte at a time, each byte printed as a
	 * single char, then clears the terminal of any earlier run.
	 */
	public void setInstaller(Installer newInstaller){
		this.installer = newInstaller;
		installer.tieOutput(new PrintStream(new OutputStream(){
			@Override
			public void write(int b) throws IOException {
				jta.print((char)b+"");
			}
		}));

		jta.clearScreen();
	}

	/**
	 * Waits 100 ms on the calling thread before navigating back; an interrupt is only printed, and
	 * navigation still happens.
	 */
	@Override
	public void onComplete(InstallerBase installer) {
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		navigateBack();
	}

	@Override
	public void onUpdate(int completeness, String stateString, InstallerBase installer) {
	}

	@Override
	public void onFailed(String path) {
		navigateBack();
	}

	/**
	 * Declines both requests, while SoftwareUpdatePanel's listener on the same installer accepts
	 * them.
	 */
	public boolean requestReboot(InstallerBase installer) {
		return false;
	}

	public boolean requestRestart(InstallerBase installer){
		return false;
	}

	@Override
	public void onDownloadComplete(final InstallerBase installer) {
	}

	/**
	 * Opens the panel alone in a 450 by 500 frame with no installer, exiting the JVM when the
	 * frame closes.
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame("Set Password");
		frame.add(new UpdatePanel());
		frame.setSize(450, 500);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
	}
}
