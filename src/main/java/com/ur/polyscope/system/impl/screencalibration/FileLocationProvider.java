/*
 * Resolves where the touch driver settings and calibration files live.
 */
package com.ur.polyscope.system.impl.screencalibration;

import java.io.File;

public interface FileLocationProvider {

    File getTscomFile(String tscomConfigFileName);

    File getConfigFile(String calibrationFileName);
    
}
