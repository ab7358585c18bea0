/*
 * Turns firmware update status events into a task-progress display and a failure dialog. The
 * constructor registers this object as a strong listener and starts a timer that ticks once a
 * second. updateStatus sets a received flag; each tick closes the open progress task if no status
 * arrived since the previous tick, then clears the flag. updateStatus and the timer both run under
 * the instance lock, so the flag, attempt number and open task are only touched while it is held.
 */
package com.ur.polyscope.system.impl.firmwareupdate;

import com.ur.polyscope.system.impl.TextResource;
import com.ur.swing.dialog.ErrorDialogCreator;
import com.ur.swing.dialog.ErrorMessage;
import com.ur.swing.taskprogress.TaskMonitor;
import com.ur.util.event.EventManager;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Future;

import javax.inject.Inject;

public class FirmwareUpdateNotifier implements FirmwareUpdateListener {

  private static final byte MAX_FIRMWARE_UPDATE_ATTEMPTS = 3;

  private final TaskMonitor taskMonitor;
  /**
   * Starts at -1 so the first real attempt number differs from it.
   */
  private int lastSeenFirmwareUpdateAttempt = -1;
  private Future<?> firmwareProgress;
  private boolean firmwareUpdateMessageReceived;
  private ErrorDialogCreator errorDialogCreator;
  private TextResource textResource;

  @Inject
  public FirmwareUpdateNotifier(TaskMonitor taskMonitor, EventManager eventManager,
                                ErrorDialogCreator errorDialogCreator, TextResource textResource) {
    this.taskMonitor = taskMonitor;
    this.errorDialogCreator = errorDialogCreator;
    this.textResource = textResource;

    // The timer is a daemon, starts now and repeats every 1000 ms, so it does not keep the JVM
    // running.
    new Timer(true).schedule(new TimerTask() {
      @Override
      public void run() {
        synchronized (FirmwareUpdateNotifier.this) {
          if (!firmwareUpdateMessageReceived) {
            closeProgressBar();
          }
          // Cleared on every tick: one full second with no status message closes the progress
          // task, and the next message opens a new one.
          firmwareUpdateMessageReceived = false;
        }
      }
    }, new Date(), 1000);

    eventManager.addStrongListener(FirmwareUpdateListener.class, this);
  }

  @Override
  public synchronized void updateStatus(int firmwareUpdateAttempt, int firmwareUpdatePercentComplete) {
    firmwareUpdateMessageReceived = true;

    // Examples: attempt 4 fails whatever the percentage, because the limit is 3; attempt 2 at 100
    // counts as success; attempt 2 at 40 updates progress.
    if (firmwareUpdateAttempt > MAX_FIRMWARE_UPDATE_ATTEMPTS) {
      showFirmwareUpdateFailure();
    } else if (firmwareUpdatePercentComplete >= 100) {
      showFirmwareUpdateSuccess();
    } else {
      showFirmwareUpdateProgress(firmwareUpdateAttempt, firmwareUpdatePercentComplete);
    }
  }

  private void showFirmwareUpdateProgress(int attempt, int percentComplete) {
    // A new task starts only when none is open or the attempt number changed; the task of the
    // previous attempt is closed first. Attempt 1 gets the plain title; later attempts include
    // "n of 3". Every message then advances progress by one step.
    if (firmwareProgress == null || attempt != lastSeenFirmwareUpdateAttempt) {
      closeProgressBar();
      lastSeenFirmwareUpdateAttempt = attempt;
      String title;
      if (lastSeenFirmwareUpdateAttempt == 1) {
        title = textResource.UpdatingJointFirmware();
      } else {
        title = textResource.UpdatingJointFirmwareWithAttempt(lastSeenFirmwareUpdateAttempt, MAX_FIRMWARE_UPDATE_ATTEMPTS);
      }
      firmwareProgress = taskMonitor.start(title, percentComplete);
    }
    taskMonitor.increaseProgress();
  }

  private void showFirmwareUpdateSuccess() {
    closeProgressBar();
  }

  private void showFirmwareUpdateFailure() {
    closeProgressBar();
    ErrorMessage errorMessage = new ErrorMessage(textResource.firmwareUpdateFailureTitle(),
        textResource.firmwareUpdateFailureExplanation(), textResource.firmwareUpdateFailureSuggestion());
    errorDialogCreator.showErrorDialog(errorMessage, null);
  }

  /**
   * Does nothing when no task is open, so success, failure, a new attempt and the timer can each
   * call it without checking first.
   */
  private void closeProgressBar() {
    if (firmwareProgress != null) {
      taskMonitor.stop(firmwareProgress);
      firmwareProgress = null;
    }
  }
}
