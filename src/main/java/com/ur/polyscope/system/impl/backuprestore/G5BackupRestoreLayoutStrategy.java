/*
 * Arranges the panel's widgets on screen. It sets fonts and fixed sizes on the four buttons, then
 * builds two vertical sections, backup and restore. Each section has text rows, a step row, a
 * button row and a path row. Each section is wrapped in a titled card, and the cards are stacked
 * down the panel. Row panels come from a helper that places spacers between their elements.
 * setDimension gives each component it touches equal minimum, preferred and maximum sizes, so
 * BoxLayout keeps it at that size. The panel's backupPanel and restorePanel fields are replaced by
 * the sections built here.
 */
package com.ur.polyscope.system.impl.backuprestore;

import com.ur.polyscope.system.impl.ImageResource;
import com.ur.polyscope.system.impl.TextResource;
import com.ur.swing.ViewContext;
import com.ur.swing.g5.CardBorder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.inject.Inject;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class G5BackupRestoreLayoutStrategy implements BackupRestorePanel.LayoutStrategy
{
  /**
   * Width in pixels shared by each section and row panel.
   */
  private static final int AREA_WIDTH = 1000;
  /**
   * ROW_HEIGHT is the cross size of spacers between row elements; LINE_HEIGHT is the height of
   * most row panels.
   */
  private static final int ROW_HEIGHT = 24;
  private static final int LINE_HEIGHT = 40;

  /**
   * Localized strings looked up from the injected ViewContext.
   */
  private final TextResource text;
  
  /**
   * Static fonts and button size are shared by every instance; plain for select buttons, bold for
   * start buttons.
   */
  private static Font buttonFont = new Font("Arial", Font.PLAIN, 16);
  private static Font buttonFontBold = new Font("Arial", Font.BOLD, 16);
  private static Dimension buttonDimensions = new Dimension(170, 30);
  
  @Inject
  public G5BackupRestoreLayoutStrategy(ViewContext viewContext)
  {
    this.text = viewContext.getTextResource(TextResource.class);
  }
  
  @Override
  public void applyLayoutTo(BackupRestorePanel panel)
  {
    panel.btnBackupSelectLocation.setFont(buttonFont);
    setDimension(panel.btnBackupSelectLocation, buttonDimensions);

    panel.btnBackupStartBackup.setFont(buttonFontBold);
    setDimension(panel.btnBackupStartBackup, buttonDimensions);

    panel.btnRestoreSelectLocation.setFont(buttonFont);
    setDimension(panel.btnRestoreSelectLocation, buttonDimensions);

    panel.btnRestoreStartRestore.setFont(buttonFontBold);
    setDimension(panel.btnRestoreStartRestore, buttonDimensions);

    // The panel stacks its two cards vertically and is left aligned within its parent.
    panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
    panel.setAlignmentX(Component.LEFT_ALIGNMENT);
    
    // Replaces the panel's backupPanel with a fixed 1000 by 250 vertical box.
    panel.backupPanel = createBoxLayoutPanel(new Dimension(AREA_WIDTH, 250), BoxLayout.PAGE_AXIS);
    panel.backupPanel.add(createBorderText(text.backupEntireSystem()));
    panel.backupPanel.add(createBorderText(text.backupRequireExternalUSB(),
        ImageResource.formWarning()));
    
    // Children are a 0x10 spacer, label, 100x10 spacer and label, with a 10x24 spacer between each
    // pair, so the two step labels sit 10+100+10 = 120 px apart.
    JPanel backupStep1And2Line = createBoxWithElements(new Dimension(AREA_WIDTH, 50), BoxLayout.LINE_AXIS, 10,
        Box.createRigidArea(new Dimension(0,10)),
        createBorderText(text.backupStep1SelectLocation()),
        Box.createRigidArea(new Dimension(100,10)),
        createBorderText(text.backupStep2StartBackup()));
    panel.backupPanel.add(backupStep1And2Line);
    
    // A 75 px indent plus a 10 px spacer precede the select button; 10+350+10 = 370 px separate it
    // from the start button, which lines the buttons up under the step labels.
    JPanel changeLocationStartBackupLine = createBoxWithElements(new Dimension(AREA_WIDTH, LINE_HEIGHT), BoxLayout.LINE_AXIS, 10,
        Box.createRigidArea(new Dimension(75,10)),
        panel.btnBackupSelectLocation,
        Box.createRigidArea(new Dimension(350,10)),
        panel.btnBackupStartBackup);
    panel.backupPanel.add(changeLocationStartBackupLine);
    
    // The path label gets the same 75+10 px indent as the select button above it.
    JPanel backupPathLine = createBoxWithElements( new Dimension(AREA_WIDTH, LINE_HEIGHT), BoxLayout.LINE_AXIS, 10,
        Box.createRigidArea(new Dimension(75,10)),
        panel.backupPath);
    panel.backupPanel.add(backupPathLine);
    
    // Replaces the panel's restorePanel with a box the same size as the backup section.
    panel.restorePanel = createBoxLayoutPanel(new Dimension(AREA_WIDTH,250), BoxLayout.PAGE_AXIS);
    panel.restorePanel.add(createBorderText(text.restoreIfYouHave()));
    panel.restorePanel.add(createBorderText(text.restoreBeAware(), ImageResource.formWarning()));
    
    // Same arrangement as the backup step row, but LINE_HEIGHT (40) high rather than 50.
    JPanel restoreStep1And2Line = createBoxWithElements(
        new Dimension(AREA_WIDTH, LINE_HEIGHT), BoxLayout.LINE_AXIS, 10,
        Box.createRigidArea(new Dimension(0,10)),
        createBorderText(text.restoreStep1Location()),
        Box.createRigidArea(new Dimension(100,10)),
        createBorderText(text.restoreStep2Restore()));
    panel.restorePanel.add(restoreStep1And2Line);
    
    // Same spacing as the backup button row, so the restore buttons line up with the backup
    // buttons.
    JPanel restoreSelectLocationLine = createBoxWithElements(
        new Dimension(AREA_WIDTH, LINE_HEIGHT), BoxLayout.LINE_AXIS, 10,
        Box.createRigidArea(new Dimension(75,10)),
        panel.btnRestoreSelectLocation,
        Box.createRigidArea(new Dimension(350,10)),
        panel.btnRestoreStartRestore);
    panel.restorePanel.add(restoreSelectLocationLine);
    
    JPanel restorePathLine = createBoxWithElements(
        new Dimension(AREA_WIDTH, LINE_HEIGHT), BoxLayout.LINE_AXIS, 10,
        Box.createRigidArea(new Dimension(75,10)),
        panel.restorePath);
    panel.restorePanel.add(restorePathLine);
    
    // Just add the two above panels in CardPanels.
    panel.add(createCard(text.systemBackupHeadline(), panel.backupPanel));
    // Added second, so the restore card sits below the backup card.
    panel.add(createCard(text.restoreSystemHeadline(), panel.restorePanel));
  }

  private JLabel createBorderText(String text)
  {
    return createBorderText(text, null);
  }
  
  /**
   * Adds a 10 px empty border on each side; the icon is set only when given, so the one-argument
   * overload yields a text-only label.
   */
  private JLabel createBorderText(String text, Icon icon){
    JLabel label = new JLabel(text);
    if(icon != null){
      label.setIcon(icon);
    }
    label.setBorder(new EmptyBorder(10, 10, 10, 10));
    return label;
  }
  
  /**
   * The section fills the center of a BorderLayout panel framed by a titled CardBorder.
   */
  private JPanel createCard(String cardTitle, JComponent panel){
    JPanel result = new JPanel(new BorderLayout());
    result.setBorder(new CardBorder(cardTitle));
    result.add(panel, BorderLayout.CENTER);
    return result;
  }
  
  /**
   * Top-left alignment lets the vertical parent pack the box to the left; the size is fixed by
   * setDimension.
   */
  private JPanel createBoxLayoutPanel(Dimension dimension, int axis){
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, axis));
    panel.setAlignmentX(Component.LEFT_ALIGNMENT);
    panel.setAlignmentY(Component.TOP_ALIGNMENT);
    setDimension(panel, dimension);
    return panel;
  }
  
  /**
   * Adds the components in order with one spacer between each pair and none after the last, so n
   * elements give 2n-1 children; e.g. four elements give seven.
   */
  private JPanel createBoxWithElements(Dimension dimension, int axis,
      int spaceBetweenElements, Component... component){
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, axis));
    panel.setAlignmentX(Component.LEFT_ALIGNMENT);
    panel.setAlignmentY(Component.TOP_ALIGNMENT);
    setDimension(panel, dimension);
    for(int i = 0; i < component.length; i++){
      panel.add(component[i]);
      if(i < (component.length - 1)){
        // Horizontal rows get spacers spaceBetweenElements wide and ROW_HEIGHT high; any other
        // axis gets spacers ROW_HEIGHT wide and spaceBetweenElements high.
        if(axis == BoxLayout.LINE_AXIS){
          panel.add(Box.createRigidArea(new Dimension(spaceBetweenElements, ROW_HEIGHT)));
        }else{
          panel.add(Box.createRigidArea(new Dimension(ROW_HEIGHT, spaceBetweenElements)));
        }
      }
    }
    return panel;
  }
  
  /**
   * Setting all three sizes pins the component, because BoxLayout honors minimum and maximum sizes
   * as well as the preferred size.
   */
  private void setDimension(JComponent component, Dimension dimension){
    component.setMaximumSize(dimension);
    component.setMinimumSize(dimension);
    component.setPreferredSize(dimension);
  }
  
}
