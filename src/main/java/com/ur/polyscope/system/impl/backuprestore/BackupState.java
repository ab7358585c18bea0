/*
 * Backup result states, each with the fixed number stored in settings.
 */
package com.ur.polyscope.system.impl.backuprestore;

public enum BackupState
{
  NONE(-1), GOOD(1), BAD(0);
  
  private int stateNumber;
  
  private BackupState(int stateNumber)
  {
    this.stateNumber = stateNumber;
  }
  
  public int getStateNumber()
  {
    return stateNumber;
  }
  
  /**
   * Linear search over the three values; a number that matches none, e.g. 2, throws
   * IllegalArgumentException.
   */
  public static BackupState valueOfStateNumber(int stateNumber)
  {
    for(BackupState value : BackupState.values())
    {
      if(value.getStateNumber() == stateNumber)
      {
        return value;
      }
    }
    
    throw new IllegalArgumentException();
  }
}
