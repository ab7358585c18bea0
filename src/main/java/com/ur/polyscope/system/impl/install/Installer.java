/*
 * Installs an update by running urupdate --update with the description's file name on a background
 * thread, and echoes the command's output to a print stream. Nothing is downloaded: downloadData
 * only reports the download as complete. A zero exit reports completion to listeners. Any
 * exception or nonzero exit shows an error dialog, and failure is reported only after the user
 * clicks OK.
 */
package com.ur.polyscope.system.impl.install;

import com.ur.lang.IOUtil;
import com.ur.polyscope.system.impl.TextResource;
import com.ur.polyscope.system.impl.install.webupdate.SoftwareUpdateDescriptionSimple;
import com.ur.swing.dialog.DialogReturnValue;
import com.ur.swing.dialog.ErrorMessage;
import com.ur.swing.dialog.MessageDialogCreator;
import com.ur.swing.dialog.MessageDialogType;
import com.ur.swing.dialog.OkDialogListener;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;

public class Installer extends InstallerBase implements Runnable {

  private class BashException extends Exception {
  }

  /**
   * The file name is appended after a space, so a name that contains spaces becomes several
   * arguments to exec.
   */
  private static final String INSTALL_UPDATE_SCRIPT = "urupdate --update";
  private PrintStream opw = null;
  /**
   * Replaced on each waitFor call; it collects both the stderr and the stdout characters.
   */
  private ByteArrayOutputStream errorOutputStream = null;
  private final Thread thr;
  private FileLoad fileLoad;
  private final TextResource textResource;
  private final MessageDialogCreator messageDialogCreator;


  public Installer(SoftwareUpdateDescriptionSimple wc, TextResource textResource, MessageDialogCreator messageDialogCreator) {
    super();
    this.textResource = textResource;
    this.messageDialogCreator= messageDialogCreator;
    setConfig(wc);
    // The thread runs run() of this object and begins only when start is called.
    thr = new Thread(this, "SoftwareInstallerThread");
    tieOutput(null);
    fileLoad = null;
  }

  @Override
  public void downloadData() {
    fireOnDownloadComplete();
  }

  @Override
  public void run() {
    try {
      runCommand(INSTALL_UPDATE_SCRIPT + " " + getSoftwareUpgradeDescription().getFilename());
      fireOnComplete();
    } catch (Exception e) {
      handleScriptError();
    }
  }

  private void handleScriptError() {
    messageDialogCreator.showMessageDialog(new ErrorMessage(textResource.error(), textResource.updateScriptErrorOccured()), MessageDialogType.ERROR, new OkDialogListener() {
      @Override
      public void onClick(DialogReturnValue returnValue) {
        // Failure is reported from the dialog callback, so listeners learn of it only after the
        // user dismisses the error.
        fireFailed();
      }
    });
  }

  @Override
  public void start() {
    thr.start();
  }

  public void tieOutput(PrintStream pw) {
    if (opw != System.out)
      IOUtil.close(opw);
    if (pw == null)
      opw = System.out;
    else
      opw = pw;
  }

  /**
   * Each pass copies the available stderr characters, then the stdout ones, to both opw and the
   * buffer, then checks exitValue. While the process runs, that call throws, and the loop sleeps
   * 100 ms before trying again.
   */
  private int waitFor(Process proc) {
    errorOutputStream = new ByteArrayOutputStream();
    int exitValue;
    while (true) {
      try {
        BufferedReader ebr = new BufferedReader(new InputStreamReader(proc.getErrorStream()));
        BufferedReader obr = new BufferedReader(new InputStreamReader(proc.getInputStream()));
        while (ebr.ready()) {
          int read = ebr.read();
          opw.print("" + (char) read);
          opw.flush();
          errorOutputStream.write(read);
          errorOutputStream.flush();
        }
        while (obr.ready()) {
          int read = obr.read();
          opw.print("" + (char) read);
          opw.flush();
          errorOutputStream.write(read);
          errorOutputStream.flush();
        }
        try {
          exitValue = proc.exitValue();
          break;
        } catch (IllegalThreadStateException e2) {
          try {
            Thread.sleep(100);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return exitValue;
  }

  @Override
  public void abortInstallation() {
    if (fileLoad != null)
      fileLoad.cleanupResources();
  }

  private void runCommand(String command) throws IOException, BashException {
    Process proc = Runtime.getRuntime().exec(command);
    int i = waitFor(proc);
    if (i != 0)
      throw new BashException();
  }


}
