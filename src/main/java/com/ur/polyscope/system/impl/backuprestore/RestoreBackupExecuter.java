package com.ur.polyscope.system.impl.backuprestore;

import com.google.common.base.Charsets;
import com.google.common.io.CharStreams;
import com.ur.util.logging.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Runs the urupdate command found on the PATH with --backup or --restore and an absolute path. It
 * blocks until the command exits, then logs its output. A backup that fails is recorded as BAD.
 */
public class RestoreBackupExecuter
{
  private final static String UPDATE_SCRIPT = "urupdate";

  public static void doBackup(File directory)
  {
    try
    {
      // The state is persisted before the backup process starts; if this write fails, no process
      // is started.
      BackupRestoreSettings.setBackupPerformedState(BackupState.GOOD);
    ProcessBuilder builder = new ProcessBuilder(UPDATE_SCRIPT, "--backup", directory.getAbsolutePath());
      builder.redirectErrorStream(true);
      Process process = builder.start();
      // The output, errors included, is read while the process runs, so a full pipe cannot block it.
      InputStream in = process.getInputStream();
      String output = CharStreams.toString(new InputStreamReader(in, Charsets.UTF_8));
      // Just to be blocking. A backup that exits with an error is recorded as BAD.
      if(process.waitFor() != 0)
      {
        BackupRestoreSettings.setBackupPerformedState(BackupState.BAD);
      }
      Log.info("********** " + output);
    }catch(IOException ex)
    {
      // We should have a nice error handler here.
      Log.error("Failed to write settings to file: ", ex);
      try
      {
        // The backup process could not be started, or the state could not be written.
        BackupRestoreSettings.setBackupPerformedState(BackupState.BAD);
      }catch(IOException e)
      {
        Log.error("Failed to write settings to file: ", e);
      }
    }catch(InterruptedException e)
    {
      Log.error("Interrupted in waiting for backup process to finish", e);
    }
  }

  public static void doRestore(File file)
  {
    try
    {
      // We should probably have some interaction here, and not just fire out and forget.. Or should we?
      ProcessBuilder builder = new ProcessBuilder(UPDATE_SCRIPT, "--restore", file.getAbsolutePath());
      // An IOException here means the command could not be started. It is only printed, and no
      // state is recorded for restores.
      builder.redirectErrorStream(true);
      Process process = builder.start();
      InputStream in = process.getInputStream();
      String output = CharStreams.toString(new InputStreamReader(in, Charsets.UTF_8));
      // Just to be blocking
      process.waitFor();
      Log.info("********** " + output);
    }catch(IOException e)
    {
      e.printStackTrace();
    }catch(InterruptedException e)
    {
      e.printStackTrace();
    }
  }
}
