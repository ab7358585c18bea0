/*
 * Builds a fresh snapshot of host name, IP address and connection status for display. getModel
 * asks the provider for a NetworkStatistic on each call and reduces it to an immutable
 * NetworkViewModel.
 */
package com.ur.polyscope.system.impl.network;

import com.ur.polyscope.system.impl.network.internal.NetworkStatistic;
import com.ur.polyscope.system.impl.network.internal.NetworkingService;

import javax.inject.Inject;
import javax.inject.Provider;

public class NetworkPresenter {
    private final Provider<NetworkStatistic> networkStatisticsProvider;
    private NetworkingService networkingService;

    @Inject
    public NetworkPresenter(Provider<NetworkStatistic> networkStatisticsProvider, NetworkingService networkingService) {
        this.networkStatisticsProvider = networkStatisticsProvider;
        this.networkingService = networkingService;
    }

    public NetworkViewModel getModel() {
        NetworkStatistic networkConfiguration = networkStatisticsProvider.get();
        String hostName = networkConfiguration.getHostName();
        String ipAddress = networkConfiguration.getAddress();
        NetworkViewModel.NetStatus status = getConnectionStatusText(networkConfiguration);

        return new NetworkViewModel(hostName, ipAddress, status);
    }

    /**
     * A DISABLED network mode wins first. CONNECTED needs both the Net flag up and a positive
     * reachability check of the first nameserver through the networking service. Every other case
     * is DISCONNECTED. This check runs on every getModel call.
     */
    private NetworkViewModel.NetStatus getConnectionStatusText(NetworkStatistic networkConfiguration) {
        if(networkConfiguration.isDisabled()) {
            return NetworkViewModel.NetStatus.DISABLED;
        } else if(networkConfiguration.isNetworkUp() && networkingService.isConnected(networkConfiguration.getDns1())) {
            return NetworkViewModel.NetStatus.CONNECTED;
        } else {
            return NetworkViewModel.NetStatus.DISCONNECTED;
        }
    }

    /**
     * Immutable value object with public final fields; NetStatus holds the three outcomes of
     * getConnectionStatusText.
     */
    public static class NetworkViewModel {
        public static enum NetStatus { DISABLED, DISCONNECTED, CONNECTED}

        public final String hostName;
        public final String ipAddress;
        public final NetStatus status;

        public NetworkViewModel(String hostName, String ipAddress, NetStatus status) {
            this.hostName = hostName;
            this.ipAddress = ipAddress;
            this.status = status;
        }
    }

}
