/*
 * A ShutdownAction that keeps the parent's veto, text and dialog behaviour and only adds display
 * values: a white and a black power icon, and the popup menu item function.
 */
package com.ur.polyscope.system.impl.internal;

import com.ur.polyscope.system.ShutdownVeto;
import com.ur.polyscope.system.impl.ImageResource;
import com.ur.polyscope.system.impl.TextResource;
import com.ur.swing.ActionDefinition;
import com.ur.swing.dialog.OptionsDialogCreator;

import java.util.Set;

import javax.inject.Inject;

public class G5ShutdownAction extends ShutdownAction
{
	@Inject
	public G5ShutdownAction(Set<ShutdownVeto> shutdownVeto, TextResource textResource, OptionsDialogCreator dialogCreator)
	{
		super(shutdownVeto, textResource, dialogCreator);
		// This runs after the parent constructor has set NAME and InternalName. The keys set here
		// are different, so nothing set earlier is replaced.
		initValues();
	}

	private void initValues()
	{
		putValue(SMALL_ICON, ImageResource.powerWhite());
		putValue("SelectedSmallIcon", ImageResource.powerBlack());
		putValue("Function", ActionDefinition.Function.POPUP_MENU_ITEM);
	}
}
