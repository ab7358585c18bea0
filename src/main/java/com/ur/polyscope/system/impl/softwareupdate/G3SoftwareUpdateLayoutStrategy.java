/*
 * Builds the software update screen by sizing and arranging components already held by a
 * G3SoftwareUpdatePanel. applyLayoutTo gives that panel a vertical BoxLayout and stacks horizontal
 * rows: title, update button beside the update list, explanation text, a titled description box,
 * and the state label with the install button. The two helper methods create the X- and Y-axis box
 * panels used as those rows and columns.
 */
package com.ur.polyscope.system.impl.softwareupdate;

import com.ur.polyscope.system.impl.TextResource;

import java.awt.Dimension;
import java.awt.Font;

import javax.inject.Inject;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class G3SoftwareUpdateLayoutStrategy implements G3SoftwareUpdatePanel.LayoutStrategy {

    private final TextResource textResource;

    @Inject
    public G3SoftwareUpdateLayoutStrategy(TextResource textResource) {
        this.textResource = textResource;
    }

    @Override
    public void applyLayoutTo(G3SoftwareUpdatePanel panel) {
        // pan is reused for each row: a row is added to panel before pan is pointed at a new one.
        JPanel pan;
        panel.lstUpdates.setBorder(BorderFactory.createEtchedBorder());
        // Equal minimum and maximum sizes pin the list at 300x80, so BoxLayout neither stretches
        // nor shrinks it.
        panel.lstUpdates.setMinimumSize(new Dimension(300, 80));
        panel.lstUpdates.setMaximumSize(new Dimension(300, 80));
        panel.lstUpdates.setFont(new Font("Sans Serif", Font.BOLD, 15));

        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        
        pan = createXBoxPanel();
        pan.add(Box.createHorizontalGlue());
        // A vertical strut inside a horizontal row sets the row height to 56 pixels without adding
        // width.
        pan.add(Box.createVerticalStrut(56));
        JLabel title = new JLabel(textResource.updateRobotSoftware());
        title.setFont(new Font("Dialog", Font.BOLD, 24));
        title.setHorizontalAlignment(SwingConstants.LEFT);
        pan.add(title);
        // Glue on both sides of the title centres it in its row.
        pan.add(Box.createHorizontalGlue());
        panel.add(pan);
        panel.add(Box.createVerticalStrut(30));

        
        pan = createXBoxPanel();
        pan.add(Box.createRigidArea(new Dimension(30, 90)));
        // The button sits in a vertical column with glue below it, so it stays at the top while
        // the list beside it is taller.
        JPanel pan2 = createYBoxPanel();
        pan2.add(panel.btnUpdates);
        pan2.add(Box.createVerticalGlue());
        pan.add(pan2);
        pan.add(Box.createRigidArea(new Dimension(10, 50)));
        panel.lstUpdatesScrPane.setPreferredSize(new Dimension(300, 80));
        pan.add(panel.lstUpdatesScrPane);
        pan.add(Box.createHorizontalGlue());
        panel.add(pan);
        
        pan = createXBoxPanel();
        pan.add(Box.createRigidArea(new Dimension(40, 10)));
        pan.add(new JLabel(textResource.UpdateRobotSoftwareExplanation()));
        pan.add(Box.createHorizontalGlue());
        panel.add(pan);
                
        panel.add(Box.createRigidArea(new Dimension(20, 20)));

        JPanel descriptionPanel = createXBoxPanel();
        descriptionPanel.add(Box.createHorizontalStrut(30));
        pan = new JPanel();
        pan.setBorder(BorderFactory.createTitledBorder(textResource.Description()));
        // Matching preferred and maximum sizes keep the description box at 410x200 instead of
        // filling the full width.
        pan.setPreferredSize(new Dimension(410, 200));
        pan.setMaximumSize(new Dimension(410, 200));
        // A null background makes the area use its parent's background colour.
        panel.descriptionArea.setBackground(null);
        panel.descriptionArea.setFont(new Font("courier", Font.PLAIN, 10));
        // At 370x160 the scroll pane fits inside the 410x200 box, leaving room for the titled
        // border.
        panel.jsp.setPreferredSize(new Dimension(370, 160));
        panel.jsp.setBorder(null);
        pan.add(panel.jsp);
        descriptionPanel.add(pan);
        panel.add(descriptionPanel);
        
        pan = createXBoxPanel();
        pan.add(Box.createRigidArea(new Dimension(40, 10)));
        panel.currentState.setPreferredSize(new Dimension(360, 30));
        panel.currentState.setMaximumSize(new Dimension(360, 30));
        pan.add(panel.currentState);
        pan.add(Box.createRigidArea(new Dimension(10, 10)));
        pan.add(panel.btnInstall);
        pan.add(Box.createRigidArea(new Dimension(40, 10)));
        // The gap is added before the row, so it separates the description box from the state row.
        panel.add(Box.createVerticalStrut(30));
        panel.add(pan); 
        // Trailing glue takes the spare height, keeping all rows packed at the top.
        panel.add(Box.createVerticalGlue());
    }

    public JPanel createXBoxPanel() {
        JPanel pan = new JPanel();
        pan.setLayout(new BoxLayout(pan, BoxLayout.X_AXIS));
        return pan;
    }

    public JPanel createYBoxPanel() {
        JPanel pan = new JPanel();
        pan.setLayout(new BoxLayout(pan, BoxLayout.Y_AXIS));
        return pan;
    }

}
