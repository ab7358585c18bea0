/*
 * Static accessors over one properties file that holds the last backup result as a state number
 * and an error cause; the setter writes the file to disk on each call.
 */
package com.ur.polyscope.system.impl.backuprestore;

import com.ur.lang.persist.WriteableModuleSettings;

import java.io.IOException;

public class BackupRestoreSettings
{
  private static WriteableModuleSettings settings = new WriteableModuleSettings("backuprestore.properties");
  
  private BackupRestoreSettings()
  {
  }
  
  public static BackupState getBackupPerformedState()
  {
    // A missing key reads as -1, i.e. NONE; a stored number that matches no state makes
    // valueOfStateNumber throw IllegalArgumentException.
    return BackupState.valueOfStateNumber(settings.properties().getInteger("backupPerformedState", -1));
  }
  
  public static void setBackupPerformedState(BackupState state) throws IOException
  {
    settings.properties().setProperty("backupPerformedState", String.valueOf(state.getStateNumber()));
    settings.write();
  }
  
  public static String getErrorCause()
  {
    return settings.properties().getProperty("errorCause", "Unknown");
  }
  
  
}
