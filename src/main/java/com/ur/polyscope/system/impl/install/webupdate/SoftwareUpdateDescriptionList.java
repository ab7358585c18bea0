package com.ur.polyscope.system.impl.install.webupdate;

import com.ur.polyscope.version.Version;
import com.ur.util.logging.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The updates read from info.xml files. An info.xml lists one or more updates, each with its
 * version, the file name of its .tar.gz archive and a description as the element's text:
 *
 * <pre>
 * &lt;updates&gt;
 *   &lt;update version="3.15.0" archive="update-3.15.0.tar.gz"&gt;Fixes and improvements.&lt;/update&gt;
 * &lt;/updates&gt;
 * </pre>
 *
 * An update without a readable version or archive name is left out; a file that cannot be read
 * adds nothing.
 */
public class SoftwareUpdateDescriptionList {

    private static final String UPDATE = "update";
    private static final String VERSION = "version";
    private static final String ARCHIVE = "archive";

    private final List<SoftwareUpdateDescription> configurations = new ArrayList<SoftwareUpdateDescription>();

    public List<SoftwareUpdateDescription> getConfigurations() {
        return configurations;
    }

    /**
     * Adds the updates of an info.xml whose archives lie beside it.
     */
    public void addConfigurationsFromFile(File infoXml) {
        addConfigurations(infoXml, infoXml.getAbsoluteFile().getParentFile());
    }

    /**
     * Adds the updates of the info.xml unpacked from a .urup file; their archives lie beside the
     * .urup file.
     */
    public void addConfigurationsFromUrupFile(File infoXml, File urup) {
        addConfigurations(infoXml, urup.getAbsoluteFile().getParentFile());
    }

    private void addConfigurations(File infoXml, File archiveFolder) {
        NodeList updates;
        try {
            updates = parse(infoXml).getElementsByTagName(UPDATE);
        } catch (Exception e) {
            Log.error("Could not read " + infoXml, e);
            return;
        }
        for (int i = 0; i < updates.getLength(); i++) {
            Element update = (Element) updates.item(i);
            String archive = update.getAttribute(ARCHIVE).trim();
            if (archive.isEmpty()) {
                Log.warning("Update without archive name in " + infoXml);
                continue;
            }
            Version version;
            try {
                version = new Version(update.getAttribute(VERSION));
            } catch (IllegalArgumentException e) {
                Log.warning("Update without readable version in " + infoXml);
                continue;
            }
            configurations.add(new SoftwareUpdateDescription(archiveFolder.getPath(), archive,
                    update.getTextContent().trim(), version));
        }
    }

    private static Document parse(File infoXml) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(infoXml);
    }
}
