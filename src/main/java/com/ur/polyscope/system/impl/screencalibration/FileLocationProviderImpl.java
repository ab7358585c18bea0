/*
 * Places the touch driver file under the fixed /etc/TSCOM directory and the calibration file under
 * the Directories.urcontrol() directory, joining each with the given name.
 */
package com.ur.polyscope.system.impl.screencalibration;

import com.ur.disk.Directories;

import java.io.File;

public class FileLocationProviderImpl implements FileLocationProvider {

    @Override
    public File getTscomFile(String tscomConfigFileName) {
        return new File("/etc/TSCOM/" + tscomConfigFileName);
    }

    @Override
    public File getConfigFile(String calibrationFileName) {
        return new File(Directories.urcontrol() + "/" + calibrationFileName);
    }
}
