/*
 * Exposes shutdown, forced shutdown and GUI restart requests, and tells ShutdownListeners what
 * kind of exit is under way. The constructor registers a JVM shutdown hook that reads
 * ShutdownManager.exitCode, which performShutdown sets just before System.exit. requestShutdown
 * runs the privilege-locked action, with its dialog and vetoes, on the event thread. forceShutdown
 * and requestRestartGui call ShutdownManager directly on that thread.
 */
package com.ur.polyscope.system.impl.internal;

import com.ur.polyscope.security.LockActionCreator;
import com.ur.polyscope.security.LockableRestrictedPoint;
import com.ur.polyscope.security.Privileges;
import com.ur.polyscope.system.ShutdownListener;
import com.ur.polyscope.system.ShutdownService;
import com.ur.util.event.EventNotificationService;
import com.ur.util.event.NotificationStrategy;
import com.ur.util.logging.Log;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.SwingUtilities;

@Singleton
public class ShutdownServiceImpl implements ShutdownService
{
	private ShutdownAction shutdownAction;
	
	@Inject
	public ShutdownServiceImpl(final ShutdownAction shutdownAction, final Privileges privileges, LockActionCreator actionForPrivilegeDecorator)
	{
		// This is the same SHUTDOWN privilege wrapping the menu extensions use, so requestShutdown
		// is gated the same way as the menu entries.
		this.shutdownAction = (ShutdownAction) actionForPrivilegeDecorator.lockWithPrivilege(shutdownAction, privileges.getPrivilege(LockableRestrictedPoint.SHUTDOWN));
		
        // Register a shutdown hook that notifies listeners according to the exit code.
        Thread shutdownThread = new Thread()
        {
            public void run()
            {
                // For example, reboot() leaves exitCode at 10 and restartGui() leaves 0, which
                // lead to notifyShutdown and notifyRestart respectively. An exit that bypasses
                // ShutdownManager leaves -1 and reaches the default branch.
                switch (ShutdownManager.exitCode)
                {
                    case ShutdownManager.REBOOT_ROBOT_CODE:
                    case ShutdownManager.POWER_OFF_ROBOT_CODE:
                    	notifyShutdown();
                        break;

                    case ShutdownManager.RESTART_POLYSCOPE_CODE:
                    	notifyRestart();
                        break;

                    case ShutdownManager.DEFAULT_EXIT_CODE:
                        // Assume any unknown exit code indicates an uncontrolled shutdown.
                    default:
                    	Log.warning("Unknown shutdown sequence initiated", new Throwable());
                    	notifyShutdown();
                        break;
                }
            }
        };
        // The hook is added once per constructed instance.
        Runtime.getRuntime().addShutdownHook(shutdownThread);
	}

	private static void notifyShutdown()
	{
        EventNotificationService.notify(ShutdownListener.class, new NotificationStrategy<ShutdownListener>()
        {
            @Override
            public void notify(ShutdownListener shutdownListner)
            {
                shutdownListner.shutdownStarted();
            }
        });
	}

	private static void notifyRestart()
	{
        EventNotificationService.notify(ShutdownListener.class, new NotificationStrategy<ShutdownListener>()
        {
            @Override
            public void notify(ShutdownListener shutdownListner)
            {
                shutdownListner.restartStarted();
            }
        });
	}
	
	@Override
	public void requestShutdown()
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				// A null event is passed; ShutdownAction.actionPerformed does not read its event
				// argument.
				shutdownAction.actionPerformed(null);
			}
		});
	}
	
	public void forceShutdown()
	{
		// This calls ShutdownManager.shutdown() directly, with exit code 387. That skips the
		// dialog, the vetoes and the privilege wrapper.
		SwingUtilities.invokeLater(new ShutdownManager.ForceShutdown());
	}

	public void requestRestartGui()
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run ()
			{
				ShutdownManager.restartGui();
			}
		});
	}
}
