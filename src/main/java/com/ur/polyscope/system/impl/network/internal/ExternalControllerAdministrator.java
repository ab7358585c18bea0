/*
 * Implements NetworkingService by running shell commands. It uses an easybot-controller script to
 * switch to DHCP, set a fixed IP or disable the network, ping to test reachability, and a
 * net-statistics script whose output is parsed into a key/value map. Script paths are built from a
 * base directory chosen once in the constructor. The interface number is a static field, so
 * constructing with an explicit number changes it for every instance.
 */
package com.ur.polyscope.system.impl.network.internal;

import com.ur.util.commandline.BashScriptRunner;
import com.ur.util.commandline.ScriptRunner;
import com.ur.util.logging.Log;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class ExternalControllerAdministrator implements NetworkingService {
    /**
     * Checked in order; the first entry that exists on disk becomes the base for script paths,
     * otherwise location keeps its initial value.
     */
    private static final String[] POTENTIAL_DIRECTORIES = {"../filesys", ""};
    private static int netInterface = 1;

    private String location = "";

    public ExternalControllerAdministrator(int netInterface) {
        this();
        // Set after this() has chosen the directory; because the field is static, it also affects
        // instances created earlier. Example: 1 yields the argument eth1.
        ExternalControllerAdministrator.netInterface = netInterface;
    }

    @Inject
    public ExternalControllerAdministrator() {
        for (String each : POTENTIAL_DIRECTORIES) {
            if (new File(each).exists()) {
                location = each;
                break;
            }
        }
    }


    public void startDHCP() {
        BashScriptRunner bsr = new BashScriptRunner(location + "/sbin/easybot-controller --command-set-dhcp --command-set-interface=eth" + netInterface);
        bsr.executeBackground();
    }

    public void setFixedIP(String IP, String subnet, String gateway, String dns1, String dns2) {
        // All five values and the interface are joined with colons into one single-quoted
        // argument, so spaces or quotes inside them stay within that argument.
        BashScriptRunner bsr = new BashScriptRunner(location + "/sbin/easybot-controller " + shellQuote("--command-set-netip=" + IP +":" +subnet +":" +gateway +":" +dns1 +":" +dns2 +":eth" + netInterface));
        bsr.executeBackground();
    }

    public void disableNet() {
        BashScriptRunner bsr = new BashScriptRunner(location + "/sbin/easybot-controller --command-set-netdown");
        bsr.executeBackground();
    }

    public boolean isConnected(String address) {
        BashScriptRunner bsr = new BashScriptRunner("ping -c 1 -W 2 " + shellQuote(address));
        try {
            bsr.execute();
            // Sends a single ping with a 2-second wait; output containing "time=" counts as
            // connected, and an IOException counts as not connected.
            return bsr.getOutputString().contains("time=");
        }
        catch (IOException e) {
            return false;
        }
    }

    private static String shellQuote(String value) {
        // Wraps the value in single quotes and turns each embedded quote into a close, escaped
        // quote and reopen, so a'b becomes 'a'\''b'. A null value becomes 'null'.
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }

    public Map<String, String> getNetworkStatistics() {
        Map<String, String> result = new HashMap<String, String>();
        String[] rows = getStatisticsFromScript().split("\n");
        for (String each : rows) {
            String[] keyValuePair = getKeyValueFromRow(each);
            // Later rows with the same key overwrite earlier ones; every skipped row maps the
            // empty key to an empty value.
            result.put(keyValuePair[0], keyValuePair[1]);
        }
        return result;
    }

    private String[] getKeyValueFromRow(String each) {
        // Splits on whitespace, commas and colons. Mode:dhcp gives two columns and is kept;
        // Hostname: gives one column and ends with a colon, so it maps to an empty value; Mode:
        // dhcp gives three columns and is skipped.
        String[] columns = each.split("[\\s,:]");
        if (columns.length == 2) {
            return columns;
        } else if (each.endsWith(":")) {
            return new String[]{columns[0], ""};
        }

        Log.warning("Skipping entry: " + each);
        return new String[]{"", ""};
    }
    
    /**
     * Overriding this replaces the script as the source of text for getNetworkStatistics. On an
     * IOException or empty output it logs a warning and returns an empty string.
     */
    protected String getStatisticsFromScript() {
        String output = "";
        File netStatisticsScript = new File(location, "/sbin/net-statistics");
        try {
            ScriptRunner scriptRunner = new BashScriptRunner(netStatisticsScript.getAbsolutePath());
            scriptRunner.execute();
            output = scriptRunner.getOutputString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(output.isEmpty()) {
            Log.warning("Could not understand the output from 'net-statistics' in '/sbin'");
        }
        return output;
    }

}
