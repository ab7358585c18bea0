// Stand-in for the host GUI's validation rules (the host program is not part of this project).
package com.ur.swing.validation;

/**
 * Ready-made validation rules.
 */
public final class ValidationFactory {

    private static final ValidationStrategy IP_ADDRESS = new ValidationStrategy() {
        @Override
        public boolean isValid(String value) {
            if (value == null) {
                return false;
            }
            String[] parts = value.split("\\.", -1);
            if (parts.length != 4) {
                return false;
            }
            for (String part : parts) {
                // One to three decimal digits, so no sign, blank or overflow gets through.
                if (!part.matches("[0-9]{1,3}") || Integer.parseInt(part) > 255) {
                    return false;
                }
            }
            return true;
        }
    };

    private ValidationFactory() {
    }

    /**
     * Accepts exactly four dot-separated decimal parts, each 0 to 255, such as "192.168.0.1".
     */
    public static ValidationStrategy getIpAddressValidator() {
        return IP_ADDRESS;
    }
}
