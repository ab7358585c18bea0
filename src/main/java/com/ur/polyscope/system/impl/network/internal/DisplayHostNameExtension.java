/*
 * About-info extension that shows the host name in a label whose title is passed through the
 * "title" client property. The text is fetched from the presenter each time the label gains an
 * ancestor, so it reflects the network state at that moment rather than at construction.
 */
package com.ur.polyscope.system.impl.network.internal;

import com.ur.polyscope.system.impl.TextResource;
import com.ur.polyscope.system.impl.network.NetworkPresenter;
import com.ur.swing.adapters.AncestorListenerAdapter;
import com.ur.swing.extensible.Extension;
import com.ur.swing.extensible.VerticalPlacementExtension;

import javax.inject.Inject;
import javax.swing.JLabel;
import javax.swing.event.AncestorEvent;

@Extension("AboutInfo")
public class DisplayHostNameExtension implements VerticalPlacementExtension {

    private JLabel hostname = new JLabel();

    @Inject
    public DisplayHostNameExtension(TextResource resource, final NetworkPresenter presenter) {
        hostname.putClientProperty("title", resource.hostname());
        hostname.addAncestorListener(new AncestorListenerAdapter() {
            @Override
            public void ancestorAdded(AncestorEvent event) {
                hostname.setText(presenter.getModel().hostName);
            }
        });
    }

    @Override
    public PlacementContribution create() {
        return PlacementContribution.locateBefore(2000, new PlacementContribution(hostname));
    }
}
