// Stand-in for the controller's robot message consumer type (outside code, not part of this project).
package com.ur.log.logentry.robotmessage;

import java.io.DataInput;
import java.io.IOException;

public interface RobotMessageConsumer {

    /**
     * Whether the host should show a notification for the consumed message.
     */
    boolean sendNotification();

    /**
     * Reads the message body from the stream and returns the number of bytes read.
     */
    int consume(DataInput stream, int messageLength, RobotMessage robotMessage) throws IOException;
}
