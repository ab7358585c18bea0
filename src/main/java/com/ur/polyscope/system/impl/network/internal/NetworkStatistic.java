/*
 * Immutable snapshot of network settings, read once in the constructor from
 * NetworkingService.getNetworkStatistics. The keys Hostname, Mode, Net, Address, Mask, Gateway,
 * nameserver1 and nameserver2 are mapped to typed fields: the mode to an enum and the Net value to
 * a boolean, while every address-like value is normalized through ensureValidIp. equals and
 * hashCode cover all eight fields, so snapshots compare by value.
 */
package com.ur.polyscope.system.impl.network.internal;

import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

public class NetworkStatistic {
    public static final String NULL_IP_ADDRESS = "0.0.0.0";

    public static enum Network {
        STATIC, DHCP, DISABLED;

        /**
         * Matching ignores case; a missing or unrecognized mode, including null, yields DISABLED.
         */
        private static Network parse(String mode) {
            if ("dhcp".equalsIgnoreCase(mode)) {
                return DHCP;
            } else if ("static".equalsIgnoreCase(mode)) {
                return STATIC;
            }
            return DISABLED;
        }
    }

    private final String hostName;
    private final Network netMode;
    private final boolean connected;
    private final String address;
    private final String netMask;
    private final String gateway;
    private final String dns1;
    private final String dns2;

    @Inject
    public NetworkStatistic(NetworkingService networkService) {
        Map<String, String> networkSettings = networkService.getNetworkStatistics();

        // The host name is stored as read and is null when the key is absent; every other field is
        // always non-null.
        hostName = networkSettings.get("Hostname");
        netMode = Network.parse(networkSettings.get("Mode"));
        // Only a case-insensitive "up" counts as up; an absent or any other value gives false.
        connected = "up".equalsIgnoreCase(networkSettings.get("Net"));
        address = ensureValidIp(networkSettings.get("Address"));
        netMask = ensureValidIp(networkSettings.get("Mask"));
        gateway = ensureValidIp(networkSettings.get("Gateway"));
        dns1 =  ensureValidIp(networkSettings.get("nameserver1"));
        dns2 =  ensureValidIp(networkSettings.get("nameserver2"));
    }

    public String getHostName() {
        return hostName;
    }

    public String getAddress() {
        return address;
    }

    public String getIPMask() {
        return netMask;
    }

    public String getIPGateway() {
        return gateway;
    }

    public String getDns1() {
        return dns1;
    }

    public String getDns2() {
        return dns2;
    }

    public Network getNetworkMode() {
        return netMode;
    }

    public boolean isNetworkUp() {
        return connected;
    }

    private String ensureValidIp(String ip) {
        if(ip == null) {
            return NULL_IP_ADDRESS;
        }
        // Only the number of dot-separated parts is checked, not their content. Example: a value
        // with three dots splits into four parts and is kept, while 1.2 has two parts and becomes
        // NULL_IP_ADDRESS.
        if(ip.split("\\.").length == 4) {
            return ip;
        } else {
            return NULL_IP_ADDRESS;
        }
    }

    public boolean isDisabled() {
        return netMode.equals(Network.DISABLED);
    }

    @Override
    public boolean equals(Object obj) {
        // Requires exactly the same class, so a subclass instance never equals a NetworkStatistic.
        if(obj == null || !NetworkStatistic.class.equals(obj.getClass())) {
            return false;
        }

        NetworkStatistic other = (NetworkStatistic)obj;
        return getNetworkMode() == other.getNetworkMode()
                && Objects.equals(getAddress(), other.getAddress())
                && Objects.equals(getDns1(), other.getDns1())
                && Objects.equals(getDns2(), other.getDns2())
                && isNetworkUp() == other.isNetworkUp()
                && Objects.equals(getIPGateway(), other.getIPGateway())
                && Objects.equals(getIPMask(), other.getIPMask())
                && Objects.equals(getHostName(), other.getHostName());
    }

    @Override
    public int hashCode() {
        // Hashes the concatenation of the same eight fields that equals compares; a null host name
        // is appended as the text null.
        return (getNetworkMode().name()
            + getAddress()
            + getDns1()
            + getDns2()
            + isNetworkUp()
            + getIPGateway()
            + getIPMask()
            + getHostName()).hashCode();
    }
}
