package com.ur.polyscope.system.impl.install;

public interface FileLoad {
  public int getPercentageComplete();

  /** called by an object that holds any resources or state that needs to be cleaned up in case of aborted install*/
  public void cleanupResources();
}
