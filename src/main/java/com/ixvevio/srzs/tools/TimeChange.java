/*
 * Formats byte counts as B, KB, MB or GB text, and milliseconds as clock strings. Both use
 * Locale.US so the output does not change with the device language.
 */
package com.ixvevio.srzs.tools;

import java.util.Locale;

/**
 * 文件大小与播放时长的显示格式
 */
public class TimeChange {
    // 字节数转为 KB/MB/GB 文字，如 1536 -> "1.50KB"
    public static String bytes2kb(long bytes) {
        if (bytes >= 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fGB", bytes / (1024f * 1024 * 1024));
        } else if (bytes >= 1024L * 1024) {
            return String.format(Locale.US, "%.2fMB", bytes / (1024f * 1024));
        } else if (bytes >= 1024L) {
            return String.format(Locale.US, "%.2fKB", bytes / 1024f);
        }
        // Values below 1024, including negative ones, are shown as the raw count with B.
        return bytes + "B";
    }

    // 毫秒转为播放时长，不足一小时为 "mm:ss"，否则 "HH:mm:ss"
    public static String setTime(long ms) {
        // Sub-second remainders are dropped: 3725000 ms gives 3725 s, that is 1 h 2 min 5 s,
        // "01:02:05"; 65000 ms gives "01:05".
        long total = ms / 1000;
        long hour = total / 3600;
        long minute = total % 3600 / 60;
        long second = total % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }
}
