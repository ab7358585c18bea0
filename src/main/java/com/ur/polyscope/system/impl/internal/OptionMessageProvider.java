/*
 * Builds the two-choice power-off dialog message from the text bundle and a question icon. The
 * order of the last two arguments matters: ShutdownAction treats option 1 as power off and option
 * 2 as reboot.
 */
package com.ur.polyscope.system.impl.internal;

import com.ur.polyscope.system.impl.ImageResource;
import com.ur.polyscope.system.impl.TextResource;
import com.ur.swing.dialog.OptionMessage;

public class OptionMessageProvider
{
	private final TextResource textBundle;
	
	public OptionMessageProvider(TextResource textBundle)
	{
		this.textBundle = textBundle;
	}
	
	public OptionMessage selectShutdownOrRestart()
	{
		return new OptionMessage(textBundle.optionPowerOffTitle(), 
				 				 textBundle.optionPowerOffExplanation(), 
				 				 ImageResource.metalQuestion(), 
				 				 textBundle.optionShutdown(), 
				 				 textBundle.optionRestart());
	}

}
