/*
 * Checks that buildFromScriptOutput splits the script output on newlines, keeps only files ending
 * in .urup, reads the version after "ver." and names each entry by file name and version.
 */
package com.ur.polyscope.system.impl.install.webupdate;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class SoftwareUpdateDescriptionListSimpleTest {

    @Test
    void keepsUpdateFilesOnlyAndSortsNewestFirst() {
        String output = "Searching /media/usb\n"
                + "/media/usb/a.urup ver. 5.9.4\n"
                + "/media/usb/notes.txt ver. 9.0.0\n"
                + "/media/usb/b.urup ver. 5.12.1\n";

        List<SoftwareUpdateDescriptionSimple> files =
                SoftwareUpdateDescriptionListSimple.buildFromScriptOutput(output, ".urup", "\n", "ver.");
        // The expected order shows that versions compare by number: in reverse order 5.12.1 comes
        // before 5.9.4, which a text comparison would put first.
        Collections.sort(files, Collections.reverseOrder());

        assertEquals(2, files.size());
        assertEquals("/media/usb/b.urup", files.get(0).getFilename());
        assertEquals("b.urup (5.12.1)", files.get(0).toString());
        assertEquals("/media/usb/a.urup", files.get(1).getFilename());
    }
}
