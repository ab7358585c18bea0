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
 * blocks until the command exits, then logs its standard output.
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
      Process process = builder.start();
      // Just to be blocking
      process.waitFor();
      // Only standard output is read and logged, and only after the process has exited.
      InputStream in = process.getInputStream();
      String output = CharStreams.toString(new InputStreamReader(in, Charsets.UTF_8));
      Log.info("********** " + output);
    }catch(IOException ex)
    {
      // We should have a nice error handler here.
      Log.error("Failed to write settings to file: ", ex);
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
      Process process = builder.start();
      // Just to be blocking
      process.waitFor();
      InputStream in = process.getInputStream();
      String output = CharStreams.toString(new InputStreamReader(in, Charsets.UTF_8));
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
