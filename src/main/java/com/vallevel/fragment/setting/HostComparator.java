/*
 * Compares dotted addresses part by part as integers, and falls back to plain string order when a
 * compared part is not a number.
 */
package com.vallevel.fragment.setting;

import java.util.Comparator;

/**
 * Orders found hosts by their address numbers, so 192.168.43.9 comes before 192.168.43.10.
 */
class HostComparator implements Comparator<String> {

    final HotspotFragment fragment;

    HostComparator(HotspotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        try {
            for (int i = 0; i < Math.min(pa.length, pb.length); i++) {
                int c = Integer.compare(Integer.parseInt(pa[i]), Integer.parseInt(pb[i]));
                if (c != 0) {
                    return c;
                }
            }
            // When all shared parts are equal, the address with fewer parts sorts first.
            return Integer.compare(pa.length, pb.length);
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }
}
