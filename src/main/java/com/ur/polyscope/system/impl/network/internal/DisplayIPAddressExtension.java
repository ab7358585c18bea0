/*
 * About-info extension that shows the IP address followed by a localized connection status,
 * refreshed while the label is displayed. Gaining an ancestor starts a java.util.Timer that runs
 * at once and then every 2000 ms. Each tick passes the presenter query and the label update to
 * SwingUtil.invokeAndWait. Losing the ancestor cancels the timer and clears the field, so the next
 * ancestorAdded starts a new one.
 */
package com.ur.polyscope.system.impl.network.internal;

import com.ur.polyscope.system.impl.TextResource;
import com.ur.polyscope.system.impl.network.NetworkPresenter;
import com.ur.swing.SwingUtil;
import com.ur.swing.adapters.AncestorListenerAdapter;
import com.ur.swing.extensible.Extension;
import com.ur.swing.extensible.VerticalPlacementExtension;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;
import javax.swing.JLabel;
import javax.swing.event.AncestorEvent;

@Extension("AboutInfo")
public class DisplayIPAddressExtension implements VerticalPlacementExtension {

    private final JLabel ipAddress;
    private final TextResource textResource;
    private Timer timer;

    @Inject
    public DisplayIPAddressExtension(TextResource textResource, final NetworkPresenter presenter) {
        this.textResource = textResource;
        // Shows NULL_IP_ADDRESS until the first timer tick replaces it.
        ipAddress = new JLabel(NetworkStatistic.NULL_IP_ADDRESS);
        ipAddress.putClientProperty("title", textResource.ipAddress());
        ipAddress.addAncestorListener(new AncestorListenerAdapter() {
            @Override
            public void ancestorAdded(AncestorEvent event) {
                // Prevents a second timer from starting when ancestorAdded fires again while one
                // is already running.
                if(timer != null) {
                    return;
                }
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        SwingUtil.invokeAndWait(new Runnable() {
                            @Override
                            public void run() {
                                ipAddress.setText(getConnectionStatusText(presenter.getModel()));
                            }
                        });
                    }
                }, 0, 2000);
            }

            @Override
            public void ancestorRemoved(AncestorEvent event) {
                timer.cancel();
                timer = null;
            }
        });
    }

    private String getConnectionStatusText(NetworkPresenter.NetworkViewModel model) {
        // Example: an address a.b.c.d with status CONNECTED becomes the address, a space, then the
        // text networkStatus returns for CONNECTED.
        return String.format("%s %s", model.ipAddress, textResource.networkStatus(model.status));
    }

    @Override
    public PlacementContribution create() {
        return PlacementContribution.locateBefore(2001, new PlacementContribution(ipAddress));
    }
}
