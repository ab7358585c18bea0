// Stand-in for the host GUI's two-option message (the host program is not part of this project).
package com.ur.swing.dialog;

import javax.swing.Icon;

/**
 * A question with an icon and two answers; the first answers onOption1Clicked, the second
 * onOption2Clicked.
 */
public class OptionMessage extends DialogMessage {

    private final Icon icon;
    private final String option1;
    private final String option2;

    public OptionMessage(String title, String message, Icon icon, String option1, String option2) {
        super(title, message);
        this.icon = icon;
        this.option1 = option1;
        this.option2 = option2;
    }

    public Icon getIcon() {
        return icon;
    }

    public String getOption1() {
        return option1;
    }

    public String getOption2() {
        return option2;
    }
}
