// Stand-in for the controller's HTML text helpers (outside code, not part of this project).
package com.ur.util.swing;

public final class HTML {

    private HTML() {
    }

    public static String html(String text) {
        return "<html>" + text + "</html>";
    }

    public static String p(String text) {
        return "<p>" + text + "</p>";
    }
}
