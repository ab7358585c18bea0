/*
 * Defines the network operations the panel needs: switch to DHCP, set a fixed address, mask,
 * gateway and two DNS servers, disable networking, read statistics as a string map and test
 * whether an address is reachable.
 */
package com.ur.polyscope.system.impl.network.internal;

import java.util.Map;

public interface NetworkingService {

    public void startDHCP();

    public void setFixedIP(String IP, String subnet, String gateway, String dns1, String dns2);

    public void disableNet();

    public Map<String, String> getNetworkStatistics();

    public boolean isConnected(String address);

    /**
     * No-op implementation: the actions do nothing, statistics are null and isConnected always
     * reports false.
     */
    public class Template implements NetworkingService {
        @Override public void startDHCP() {
        }

        @Override public void setFixedIP(String IP, String subnet, String gateway, String dns1, String dns2) {
        }

        @Override public Map<String, String> getNetworkStatistics() {
            return null;
        }

        @Override public void disableNet() {
        }

        @Override public boolean isConnected(String address) {
            return false;
        }
    }

}
