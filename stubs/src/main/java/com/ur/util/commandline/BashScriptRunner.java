// Stand-in for the controller's bash command runner (outside code, not part of this project).
package com.ur.util.commandline;

import com.ur.util.logging.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Runs a command line through {@code bash -c}, with the extra environment variables given by
 * addEnvVar on top of this process's environment.
 */
public class BashScriptRunner extends ScriptRunner {

    private final String command;
    private final Map<String, String> environment = new LinkedHashMap<>();
    private String output = "";
    private int returnVal = -1;

    public BashScriptRunner(String command) {
        this.command = command;
    }

    public void addEnvVar(String name, String value) {
        environment.put(name, value);
    }

    /**
     * Runs the command and waits for it; the output and exit code are kept.
     *
     * @throws IOException when bash cannot be started or the wait is interrupted
     */
    @Override
    public void execute() throws IOException {
        ProcessBuilder builder = processBuilder();
        builder.redirectErrorStream(true);
        Process process = builder.start();
        process.getOutputStream().close();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = process.getInputStream()) {
            in.transferTo(bytes);
        }
        try {
            returnVal = process.waitFor();
        } catch (InterruptedException e) {
            process.destroy();
            Thread.currentThread().interrupt();
            throw new InterruptedIOException("Interrupted while waiting for: " + command);
        }
        output = bytes.toString(StandardCharsets.UTF_8);
    }

    /**
     * Starts the command and returns at once; its output is discarded and its exit code is not
     * kept. A failure to start is logged.
     */
    public void executeBackground() {
        ProcessBuilder builder = processBuilder();
        builder.redirectOutput(ProcessBuilder.Redirect.DISCARD);
        builder.redirectError(ProcessBuilder.Redirect.DISCARD);
        builder.redirectInput(ProcessBuilder.Redirect.from(new java.io.File("/dev/null")));
        try {
            builder.start();
        } catch (IOException e) {
            Log.warning("Could not start: " + command, e);
        }
    }

    @Override
    public String getOutputString() {
        return output;
    }

    /**
     * The exit code of the last execute(), -1 before.
     */
    public int getReturnVal() {
        return returnVal;
    }

    private ProcessBuilder processBuilder() {
        ProcessBuilder builder = new ProcessBuilder("bash", "-c", command);
        builder.environment().putAll(environment);
        return builder;
    }
}
