/*
 * Wraps an existing, non-empty local file as a load that is complete at once, and deletes that
 * file on cleanup.
 */
package com.ur.polyscope.system.impl.install;

import java.io.File;

public class LocalFileLoad implements FileLoad {
  private File localFile;

  public LocalFileLoad(File localFile){
    // A null or missing file and a zero-length file both throw IllegalArgumentException, so
    // localFile is set after construction.
    if(localFile != null && localFile.exists()){
      if(localFile.length() > 0){
        this.localFile = localFile;
      }else
        throw new IllegalArgumentException("File has no contents");
    }else
      throw new IllegalArgumentException("File does not exist");
  }

  @Override
  public void cleanupResources() {
    localFile.delete();
  }

  @Override
  public int getPercentageComplete() {
    return 100;
  }

}
