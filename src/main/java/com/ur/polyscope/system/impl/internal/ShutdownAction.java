/*
 * A Swing action that asks the user whether to power off or reboot the robot. Then, on a new
 * thread, it calls ShutdownManager only if every injected ShutdownVeto allows it. The vetoes are
 * copied into a list and sorted once, so they are always asked in the same order. The first
 * refusal ends the check silently, with no further prompt.
 */
package com.ur.polyscope.system.impl.internal;

import com.ur.polyscope.settings.SetupPanel;
import com.ur.polyscope.system.ShutdownVeto;
import com.ur.polyscope.system.impl.TextResource;
import com.ur.swing.ShowScreenActionImpl;
import com.ur.swing.dialog.OptionDialogListener;
import com.ur.swing.dialog.OptionMessage;
import com.ur.swing.dialog.OptionsDialogCreator;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class ShutdownAction extends ShowScreenActionImpl
{
    public static final String SHUTDOWN_ACTION = "shutdown.ShutdownAction";
	private final List<ShutdownVeto> shutdownVeto;
	private TextResource textResource;
	private final OptionsDialogCreator dialogCreator;
	
	@Inject
	public ShutdownAction(Set<ShutdownVeto> shutdownVeto, TextResource textResource, OptionsDialogCreator dialogCreator)
	{
		super(SetupPanel.class, null, true);
		this.shutdownVeto = new ArrayList<>(shutdownVeto);
		this.textResource = textResource;
		// Vetoes are ordered by the text of their class, for example "class a.B" before "class
		// a.C". This gives a fixed order, unlike iterating the injected Set. Two vetoes of the
		// same class compare equal and keep their copied order, because Collections.sort is
		// stable.
		Collections.sort(this.shutdownVeto, new Comparator<ShutdownVeto>()
		{
			@Override
			public int compare(ShutdownVeto item1, ShutdownVeto item2)
			{
				return item1.getClass().toString().compareTo(item2.getClass().toString());
			}
		});
		this.dialogCreator = dialogCreator;
		putValue(NAME, textResource.shutdownRobot());
        putValue("InternalName", SHUTDOWN_ACTION);
	}
	
	@Override
    public void actionPerformed(ActionEvent e)
    {
        OptionMessage optionMessage = new OptionMessageProvider(textResource).selectShutdownOrRestart();
        OptionDialogListener optionDialogListener = new OptionDialogListener()
        {
            @Override
            public void onOption1Clicked()
            {
                // The veto checks and the exit run on their own thread, not on the thread that
                // delivered the dialog click.
                new Thread("Shutdown Thread")
                {
                    public void run()
                    {
                        if (isReadyToShutdown())
                        {
                            ShutdownManager.shutdown();
                        }
                    }
                }.start();
            }

            @Override
            public void onOption2Clicked()
            {
                new Thread("Shutdown Thread")
                {
                    public void run()
                    {
                        if (isReadyToShutdown())
                        {
                            // Option 2 reboots the robot (exit code 10). It does not restart the
                            // GUI (exit code 0).
                            ShutdownManager.reboot();
                        }
                    }
                }.start();
            }
        };
        dialogCreator.showOptionMessageDialog(optionMessage, optionDialogListener);
    }
	
	/**
	 * Returns true when there are no vetoes. Otherwise it returns false at the first veto whose
	 * canShutdown() is false, and later vetoes are not asked.
	 */
	private boolean isReadyToShutdown()
	{
		for (ShutdownVeto each : shutdownVeto)
		{
			if (!each.canShutdown())
				return false;
		}
		return true;
	}
}
