// Stand-in for the controller's robot message header (outside code, not part of this project).
package com.ur.log.logentry.robotmessage;

/**
 * A message from the robot controller, handed to a RobotMessageConsumer with its body.
 */
public class RobotMessage {
}
