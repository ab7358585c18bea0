/*
 * Lays out the language selection panel with a GroupLayout. The combo boxes, checkbox, radio
 * buttons and restart button come from the panel; labels, title and separator are created here.
 * The horizontal and vertical groups both have to place every component, so the two label locals
 * are created inside the horizontal group and reused in the vertical one. Text comes from the
 * injected TextResource.
 */
package com.ur.polyscope.system.impl.language;

import com.ur.polyscope.system.impl.TextResource;
import com.ur.swing.URFontFactoryImpl;
import com.ur.util.swing.HTML;

import java.awt.Dimension;
import java.awt.Font;

import javax.inject.Inject;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle.ComponentPlacement;

public class G3LanguageSelectLayoutStrategy implements LanguageSelectPanel.LayoutStrategy
{
	private TextResource textResource;
	
	@Inject
	public G3LanguageSelectLayoutStrategy(TextResource textResource)
	{
		this.textResource = textResource;
	}
	
	public void applyLayoutTo(LanguageSelectPanel panel)
	{
		
	    // The language combo box uses the default UI font, plain, at 12 points.
	    panel.languageSelectorComboBox.setFont(new Font(URFontFactoryImpl.DEFAULT_FONT, Font.PLAIN, 12)); // NOI18N
	    
	    JLabel restartNoticeLabel = new JLabel();
	    JLabel titleLabel = new JLabel();
	    titleLabel.setText(textResource.languageSelectTitle());
	    JLabel unitHeadingLabel = new JLabel();
	    unitHeadingLabel.setText(textResource.selectUnit());
	    JSeparator separator = new JSeparator();

	    // The empty border leaves 3 pixels at the top and 20 on the left, bottom and right.
	    panel.setBorder(BorderFactory.createEmptyBorder(3, 20, 20, 20));
	    // Both unit radio buttons get a 350 by 22 preferred and maximum size. The horizontal group
	    // adds them with PREFERRED_SIZE as minimum and maximum, so each is held at exactly 350
	    // pixels wide.
	    panel.radioUnitsMetric.setMaximumSize(new Dimension(350, 22));
	    panel.radioUnitsMetric.setPreferredSize(new Dimension(350, 22));
	    panel.radioUnitsUS.setMaximumSize(new Dimension(350, 22));
	    panel.radioUnitsUS.setPreferredSize(new Dimension(350, 22));

	    restartNoticeLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
	    restartNoticeLabel.setText(HTML.html(HTML.p(textResource.restartTheGuiForLanguageSettingsToTakeEffect())));

	    GroupLayout layout = new GroupLayout(panel);
	    panel.setLayout(layout);
	    // These are assigned inside the horizontal group expression. The vertical group must refer
	    // to the same label instances, or GroupLayout would find them placed in only one
	    // dimension.
	    JLabel systemLanguage;
	    JLabel keyboardLanguage;
	    // Horizontally, the separator, restart notice, right-aligned title and unit heading each
	    // span the full width. A container gap then starts a column. In it, the restart button is
	    // pushed to the right edge by a gap that grows from 0, and the other controls stack
	    // left-aligned with the English checkbox indented 12 pixels. A trailing stretchable gap
	    // keeps them at their preferred widths.
	    layout.setHorizontalGroup(
	        layout.createParallelGroup(Alignment.LEADING)
	            .addComponent(separator)
	            .addComponent(restartNoticeLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
	            .addComponent(titleLabel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
	            .addGroup(layout.createSequentialGroup()
	                .addContainerGap()
	                .addGroup(layout.createParallelGroup(Alignment.LEADING)
	                    .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
	                        .addGap(0, 0, Short.MAX_VALUE)
	                        .addComponent(panel.restartNowButton))
	                    .addGroup(layout.createSequentialGroup()
	                            .addGroup(layout.createParallelGroup(Alignment.LEADING)
	                                .addComponent(systemLanguage = new JLabel(textResource.systemLanguage()))
	                                .addComponent(panel.languageSelectorComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
	                                .addComponent(keyboardLanguage = new JLabel(textResource.keyboardLanguage()))
	                                .addComponent(panel.keyboardLayout, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
	                                .addGroup(layout.createSequentialGroup()
	                                    .addGap(12, 12, 12)
	                                    .addComponent(panel.englishProgrammingCheckBox))
	                                .addComponent(panel.radioUnitsMetric, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
	                                .addComponent(panel.radioUnitsUS, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
	                            .addGap(0, 0, Short.MAX_VALUE))))
	                .addComponent(unitHeadingLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
	    );
	    // Vertically, everything stacks top to bottom: a 1 pixel gap, then the title, languages,
	    // keyboard and checkbox. The separator is fixed at 8 pixels high with 18 pixel gaps either
	    // side, and the unit heading at 27 pixels. Next come the two radios. A gap of at least 125
	    // pixels, which grows to fill spare height, pushes the restart notice and the 39 pixel
	    // high restart button to the bottom above a final 20 pixel gap.
	    layout.setVerticalGroup(
	        layout.createParallelGroup(Alignment.LEADING)
	            .addGroup(
	                layout.createSequentialGroup()
	                    .addGap(1, 1, 1)
	                    .addComponent(titleLabel)
	                    .addPreferredGap(ComponentPlacement.UNRELATED)
	                    .addComponent(systemLanguage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
	                    .addComponent(panel.languageSelectorComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
	                    .addPreferredGap(ComponentPlacement.UNRELATED)
	                    .addComponent(keyboardLanguage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
	                    .addComponent(panel.keyboardLayout, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
	                    .addPreferredGap(ComponentPlacement.UNRELATED)
	                    .addComponent(panel.englishProgrammingCheckBox)
	                    .addGap(18, 18, 18)
	                    .addComponent(separator, GroupLayout.PREFERRED_SIZE, 8, GroupLayout.PREFERRED_SIZE)
	                    .addGap(18, 18, 18)
	                    .addComponent(unitHeadingLabel, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
	                    .addPreferredGap(ComponentPlacement.UNRELATED)
	                    .addComponent(panel.radioUnitsMetric, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
	                    .addPreferredGap(ComponentPlacement.RELATED)
	                    .addComponent(panel.radioUnitsUS, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
	                    .addPreferredGap(ComponentPlacement.RELATED, 125, Short.MAX_VALUE)
	                    .addComponent(restartNoticeLabel)
	                    .addPreferredGap(ComponentPlacement.RELATED)
	                    .addComponent(panel.restartNowButton, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
	                    .addGap(20, 20, 20)
	                )
	    );
	}
}
