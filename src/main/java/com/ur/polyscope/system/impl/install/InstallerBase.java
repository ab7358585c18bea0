/*
 * Same listener dispatch as G3InstallerBase, but it holds a SoftwareUpdateDescriptionSimple and
 * notifies InstallerListener objects. Events go to each listener in the order added. Restart and
 * reboot requests stop at the first listener that agrees, and failure reports the description's
 * file name rather than a path.
 */
package com.ur.polyscope.system.impl.install;

import com.ur.polyscope.system.impl.install.webupdate.SoftwareUpdateDescriptionSimple;

import java.util.ArrayList;

public abstract class InstallerBase {

  /**
   * Insertion order is kept and duplicates are allowed, so a listener added twice is notified
   * twice.
   */
  private final ArrayList<InstallerListener> installListenerList = new ArrayList<InstallerListener>();

  protected SoftwareUpdateDescriptionSimple softwareUpgradeDescription;

  public void addInstallerListener(InstallerListener installListener) {
    if (installListener == null)
      throw new NullPointerException("installer listener cannot be null");
    installListenerList.add(installListener);
  }

  protected void fireOnUpdate(int completeness, String downloadStateString) {
    for (InstallerListener installListener : installListenerList) {
      installListener.onUpdate(completeness, downloadStateString, this);
    }
  }

  protected void fireOnComplete() {
    for (InstallerListener installListener : installListenerList) {
      installListener.onComplete(this);
    }
  }

  protected void fireOnDownloadComplete() {
    for (InstallerListener installListener : installListenerList) {
      installListener.onDownloadComplete(this);
    }
  }

  /**
   * With an empty list this returns false; otherwise it returns true as soon as any listener
   * approves and skips the rest.
   */
  protected boolean fireTestRestart() {
    for (InstallerListener installListener : installListenerList) {
      if (installListener.requestRestart(this))
        return true;
    }
    return false;
  }

  protected boolean fireTestReboot() {
    for (InstallerListener installListener : installListenerList) {
      if (installListener.requestReboot(this))
        return true;
    }
    return false;
  }

  /**
   * The description must be set before this is called, because its file name is read once per
   * listener.
   */
  public void fireFailed() {
    for (InstallerListener installListener : installListenerList) {
      installListener.onFailed(softwareUpgradeDescription.getFilename());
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


  public SoftwareUpdateDescriptionSimple getSoftwareUpgradeDescription() {
    return softwareUpgradeDescription;
  }

  /**
   * Subclass constructors call this; the value set here is the file name used by fireFailed.
   */
  public void setConfig(SoftwareUpdateDescriptionSimple softwareUpgradeDescription) {
    this.softwareUpgradeDescription = softwareUpgradeDescription;
  }
}
