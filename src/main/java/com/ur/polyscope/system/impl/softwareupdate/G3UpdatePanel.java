/*
 * Card that shows an installer's console output while an update runs and goes back to the previous
 * card when the installer completes or fails. setInstaller routes everything the installer writes
 * into a terminal pane and clears the pane first. As a listener it ignores progress and download
 * completion and declines reboot and restart requests.
 */
package com.ur.polyscope.system.impl.softwareupdate;

import com.ur.polyscope.system.impl.install.G3Installer;
import com.ur.polyscope.system.impl.install.G3InstallerBase;
import com.ur.polyscope.system.impl.install.G3InstallerListener;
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

public class G3UpdatePanel extends CardPanel implements G3InstallerListener {

    // Components
    private JTerminalPane jta;

    private G3Installer installer;

    @Inject
    G3UpdatePanel() {
        initComponents();
    }

    private void initComponents() {

        setLayout(new BorderLayout());

        add(new JLabel("Updating software"), BorderLayout.NORTH);

        jta = new JTerminalPane('m', '#');
        JScrollPane sp = new JScrollPane(jta);
        add(sp, BorderLayout.CENTER);
        new URFingerDragScrollMouseListener(jta);

        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(),
                BorderFactory.createEmptyBorder(10, 10, 10, 10)));
    }


    public void setInstaller(G3Installer i) {
        installer = i;
        // Every byte written is printed to the terminal at once as a single char.
        installer.tieOutput(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                jta.print("" + (char) b);
            }
        }));

        jta.clearScreen();
    }

    @Override
    public void onComplete(G3InstallerBase i) {
    	// Waits 100 ms before navigating back; an interruption is only printed, and navigation
    	// still follows.
    	try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}    	
        navigateBack();
    }

    @Override
    public void onUpdate(int completeness, String stateString, G3InstallerBase i) {

    }

    @Override
    public void onFailed(String s) {
        navigateBack();
    }

    @Override
    public boolean requestReboot(G3InstallerBase i) {
        return false;
    }

    @Override
    public boolean requestRestart(G3InstallerBase i) {
        return false;
    }

	@Override
	public void onDownloadComplete(G3InstallerBase installer) {
		// not used
	}

	/**
	 * Standalone launcher that shows the panel in a 450 by 500 window and exits the JVM when the
	 * window closes.
	 */
	public static void main(String[] args) {
        JFrame frame = new JFrame("Set Password");

        frame.add(new G3UpdatePanel());

        frame.setSize(450, 500);
        frame.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        frame.setVisible(true);
    }
}
