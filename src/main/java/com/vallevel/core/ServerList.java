/*
 * Holds a fixed list of known servers, each with a display name, host, port and credentials,
 * filled once in a static block. findServerIndex matches the host and port saved in preferences
 * (read through EQLHelper) against the list. getCurrentServer uses that match to pick the
 * credentials of the server in use.
 */
package com.vallevel.core;

import com.vallevel.api.EQLHelper;

import java.util.ArrayList;
import java.util.List;

public class ServerList {

    /**
     * getSchoolId returns the appId constructor argument, and getDefaultClassId returns the secret
     * argument.
     */
    public static class ServerCredentials {
        private String appId;
        private String secret;

        public ServerCredentials(String appId, String secret) {
            this.appId = appId;
            this.secret = secret;
        }

        public String getDefaultClassId() {
            return secret;
        }

        public String getSchoolId() {
            return appId;
        }
    }

    public static class ServerEntry {
        private String name;
        private String host;
        private String port;
        private ServerCredentials credentials;

        public ServerEntry(String name, String host, ServerCredentials credentials) {
            // Entries made without a port get "80", so getHostPort gives host + ":80".
            this(name, host, "80", credentials);
        }

        public ServerEntry(String name, String host, String port, ServerCredentials credentials) {
            this.name = name;
            this.host = host;
            this.port = port;
            this.credentials = credentials;
        }

        public ServerCredentials getCredentials() {
            return this.credentials;
        }

        public String getName() {
            return this.name;
        }

        public String getHost() {
            return this.host;
        }

        public String getHostPort() {
            return this.host + ":" + this.port;
        }
    }

    private static List<ServerEntry> SERVERS = new ArrayList<>();

    public static List<ServerEntry> getServers() {
        // Returns the shared static list itself, so any change a caller makes affects every later
        // lookup.
        return SERVERS;
    }

    static {
        SERVERS.add(new ServerEntry("United States", "www.portal-us.example", new ServerCredentials("US_APP_ID_PLACEHOLDER", "")));
        SERVERS.add(new ServerEntry("China","www.portal-cn.example", new ServerCredentials("", "")));
        SERVERS.add(new ServerEntry("Africa", "africa.portal.example", new ServerCredentials("", "")));
        SERVERS.add(new ServerEntry("Staging","staging.portal.example", new ServerCredentials("STAGING_APP_ID_PLACEHOLDER", "")));
    }

    public static int findServerIndex(int defaultIndex) {
        String hostPort = EQLHelper.getHostSharedPreference() + ":" + EQLHelper.getPortSharedPreference();
        for (int i = 0; i < SERVERS.size(); i++) {
            if (SERVERS.get(i).getHostPort().equalsIgnoreCase(hostPort)) {
                return i;
            }
        }

        return defaultIndex;
    }

    public static ServerCredentials getCurrentServer() {
        // -1 marks no match; an unknown host and port yields a new empty credential pair rather
        // than null.
        int index = findServerIndex(-1);
        if (index >= 0 && index < SERVERS.size()) {
            return SERVERS.get(index).getCredentials();
        }
        return new ServerCredentials("", "");
    }
}
