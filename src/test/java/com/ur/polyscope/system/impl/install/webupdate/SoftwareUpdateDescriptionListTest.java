/*
 * Checks that SoftwareUpdateDescriptionList reads every update element of an info.xml. The version
 * and archive come from attributes, the description from the element text and the path from the
 * folder holding the file. It also checks that retrieving an update whose archive is absent from
 * that folder gives null.
 */
package com.ur.polyscope.system.impl.install.webupdate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SoftwareUpdateDescriptionListTest {

    @TempDir
    Path dir;

    @Test
    void readsEveryUpdateOfAnInfoXml() throws Exception {
        File infoXml = writeInfoXml();

        SoftwareUpdateDescriptionList list = new SoftwareUpdateDescriptionList();
        list.addConfigurationsFromFile(infoXml);
        List<SoftwareUpdateDescription> updates = list.getConfigurations();
        // Reverse order puts the higher version, 3.15.0, first.
        Collections.sort(updates, Collections.reverseOrder());

        assertEquals(2, updates.size());
        assertEquals("3.15.0", updates.get(0).getVersion().toString());
        assertEquals("new.tar.gz", updates.get(0).getTarFilename());
        assertEquals("Newer update", updates.get(0).getDescription());
        // The path is the absolute path of the folder that holds info.xml, not the path of the
        // file.
        assertEquals(dir.toFile().getAbsolutePath(), updates.get(0).getPath());
        assertEquals("3.14.2", updates.get(1).getVersion().toString());
    }

    @Test
    void missingArchiveIsNotFound() throws Exception {
        SoftwareUpdateDescriptionList list = new SoftwareUpdateDescriptionList();
        list.addConfigurationsFromFile(writeInfoXml());

        // Neither archive was written, so the first entry, whichever it is, retrieves null.
        assertNull(list.getConfigurations().get(0).retrieveConfiguration());
    }

    private File writeInfoXml() throws IOException {
        String xml = "<updates>\n"
                + "  <update version=\"3.14.2\" archive=\"old.tar.gz\">Older update</update>\n"
                + "  <update version=\"3.15.0\" archive=\"new.tar.gz\">Newer update</update>\n"
                + "</updates>\n";
        // Written as UTF-8 into the temporary folder of this test.
        return Files.write(dir.resolve("info.xml"), xml.getBytes(StandardCharsets.UTF_8)).toFile();
    }
}
