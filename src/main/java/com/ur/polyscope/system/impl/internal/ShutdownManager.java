package com.ur.polyscope.system.impl.internal;

/**
 * Class that handles the shutdown of the application.
 */
public class ShutdownManager
{
    public static final int DEFAULT_EXIT_CODE = -1;       // No controlled shutdown requested
    public static final int POWER_OFF_ROBOT_CODE = 387;   // Power off complete system
    public static final int RESTART_POLYSCOPE_CODE = 0;   // Restart polyscope application
    public static final int REBOOT_ROBOT_CODE = 10;       // Reboot the robot
    /**
     * This is public and mutable so the shutdown hook can tell which exit was requested. It stays
     * DEFAULT_EXIT_CODE for any exit not made through performShutdown.
     */
    public static int exitCode = DEFAULT_EXIT_CODE;
    
    private static boolean initialized = false;

    /**
     * Private constructor
     */
    private ShutdownManager()
    {
    }

    /**
     * Records the exit code and terminates the JVM with it.
     *
     * @param performExitCode Exit code for the system shutdown.
     */
    private static void performShutdown(int performExitCode)
    {
        // This must be set before System.exit, because shutdown hooks read it while exit runs.
        ShutdownManager.exitCode = performExitCode;
        System.exit(performExitCode);
    }

    /**
     * Call this method to cause a controlled shutdown of the Robot and GUI
     */
    public static void shutdown()
    {
    	performShutdown(POWER_OFF_ROBOT_CODE);
    }
    
    public static void restartGui()
    {
    	performShutdown(RESTART_POLYSCOPE_CODE);
    }

    /**
     * Call this method to cause a controlled reboot of the Robot
     */
    public static void reboot()
    {
    	performShutdown(REBOOT_ROBOT_CODE);
    }

    /**
     * Powers off directly, without the option dialog or any ShutdownVeto check.
     */
    public static class ForceShutdown implements Runnable
	{
		@Override
		public void run ()
		{
			shutdown();
		}
	}
}
