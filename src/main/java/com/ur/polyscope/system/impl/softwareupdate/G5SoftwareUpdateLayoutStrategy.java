/*
 * Arranges the components that SoftwareUpdatePanel creates into its G5 look. The update list and
 * search button go into a titled card at the top, and the description scroll pane goes into a
 * titled card in the centre. A progress row with the progress bar and install button sits along
 * the bottom. It reaches the panel's package-private fields directly and replaces both buttons'
 * icons and texts, so it must run after those components exist, as the panel's constructor
 * ensures.
 */
package com.ur.polyscope.system.impl.softwareupdate;

import com.ur.polyscope.system.impl.ImageResource;
import com.ur.polyscope.system.impl.TextResource;
import com.ur.swing.ViewContext;
import com.ur.swing.g5.CardBorder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.inject.Inject;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class G5SoftwareUpdateLayoutStrategy implements SoftwareUpdatePanel.LayoutStrategy {
	/**
	 * Read once when the class loads; if the look and feel has no value for this key it is null,
	 * and the panels given it take their background from their parent.
	 */
	final private static Color BETWEEN_CARD_COLOR = UIManager.getColor("CardPanel.background"); //$NON-NLS-1$
	final private static int THIN_LINE = 2;
	final private static int THICK_LINE = 5;
	final private static int UPDATES_LIST_HEIGHT = 200;
	final private static int PROGRESS_BAR_WIDTH = 300;

	private final TextResource text;

	/**
	 * Create a new layout strategy.
	 */
	@Inject
	public G5SoftwareUpdateLayoutStrategy(ViewContext viewContext) {
		this.text = viewContext.getTextResource(TextResource.class);
	}

	@Override
	public void applyLayoutTo(SoftwareUpdatePanel panel) {
		panel.lstUpdates.setFixedCellHeight(32);
		// Width 0 leaves the width to the enclosing BorderLayout, which stretches the top card
		// across the panel; only the 200-pixel height takes effect.
		panel.lstUpdatesScrPane.setPreferredSize(new Dimension(0, UPDATES_LIST_HEIGHT));
		panel.btnUpdates.setIcon(ImageResource.blank1x24());
		panel.btnUpdates.setText(text.search());

		final JPanel buttonPanel = new JPanel(new BorderLayout());
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(
				THICK_LINE, THICK_LINE, THICK_LINE, THICK_LINE));
		buttonPanel.add(panel.btnUpdates, BorderLayout.EAST);

		// With only CENTER and SOUTH filled, the 2-pixel horizontal gap has no effect; the 5-pixel
		// vertical gap separates the list from the button row.
		final JPanel updateListPanel = new JPanel(new BorderLayout(THIN_LINE, THICK_LINE));
		updateListPanel.setBackground(BETWEEN_CARD_COLOR);
		updateListPanel.add(panel.lstUpdatesScrPane, BorderLayout.CENTER);
		updateListPanel.add(buttonPanel, BorderLayout.SOUTH);

		panel.descriptionArea.setBorder(BorderFactory.createEmptyBorder(
				THICK_LINE, THICK_LINE, THICK_LINE, THICK_LINE));
		panel.descriptionArea.setBackground(Color.WHITE);

		panel.btnInstall.setIcon(ImageResource.blank1x24());
		panel.btnInstall.setText(text.Update());

		// The progress bar takes the install button's preferred height so both sit level in one
		// row. That height is read after the button's icon and text are replaced above.
		final Dimension progressBarSize = new Dimension(PROGRESS_BAR_WIDTH,
				panel.btnInstall.getPreferredSize().height);
		panel.currentState.setPreferredSize(progressBarSize);
		// The maximum size keeps BoxLayout from widening the bar past 300 pixels, leaving the
		// spare width to the glue.
		panel.currentState.setMaximumSize(progressBarSize);

		final JPanel progressPanel = new JPanel();
		progressPanel.setLayout(new BoxLayout(progressPanel, BoxLayout.X_AXIS));
		progressPanel.setBorder(BorderFactory.createEmptyBorder(
				THICK_LINE, THICK_LINE, THICK_LINE, THICK_LINE));
		// The leading glue takes all spare width, pushing the progress bar and the install button
		// to the right edge with a 5-pixel strut between them.
		progressPanel.add(Box.createHorizontalGlue());
		progressPanel.add(panel.currentState);
		progressPanel.add(Box.createHorizontalStrut(THICK_LINE));
		progressPanel.add(panel.btnInstall);

		panel.setLayout(new BorderLayout(THICK_LINE, THICK_LINE));
		panel.setBorder(BorderFactory.createEmptyBorder());
		panel.setBackground(BETWEEN_CARD_COLOR);
		panel.add(createCard(text.updateRobotSoftware(), updateListPanel),
				BorderLayout.NORTH);
		panel.add(createCard(text.Description(), panel.jsp),
				BorderLayout.CENTER);
		panel.add(progressPanel, BorderLayout.SOUTH);

	}

	/**
	 * Wraps one component in a BorderLayout panel whose CardBorder is built from the given title.
	 */
	final private JPanel createCard(final String cardTitle, final JComponent panel) {

		final JPanel result = new JPanel(new BorderLayout());
		result.setBorder(new CardBorder(cardTitle));
		result.add(panel, BorderLayout.CENTER);
		return result;
	}
}
