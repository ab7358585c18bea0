/*
 * Does the same as the welcome-screen variant, but contributes the privilege-locked shutdown
 * action to the "HamburgerMenu" extension point. It sets only the internal name and no help id.
 * The action is wrapped once, in the constructor, and reused by every create() call.
 */
package com.ur.polyscope.system.impl.internal;

import com.ur.polyscope.security.LockActionCreator;
import com.ur.polyscope.security.LockableRestrictedPoint;
import com.ur.polyscope.security.Privileges;
import com.ur.swing.extensible.Extension;
import com.ur.swing.extensible.MenuExtension;

import javax.inject.Inject;
import javax.inject.Singleton;

@Extension(value = "HamburgerMenu")
@Singleton
public class G5ShutdownMenuExtension implements MenuExtension
{
	private static final String SHUTDOWN_GUI = "shutdownGui.WelcomePanel";
	private final ShutdownAction shutdownAction;
	
	@Inject
	G5ShutdownMenuExtension(final ShutdownAction shutdownAction, final Privileges privileges, LockActionCreator actionForPrivilegeDecorator)
	{
		this.shutdownAction = (ShutdownAction) actionForPrivilegeDecorator.lockWithPrivilege(shutdownAction, privileges.getPrivilege(LockableRestrictedPoint.SHUTDOWN));
	}
	
	@Override
	public MenuContribution create()
	{
		// This replaces the SHUTDOWN_ACTION internal name that ShutdownAction's constructor set.
		// Each call writes the same value again, so repeated calls give the same result.
		shutdownAction.putValue("InternalName", SHUTDOWN_GUI);
		
		return MenuContribution.locateLast(new MenuContribution(shutdownAction));
	}
}
