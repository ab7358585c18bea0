/*
 * Callbacks through which an InstallerBase reports progress and outcome and asks whether listeners
 * approve a restart or reboot.
 */
package com.ur.polyscope.system.impl.install;

public interface InstallerListener {
  public void onUpdate(int completeness, String downloadStateString, InstallerBase installer);

  public void onComplete(InstallerBase installer);

  public void onDownloadComplete(InstallerBase installer);

  public void onFailed(String path);

  public boolean requestReboot(InstallerBase installer);

  public boolean requestRestart(InstallerBase installer);
}
