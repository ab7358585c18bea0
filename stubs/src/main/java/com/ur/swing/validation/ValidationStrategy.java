// Stand-in for the host GUI's input validation rule (the host program is not part of this project).
package com.ur.swing.validation;

public interface ValidationStrategy {

    boolean isValid(String value);
}
