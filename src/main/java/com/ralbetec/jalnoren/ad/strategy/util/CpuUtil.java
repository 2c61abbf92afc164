/*
 * Reads each core's maximum-frequency file and returns the largest value found.
 */
package com.ralbetec.jalnoren.ad.strategy.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * CPU 最高频率（kHz，读 /sys 的 cpufreq）；读不到时返回 0
 */
public class CpuUtil {
    public static long getMaxCpuFrequency() {
        long max = 0;
        int cores = Runtime.getRuntime().availableProcessors();
        for (int i = 0; i < cores; i++) {
            File file = new File("/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq");
            // A core whose file is missing or unreadable is skipped, and a parse failure skips
            // only that core. For example, readings of 1800000 and 2400000 give 2400000.
            if (!file.canRead()) {
                continue;
            }
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                String line = reader.readLine();
                if (line != null) {
                    max = Math.max(max, Long.parseLong(line.trim()));
                }
            } catch (Exception ignored) {
            }
        }
        return max;
    }
}
