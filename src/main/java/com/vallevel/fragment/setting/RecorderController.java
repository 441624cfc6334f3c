package com.vallevel.fragment.setting;

/**
 * Holds what a hotspot search records about each server it finds.
 */
public class RecorderController {

    /**
     * A host that answered on the hotspot server port. Equal hosts count once in a set.
     */
    public static class HostInfo {
        private final String host;
        private final int port;

        public HostInfo(String host, int port) {
            this.host = host;
            this.port = port;
        }

        public String getHost() {
            return host;
        }

        public int getPort() {
            return port;
        }

        @Override
        public boolean equals(Object o) {
            // Host and port both count, so one host on two ports gives two entries. A null host
            // makes equals and hashCode throw.
            return o instanceof HostInfo && host.equals(((HostInfo) o).host) && port == ((HostInfo) o).port;
        }

        @Override
        public int hashCode() {
            // Matches equals: the same host and port always give the same hash.
            return host.hashCode() * 31 + port;
        }
    }
}
