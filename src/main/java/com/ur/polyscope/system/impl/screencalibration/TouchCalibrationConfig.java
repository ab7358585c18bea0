/*
 * Holds six touch calibration limits (min, mid and max on each axis) in a Properties object loaded
 * from the calibration file. It writes them back both to that file and to the touch driver's own
 * settings file. The constructor loads once, the getters read the Properties and fall back to
 * fixed driver limits for absent keys, and the setters change only memory. Nothing reaches disk
 * until save(), which writes the calibration file first and rewrites the driver file only after
 * that write succeeded.
 */
package com.ur.polyscope.system.impl.screencalibration;

import com.ur.lang.IOUtil;
import com.ur.util.logging.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

import javax.inject.Inject;

public class TouchCalibrationConfig {
    public static final String TSCOM_CONFIG_FILE = "tscom-config";
    public static final String CALIBRATION_FILE = "touch_calibration.properties";

    public final static String MAX_X_KEY = "MaxX";
    public final static String MIN_X_KEY = "MinX";
    public final static String MID_X_KEY = "MidX";
    public final static String MAX_Y_KEY = "MaxY";
    public final static String MIN_Y_KEY = "MinY";
    public final static String MID_Y_KEY = "MidY";

    /**
     * Fixed raw limits of the driver's coordinate range; nothing here changes them, and they serve
     * as getValue defaults and as clamping bounds for the calibration panel.
     */
    private int driverMaxX = 1023;
    private int driverMinX = 0;
    private int driverMidX = 512;

    private int driverMaxY = 1023;
    private int driverMinY = 0;
    private int driverMidY = 512;

    /**
     * Current calibration values as decimal strings keyed by the *_KEY names; every getter, setter
     * and save() works on this object.
     */
    private Properties props;
    private FileLocationProvider fileProvider;

    @Inject
    TouchCalibrationConfig(FileLocationProvider fileLocationProvider) {
        fileProvider = fileLocationProvider;

        props = new Properties();
        // Any IOException, including a missing calibration file, sets all six keys to the fixed
        // values below. A file that loads but lacks some keys leaves them absent, so getValue
        // returns the driver limits for those.
        try {
            File theFile = fileProvider.getConfigFile(CALIBRATION_FILE);
            FileInputStream inStream = new FileInputStream(theFile);
            try {
                props.load(inStream);

            } finally {
                IOUtil.close(inStream);
            }

        } catch (IOException e) {

            props.setProperty(MAX_Y_KEY, "969");
            props.setProperty(MAX_X_KEY, "961");
            props.setProperty(MIN_Y_KEY, "97");
            props.setProperty(MIN_X_KEY, "77");
            props.setProperty(MID_Y_KEY, "531");
            props.setProperty(MID_X_KEY, "519");
        }
    }

    /**
     * Stores every property to the calibration file with an empty header comment, then rewrites
     * the driver file from the same values.
     */
    public void save() {
        try {
            File theFile = fileProvider.getConfigFile(CALIBRATION_FILE);
            FileOutputStream out = new FileOutputStream(theFile);
            try {
                props.store(out, "");
            } finally {
                IOUtil.close(out);
            }
        } catch (IOException e) {
            // The TSCOM file is left as it is, so it keeps matching the stored values.
            e.printStackTrace();
            return;
        }
        // Force writing of TSCOM config file
        writeToTSCOMConfigFile();
    }

    /**
     * Rebuilds the driver file in memory line by line. The values of the CalibrationX1..X3 and
     * CalibrationY1..Y3 lines are replaced with min, mid and max, every other line is copied
     * unchanged, and the result then overwrites the file. The file is opened for writing only
     * after reading has finished, so a read failure leaves it untouched, and the failure is only
     * logged.
     */
    private void writeToTSCOMConfigFile() {
        String tscomString = "";

        BufferedReader in = null;
        BufferedWriter out = null;
        try {
            File tscomFile = fileProvider.getTscomFile(TSCOM_CONFIG_FILE);
            in = new BufferedReader(new InputStreamReader(new FileInputStream(tscomFile)));

            String line;
            while ((line = in.readLine()) != null) {
                // The key is the text before the first '=', or the whole line when there is none.
                // The patterns contain no regex metacharacters, so matches() is an exact
                // comparison; for example, "CalibrationX1=80" becomes "CalibrationX1=77" when
                // getMinX() is 77.
                String[] lineSplit = line.split("=");
                String key = lineSplit[0];

                if (key.matches("CalibrationX1")) {
                    tscomString += "CalibrationX1=" + getMinX() + "\n";
                } else if (key.matches("CalibrationX2")) {
                    tscomString += "CalibrationX2=" + getMidX() + "\n";
                } else if (key.matches("CalibrationX3")) {
                    tscomString += "CalibrationX3=" + getMaxX() + "\n";
                } else if (key.matches("CalibrationY1")) {
                    tscomString += "CalibrationY1=" + getMinY() + "\n";
                } else if (key.matches("CalibrationY2")) {
                    tscomString += "CalibrationY2=" + getMidY() + "\n";
                } else if (key.matches("CalibrationY3")) {
                    tscomString += "CalibrationY3=" + getMaxY() + "\n";
                } else {
                    tscomString += line + "\n";
                }
            }

            out = new BufferedWriter(new FileWriter(tscomFile));
            out.write(tscomString);

        } catch (IOException e) {
            Log.warning("Failed to replace file '" + TSCOM_CONFIG_FILE + "'");
        } finally {
            IOUtil.close(in);
            IOUtil.close(out);
        }
    }


    public int getDriverMinX() {
        return driverMinX;
    }

    public int getDriverMaxX() {
        return driverMaxX;
    }

    public int getDriverMidX() {
        return driverMidX;
    }

    public int getDriverMinY() {
        return driverMinY;
    }

    public int getDriverMaxY() {
        return driverMaxY;
    }

    public int getDriverMidY() {
        return driverMidY;
    }

    public int getMinX() {
        return getValue(MIN_X_KEY, driverMinX);
    }

    public int getMaxX() {
        return getValue(MAX_X_KEY, driverMaxX);
    }

    public int getMidX() {
        return getValue(MID_X_KEY, driverMidX);
    }

    public int getMinY() {
        return getValue(MIN_Y_KEY, driverMinY);
    }

    public int getMaxY() {
        return getValue(MAX_Y_KEY, driverMaxY);
    }

    public int getMidY() {
        return getValue(MID_Y_KEY, driverMidY);
    }

    /**
     * Returns the stored value parsed as an int, or defaultValue when the key is absent; a stored
     * value that is not a decimal integer makes Integer.parseInt throw NumberFormatException.
     */
    private int getValue(String key, int defaultValue) {
        if (props.containsKey(key)) {
            return Integer.parseInt(props.getProperty(key));
        } else {
            return defaultValue;
        }
    }

    /**
     * The setters change only the in-memory Properties; call save() to persist them.
     */
    public void setMaxX(Integer val) {
        props.setProperty(MAX_X_KEY, val.toString());
    }

    public void setMinX(Integer val) {
        props.setProperty(MIN_X_KEY, val.toString());
    }

    public void setMidX(Integer val) {
        props.setProperty(MID_X_KEY, val.toString());
    }

    public void setMaxY(Integer val) {
        props.setProperty(MAX_Y_KEY, val.toString());
    }

    public void setMinY(Integer val) {
        props.setProperty(MIN_Y_KEY, val.toString());
    }

    public void setMidY(Integer val) {
        props.setProperty(MID_Y_KEY, val.toString());
    }

    @Override
    public String toString() {
        return "TouchCalibrationConfig: Max(" + getMaxX() + ", " + getMaxY() + "); Mid(" + getMidX() + ", " + getMidY() + "); Min("
                + getMinX() + ", " + getMinY() + ")";
    }
}
