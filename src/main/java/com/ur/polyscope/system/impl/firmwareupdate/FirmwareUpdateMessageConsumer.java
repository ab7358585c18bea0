/*
 * Decodes a firmware update robot message into an attempt number and a percent-complete value, one
 * unsigned byte each (0 to 255). It fires both values to every registered FirmwareUpdateListener
 * through the event manager, and returns false from sendNotification.
 */
package com.ur.polyscope.system.impl.firmwareupdate;

import com.ur.log.logentry.robotmessage.RobotMessage;
import com.ur.log.logentry.robotmessage.RobotMessageConsumer;
import com.ur.util.event.EventManager;
import com.ur.util.event.NotificationStrategy;

import java.io.DataInput;
import java.io.IOException;

import javax.inject.Inject;

public class FirmwareUpdateMessageConsumer implements RobotMessageConsumer {

  private EventManager eventManager;

  @Inject
  private FirmwareUpdateMessageConsumer(EventManager eventManager) {
    this.eventManager = eventManager;
  }

  @Override
  public boolean sendNotification() {
    return false;
  }

  @Override
  public int consume(DataInput stream, int messageLength, final RobotMessage robotMessage) throws IOException {
    final int firmwareUpdateAttempt = stream.readUnsignedByte();
    final int firmwareUpdatePercentComplete = stream.readUnsignedByte();

    eventManager.fireEvent(FirmwareUpdateListener.class, new NotificationStrategy<FirmwareUpdateListener>() {
      public void notify(FirmwareUpdateListener listener) {
        listener.updateStatus(firmwareUpdateAttempt, firmwareUpdatePercentComplete);
      }
    });
    // Reports the two bytes actually read as consumed, whatever messageLength says.
    return 2;
  }
}
