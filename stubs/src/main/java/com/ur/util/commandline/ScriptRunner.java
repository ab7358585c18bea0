// Stand-in for the controller's script runner type (outside code, not part of this project).
package com.ur.util.commandline;

import java.io.IOException;

/**
 * Runs a script and keeps what it printed.
 */
public abstract class ScriptRunner {

    /**
     * Runs the script and waits for it to end.
     */
    public abstract void execute() throws IOException;

    /**
     * What the last execute() printed, standard output and error together ("" before).
     */
    public abstract String getOutputString();
}
