/*
 * Registers the backup and restore panel as an action panel, titled with the localized
 * backup/restore text, keyed by the panel class's simple name, and tags its card with a help id.
 */
package com.ur.polyscope.system.impl.backuprestore;

import com.ur.polyscope.system.impl.TextResource;
import com.ur.swing.platform.ActionPanelDefinition;

import javax.inject.Inject;

public class BackupRestoreActionPanelDefinition extends ActionPanelDefinition
{
  @Inject
  public BackupRestoreActionPanelDefinition(TextResource textResource, BackupRestorePanel backupRestorePanel)
  {
    super(textResource.backupRestore(), BackupRestorePanel.class.getSimpleName(), backupRestorePanel);
    getCardPanel().putClientProperty("helpId", "gui:initialization_backup");
  }
  
}
