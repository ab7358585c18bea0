package com.ur.polyscope.system.impl.softwareupdate.commandline;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Read-only text area that shows a program's output as it arrives, often one character per print.
 * Terminal control sequences (ESC up to and including the end character, such as the colour code
 * ESC[1;32m) are left out, so only the plain text shows. Both methods may be called from any
 * thread; the text changes on the event thread.
 */
public class JTerminalPane extends JTextArea {

    private static final char ESCAPE = '\u001b';

    private final char sequenceEnd;

    /** True between an ESC and the sequence end; touched on the event thread only. */
    private boolean inSequence;

    /**
     * @param sequenceEnd the character that ends a control sequence, 'm' for colour codes
     * @param prompt the prompt character of the shell whose output is shown; this pane prints no
     *        prompt, so it is not used
     */
    public JTerminalPane(char sequenceEnd, char prompt) {
        this.sequenceEnd = sequenceEnd;
        setEditable(false);
        setLineWrap(true);
    }

    /**
     * Appends the text and keeps the caret, and so the view of the scroll pane, at the end.
     */
    public void print(final String text) {
        runOnEventThread(new Runnable() {
            @Override
            public void run() {
                StringBuilder plain = new StringBuilder(text.length());
                for (int i = 0; i < text.length(); i++) {
                    char c = text.charAt(i);
                    if (inSequence) {
                        inSequence = c != sequenceEnd;
                    } else if (c == ESCAPE) {
                        inSequence = true;
                    } else {
                        plain.append(c);
                    }
                }
                if (plain.length() > 0) {
                    append(plain.toString());
                    setCaretPosition(getDocument().getLength());
                }
            }
        });
    }

    /** Removes all text. */
    public void clearScreen() {
        runOnEventThread(new Runnable() {
            @Override
            public void run() {
                inSequence = false;
                setText("");
            }
        });
    }

    private static void runOnEventThread(Runnable runnable) {
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        } else {
            SwingUtilities.invokeLater(runnable);
        }
    }
}
