// Stand-in for the host GUI's number field (the host program is not part of this project).
package com.ur.swing.number;

import com.ur.swing.validation.ValidationStrategy;

import java.awt.Color;

import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A text field for numbers. Its text turns red while an error validation strategy rejects it.
 */
public class NumberField extends JTextField {

    private static final int DEFAULT_COLUMNS = 12;

    private ValidationStrategy[] errorValidationStrategies = new ValidationStrategy[0];
    private Mode mode;
    private int unitWidth;

    public NumberField() {
        super(DEFAULT_COLUMNS);
        getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                showValidity();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                showValidity();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                showValidity();
            }
        });
    }

    public void setUnitWidth(int unitWidth) {
        this.unitWidth = unitWidth;
    }

    public void setErrorValidationStrategy(ValidationStrategy[] strategies) {
        errorValidationStrategies = strategies == null ? new ValidationStrategy[0] : strategies.clone();
        showValidity();
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    private void showValidity() {
        boolean valid = true;
        for (ValidationStrategy each : errorValidationStrategies) {
            valid &= each.isValid(getText());
        }
        setForeground(valid ? UIManager.getColor("TextField.foreground") : Color.RED);
    }
}
