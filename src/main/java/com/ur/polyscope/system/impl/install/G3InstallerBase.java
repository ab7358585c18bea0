/*
 * Holds the update description and an ordered list of G3InstallerListener objects, and passes
 * installer progress to every listener. Restart and reboot requests stop at the first listener
 * that agrees. Subclasses supply the download, start and abort behaviour, and must set the
 * description before failure is reported.
 */
package com.ur.polyscope.system.impl.install;

import com.ur.polyscope.system.impl.install.webupdate.SoftwareUpdateDescription;

import java.util.ArrayList;

public abstract class G3InstallerBase {
  /**
   * Listeners are called in the order they were added; a listener added twice gets each event
   * twice.
   */
  private final ArrayList<G3InstallerListener> installListenerList = new ArrayList<G3InstallerListener>();

  protected SoftwareUpdateDescription softwareUpgradeDescription;

  public void addInstallerListener(G3InstallerListener installListener) {
    if(installListener == null)
      throw new NullPointerException("installer listener cannot be null");
    installListenerList.add(installListener);
  }

  protected void fireOnUpdate(int completeness, String downloadStateString){
    for(G3InstallerListener installListener:installListenerList){
      installListener.onUpdate(completeness, downloadStateString, this);
    }
  }
  protected void fireOnComplete(){
    for(G3InstallerListener installListener:installListenerList){
      installListener.onComplete(this);
    }
  }
  protected void fireOnDownloadComplete(){
    for(G3InstallerListener installListener:installListenerList){
      installListener.onDownloadComplete(this);
    }
  }

  /**
   * Returns true at the first listener that approves, and later listeners are not asked. With no
   * listeners the answer is false.
   */
  protected boolean fireTestRestart(){
    for(G3InstallerListener installListener:installListenerList){
      if(installListener.requestRestart(this))
        return true;
    }
    return false;
  }

  protected boolean fireTestReboot(){
    for(G3InstallerListener installListener:installListenerList){
      if(installListener.requestReboot(this))
        return true;
    }
    return false;
  }

  /**
   * Passes the description's path rather than this installer, which dereferences
   * softwareUpgradeDescription; it must be set first.
   */
  public void fireFailed() {
    for(G3InstallerListener installListener:installListenerList){
      installListener.onFailed(softwareUpgradeDescription.getPath());
    }
  }

  /**
   * Called to initiate the download of the firmware binary, if applicable.
   *
   * @throws InterruptedException If the installation is cancelled.
   */
  public abstract void downloadData() throws InterruptedException;
  public abstract void start();
  public abstract void abortInstallation();


  public SoftwareUpdateDescription getSoftwareUpgradeDescription() {
    return softwareUpgradeDescription;
  }

  /**
   * Called from subclass constructors; replacing the description later changes the path reported
   * by fireFailed.
   */
  public void setConfig(SoftwareUpdateDescription softwareUpgradeDescription) {
    this.softwareUpgradeDescription = softwareUpgradeDescription;
  }
}
