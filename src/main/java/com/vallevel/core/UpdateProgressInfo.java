package com.vallevel.core;

import java.util.Locale;

/**
 * One progress report of the APK download: sizes in bytes, remaining time in milliseconds and the
 * average speed in bytes per millisecond (about kilobytes per second).
 */
public class UpdateProgressInfo {
    public final long total;
    public final long current;
    public final long totalBytes;
    public final long downloadedBytes;
    public final long remainingTime;
    public final float averageSpeed;

    public UpdateProgressInfo(long total, long current, long remainingTime, float averageSpeed) {
        this.total = total;
        this.current = current;
        // totalBytes and downloadedBytes hold the same values as total and current under second
        // names.
        this.totalBytes = total;
        this.downloadedBytes = current;
        this.remainingTime = remainingTime;
        this.averageSpeed = averageSpeed;
    }

    /** Speed with one decimal, for example 12.5. */
    public static String format(float speed) {
        // Uses the default locale, so the decimal mark may be a comma, for example 12,5.
        return String.format(Locale.getDefault(), "%.1f", speed);
    }

    /** Time as minutes and seconds, for example 3000 ms gives "00:03". */
    public static String format(long millis) {
        // Negative times show as 00:00. Minutes are not capped, so 6000000 ms gives "100:00".
        long seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Downloaded and total size in megabytes, for example "1.2 MB/5.0 MB". */
    public static String formatFraction(long downloaded, long total) {
        // 1048576 bytes make one MB, so 1258291 bytes shows as 1.2.
        return String.format(Locale.getDefault(), "%.1f MB/%.1f MB", downloaded / 1048576.0, total / 1048576.0);
    }
}
