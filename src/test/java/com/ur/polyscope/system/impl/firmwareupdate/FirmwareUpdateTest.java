/*
 * Feeds two-byte robot messages to the one bound RobotMessageConsumer and checks the task monitor
 * entries and the failure dialog that follow. The last part waits, with no further message, for
 * the final task to be closed.
 */
package com.ur.polyscope.system.impl.firmwareupdate;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.inject.Key;
import com.ur.log.logentry.robotmessage.RobotMessage;
import com.ur.log.logentry.robotmessage.RobotMessageConsumer;
import com.ur.polyscope.system.impl.SystemModule;
import com.ur.polyscope.system.impl.TestHost;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class FirmwareUpdateTest {

    @Test
    void robotMessagesShowTheProgressCloseItAndTellAFailure() throws Exception {
        TestHost host = new TestHost(SystemModule.Generation.G5);
        RobotMessageConsumer consumer = host.get(new Key<Set<RobotMessageConsumer>>() {}).iterator().next();
        // Each pair gives the two body bytes of one message; the expected lists below show that
        // this sequence yields three attempts, each closing the one before, and one failure
        // dialog.
        for (int[] message : new int[][] {{1, 40}, {1, 41}, {1, 100}, {2, 10}, {3, 20}, {4, 10}, {3, 50}}) {
            byte[] body = {(byte) message[0], (byte) message[1]};
            // The consumer reports reading both bytes of every message.
            assertEquals(2, consumer.consume(new DataInputStream(new ByteArrayInputStream(body)), 2, new RobotMessage()));
        }
        assertEquals(List.of("Joint firmware update failed: The firmware of one or more joints could not be updated."), host.dialogs);
        List<String> shown = List.of("start Updating joint firmware", "stop", "start Updating joint firmware (attempt 2 of 3)", "stop",
                "start Updating joint firmware (attempt 3 of 3)", "stop", "start Updating joint firmware (attempt 3 of 3)");
        assertEquals(shown, host.tasks);
        // With no further message, the last task closes within two seconds.
        for (int waited = 0; waited < 3000 && host.tasks.size() == shown.size(); waited += 100) {
            Thread.sleep(100);
        }
        // The new entry must be the stop of the last task.
        assertEquals("stop", host.tasks.get(shown.size()));
    }
}
