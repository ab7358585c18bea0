/*
 * Adds the shutdown action as the last entry of the "WelcomeScreen" menu extension point. The
 * constructor passes the injected action through the lock creator with the SHUTDOWN privilege and
 * keeps the result. create() then sets help and internal-name values on that wrapped action and
 * returns it.
 */
package com.ur.polyscope.system.impl.internal;

import com.ur.polyscope.security.LockActionCreator;
import com.ur.polyscope.security.LockableRestrictedPoint;
import com.ur.polyscope.security.Privileges;
import com.ur.swing.extensible.Extension;
import com.ur.swing.extensible.MenuExtension;

import javax.inject.Inject;
import javax.inject.Singleton;

@Extension(value = "WelcomeScreen")
@Singleton
public class G3ShutdownMenuExtension implements MenuExtension
{
	private static final String SHUTDOWN_GUI = "shutdownGui.WelcomePanel";
	private final ShutdownAction shutdownAction;
	
	@Inject
	G3ShutdownMenuExtension(final ShutdownAction shutdownAction, final Privileges privileges, LockActionCreator actionForPrivilegeDecorator)
	{
		// The cast needs lockWithPrivilege to hand back a ShutdownAction or a subclass of it.
		// Otherwise construction fails with a ClassCastException.
		this.shutdownAction = (ShutdownAction) actionForPrivilegeDecorator.lockWithPrivilege(shutdownAction, privileges.getPrivilege(LockableRestrictedPoint.SHUTDOWN));
	}
	
	@Override
	public MenuContribution create()
	{
		shutdownAction.putValue("HelpId", "gui:welcome_shutdown");
		shutdownAction.putValue("InternalName", SHUTDOWN_GUI);
		
		return MenuContribution.locateLast(new MenuContribution(shutdownAction));
	}
}
