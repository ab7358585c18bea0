/*
 * Callbacks through which a G3InstallerBase reports progress, completion and failure; a true
 * answer from requestRestart or requestReboot approves that action.
 */
package com.ur.polyscope.system.impl.install;

public interface G3InstallerListener {
  public void onUpdate(int completeness, String downloadStateString, G3InstallerBase installer);

  public void onComplete(G3InstallerBase installer);

  public void onDownloadComplete(G3InstallerBase installer);

  public void onFailed(String path);

  public boolean requestReboot(G3InstallerBase installer);

  public boolean requestRestart(G3InstallerBase installer);
}
