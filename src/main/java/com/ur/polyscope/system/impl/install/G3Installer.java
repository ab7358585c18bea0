/*
 * Runs a software update on a background thread. It waits for the description's download to reach
 * 100 percent, then deletes /root/update, unpacks the archive from /tmp and runs pre.sh; each step
 * is an external command whose output is echoed to a print stream. Progress, completion and
 * failure go out through the base class's listener events. After completion, marker files in the
 * working directory decide whether listeners are asked to approve a GUI restart or a reboot. A
 * failed download or command deletes the archive, lets the file load clean up and reports failure.
 */
package com.ur.polyscope.system.impl.install;

import com.ur.lang.IOUtil;
import com.ur.polyscope.system.impl.TextResource;
import com.ur.polyscope.system.impl.install.webupdate.SoftwareUpdateDescription;
import com.ur.polyscope.system.impl.internal.ShutdownManager;
import com.ur.swing.dialog.DialogMessage;
import com.ur.swing.dialog.MessageDialogCreator;
import com.ur.swing.dialog.MessageDialogType;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;

/** runs a bash script for install
 *  checking the output as it runs
 */
public class G3Installer extends G3InstallerBase implements Runnable{

  private class BashException extends Exception{}

  /**
   * Static, so these flags are shared by every instance in the JVM; they are set by testForReboot
   * and testForRestart and are not cleared in this class.
   */
  static boolean doReboot = false;
  static boolean doRestart = false;

  /**
   * Receives the child process's output; tieOutput sets it to System.out or to a caller's stream.
   */
  private PrintStream opw = null;

  private final Thread thr;
  /**
   * Set by downloadData once a load is retrieved; run treats null as "nothing to install" and
   * shows the file-not-found dialog.
   */
  private FileLoad fileLoad;
  private final TextResource textResource;
  private final MessageDialogCreator messageDialogCreator;

  public G3Installer(SoftwareUpdateDescription wc, TextResource textResource, MessageDialogCreator messageDialogCreator) {
    super();
    this.textResource= textResource;
    this.messageDialogCreator= messageDialogCreator;
    setConfig(wc);
    // The thread runs this object's run method; it does not begin until start is called.
    thr = new Thread(this, "SoftwareInstallerThread");
    tieOutput(null);
    fileLoad = null;
  }

  @Override
  public void downloadData() throws InterruptedException {
    // Only a call with no handle set retrieves; a later call while a load is held does nothing.
    if(fileLoad == null){
      FileLoad fd = getSoftwareUpgradeDescription().retrieveConfiguration();
      if(fd != null){
        this.fileLoad = fd;
        // Polls every 100 ms. A value of -1 means the download failed: it aborts, reports failure
        // and clears fileLoad, so run then takes its null branch.
        while(fd.getPercentageComplete() != 100){
          if(fd.getPercentageComplete() == -1){
            abortInstallation();
            fireFailed();
            this.fileLoad = null;
            return;
          }
          Thread.sleep(100);
          fireOnUpdate(fd.getPercentageComplete(), "Download "+fd.getPercentageComplete()+"%");
        }
        fireOnDownloadComplete();
      } else {
        abortInstallation();
        fireFailed();
      }
    }
  }

  @Override
  public void run() {
    try {
      downloadData();
      if(fileLoad != null){
        removeUpdateFolder();
        // Any nonzero exit from a command throws BashException, and the remaining steps are
        // skipped.
        runExtractData();
        runPreScript();
        fireOnComplete();
        // A declined restart returns here, so the reboot check is never reached.
        if(testForRestart()){
          if(fireTestRestart()){
            ShutdownManager.restartGui();
          }else
            return;
        }
        if(testForReboot()){
          if(fireTestReboot())
            ShutdownManager.reboot();
        }
      }else{
        // Also reached after a download that returned -1, so listeners then get onFailed followed
        // by onComplete.
        messageDialogCreator.showMessageDialog(new DialogMessage(textResource.Message(), textResource.fileNotFound()), MessageDialogType.MESSAGE, null);
        fireOnComplete();
      }
    }catch (InterruptedException e) {
      cleanupAndFail(e);
    } catch (IOException e) {
      cleanupAndFail(e);
    } catch (BashException e) {
      cleanupAndFail(e);
    }
  }

  private void cleanupAndFail(Exception e) {
    // Resolves the archive name under /tmp, the same path that runExtractData unpacks.
    File fl = new File("/tmp/"+getSoftwareUpgradeDescription().getTarFilename());
    if(fl.exists())
      fl.delete();
    e.printStackTrace();
    abortInstallation();
    fireFailed();
  }

  private void runCommand(String command) throws IOException, BashException{
    // Runtime.exec splits the string on whitespace and no shell is involved, so each word becomes
    // a separate argument.
    Process proc = Runtime.getRuntime().exec(command);
    int i = waitFor(proc);
    if(i != 0)
      throw new BashException();
  }

  private void removeUpdateFolder() throws IOException, BashException{
    String cmd = "/bin/rm -rf /root/update";
    runCommand(cmd);
  }

  private void runExtractData() throws IOException, BashException{
    String cmd = "/bin/tar xzf /tmp/"+getSoftwareUpgradeDescription().getTarFilename() + " -C ..";
    runCommand(cmd);
  }
  private void runPreScript() throws IOException, BashException{
    String cmd = "/bin/bash /root/update/pre.sh";
    runCommand(cmd);
  }

  @Override
  public void start() {
    thr.start();
  }

  private boolean testForReboot(){
    // The relative path puts the marker in the working directory. It is deleted once seen, but the
    // static flag stays true.
    File testFile = new File(".reboot");
    if(testFile.exists()){
      doReboot = true;
      testFile.delete();
    }
    return doReboot;
  }

  private boolean testForRestart(){
    File testFile = new File(".restart");
    if(testFile.exists()){
      doRestart = true;
      testFile.delete();
    }
    return doRestart;
  }

  /**
   * Closes the previous stream unless it is System.out, then uses pw, or System.out when pw is
   * null.
   */
  public void tieOutput(PrintStream pw) {
    if(opw != System.out)
      IOUtil.close(opw);
    if(pw == null)
      opw = System.out;
    else
      opw = pw;
  }

  /**
   * Each pass copies every character already available from stderr, then from stdout, to opw, and
   * then asks for exitValue. While the process runs, exitValue throws IllegalThreadStateException,
   * so the loop sleeps 100 ms and repeats with new readers.
   */
  private int waitFor(Process proc){
    int exitValue;
    while(true){
      try {
        BufferedReader ebr = new BufferedReader(new InputStreamReader(proc.getErrorStream()));
        BufferedReader obr = new BufferedReader(new InputStreamReader(proc.getInputStream()));
        while(ebr.ready()){
          opw.print(""+(char)ebr.read());
          opw.flush();
        }
        while(obr.ready()){
          opw.print(""+(char)obr.read());
          opw.flush();
        }
        try{
          exitValue = proc.exitValue();
          break;
        }catch(IllegalThreadStateException e2){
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
    // The file load is cleaned up only when one is held; otherwise abort does nothing.
    if(fileLoad != null)
      fileLoad.cleanupResources();
  }
}
