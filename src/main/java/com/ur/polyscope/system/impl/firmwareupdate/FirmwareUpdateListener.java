/*
 * Callback that receives each firmware update's attempt number and percent complete.
 */
package com.ur.polyscope.system.impl.firmwareupdate;

public interface FirmwareUpdateListener {
  void updateStatus(int firmwareUpdateAttempt, int firmwareUpdatePercentComplete);
}
