package com.vallevel.fragment.setting;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * One of the parallel searches started by HotspotFragment. The network searched is the /24 of
 * the address this device has on Wi-Fi (the hotspot's LAN); search number index probes the host
 * numbers n with n % searchCount == index on the hotspot server port, and reports what answered
 * through onHostsFound. Without a Wi-Fi address nothing is contacted and an empty result is
 * reported.
 */
class HotspotSearchThread extends Thread {

    static final int PORT = 8886;
    static final int TIMEOUT_MS = 300;

    final HotspotFragment fragment;
    final int index;

    HotspotSearchThread(HotspotFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void run() {
        // A set, so each host is reported at most once.
        Set<RecorderController.HostInfo> found = new HashSet<>();
        String prefix = getNetworkPrefix();
        if (prefix != null) {
            // Host numbers run from 1 to 254, so .0 and .255 are never probed. For example, with
            // searchCount 4, search 1 probes 1, 5, 9, … 253.
            for (int n = 1; n < 255; n++) {
                // searchCount must be at least 1, because zero would throw ArithmeticException
                // here.
                if (n % fragment.searchCount != index) {
                    continue;
                }
                String host = prefix + n;
                if (answers(host)) {
                    found.add(new RecorderController.HostInfo(host, PORT));
                }
            }
        }
        // Reported even when nothing answered or there is no address, so the fragment hears back
        // from every search.
        fragment.onHostsFound(found, index);
    }

    /**
     * "a.b.c." from this device's Wi-Fi address, or null when it has none.
     */
    String getNetworkPrefix() {
        try {
            // A detached fragment gives a null getActivity(). That throws here and is caught below
            // as "no address".
            Context context = fragment.getActivity().getApplicationContext();
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            int ip = wifi.getConnectionInfo().getIpAddress();
            // 0 means the device has no Wi-Fi address.
            if (ip == 0) {
                return null;
            }
            // WifiManager gives the address with the first byte lowest.
            return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + ".";
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True when an HTTP server answers on the hotspot port, whatever its status.
     */
    static boolean answers(String host) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL("http://" + host + ":" + PORT + "/").openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            // Connect waits up to 300 ms and read up to 900 ms, so one host can take about 1.2 s.
            // With searchCount 4, a search covers about 64 hosts.
            connection.setReadTimeout(TIMEOUT_MS * 3);
            // A redirect counts as an answer without a second request being made.
            connection.setInstanceFollowRedirects(false);
            // getResponseCode returns -1 for a reply that is not valid HTTP. That, like any
            // exception, counts as no answer.
            return connection.getResponseCode() > 0;
        } catch (Exception e) {
            return false;
        } finally {
            if (connection != null) {
                // Releases the connection whether or not the probe succeeded.
                connection.disconnect();
            }
        }
    }
}
