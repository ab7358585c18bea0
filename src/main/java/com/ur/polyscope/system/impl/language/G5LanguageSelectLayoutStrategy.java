/*
 * Lays out the language selection panel as titled cards built with the view context's form
 * builder. System language and keyboard cards sit side by side on top, the units card fills the
 * centre, and the panel's own restart panel goes at the bottom. Text is read from the view context
 * rather than injected.
 */
package com.ur.polyscope.system.impl.language;

import com.ur.polyscope.system.impl.TextResource;
import com.ur.swing.FormBuilder;
import com.ur.swing.ViewContext;
import com.ur.swing.g5.CardBorder;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.inject.Inject;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class G5LanguageSelectLayoutStrategy implements LanguageSelectPanel.LayoutStrategy
{
	/**
	 * Read once when the class loads, so a later change to UIManager's "CardPanel.background" does
	 * not reach this constant.
	 */
	private static final Color BETWEEN_CARD_COLOR = UIManager.getColor("CardPanel.background");
	private final ViewContext viewContext;
	private final TextResource textResource;
	
	@Inject
	public G5LanguageSelectLayoutStrategy(ViewContext viewContext)
	{
		this.viewContext = viewContext;
		textResource = viewContext.getTextResource(TextResource.class);
	}
	
	public void applyLayoutTo(LanguageSelectPanel panel)
	{
		JPanel languageSelection = viewContext.createFormBuilder()
				.component(panel.languageSelectorComboBox).spacer().end()
				.component(panel.englishProgrammingCheckBox).end()
				.getPanel();
		JPanel keyboardSelection = viewContext.createFormBuilder()
				.component(panel.keyboardLayout).spacer().end()
				.getPanel();

		// Unlike the GroupLayout variant, this layout sets the radio button texts itself.
		panel.radioUnitsMetric.setText(textResource.metric());
		panel.radioUnitsUS.setText(textResource.imperial());
		JPanel unitSelection = viewContext.createFormBuilder()
				.component(panel.radioUnitsMetric).spacer().spacer().end()
				.component(panel.radioUnitsUS).end()
				.getPanel();
		
		// The 5 pixel horizontal gap between the two cards shows the between-card background
		// colour. WEST keeps the language card at its preferred width, and CENTER gives the
		// keyboard card the rest.
		JPanel languageOptions = new JPanel(new BorderLayout(5, 0));
		languageOptions.setBackground(BETWEEN_CARD_COLOR);
		languageOptions.add(createCard(textResource.systemLanguage(), languageSelection), BorderLayout.WEST);
		languageOptions.add(createCard(textResource.keyboardLanguage(), keyboardSelection), BorderLayout.CENTER);
		
		JPanel restartPanel = panel.createRestartPanel(viewContext);
		
		panel.setBorder(BorderFactory.createEmptyBorder());
		panel.setBackground(BETWEEN_CARD_COLOR);
		// The 5 pixel gaps separate the top card row, the stretching units card and the restart
		// panel.
		panel.setLayout(new BorderLayout(5,5));
		panel.add(languageOptions, BorderLayout.NORTH);
		panel.add(createCard(textResource.setupUnitsTitle(), unitSelection), BorderLayout.CENTER);
		panel.add(restartPanel, BorderLayout.SOUTH);
	}

	/**
	 * Wraps a form panel in a CardBorder titled with cardTitle. The form fills the card's centre.
	 */
	private JPanel createCard (String cardTitle, JPanel panel)
	{
		JPanel result = new JPanel(new BorderLayout());
		result.setBorder(new CardBorder(cardTitle));
		result.add(panel, BorderLayout.CENTER);
		return result;
	}
}
