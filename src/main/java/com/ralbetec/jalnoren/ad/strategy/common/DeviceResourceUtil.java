/*
 * Reads device hardware figures (memory, CPU frequency and cores, screen size) and derives a
 * performance level and a matching thread count from them. getPerformanceLevel computes both once,
 * caches them in static fields and returns the cached level on later calls. getThreadCount only
 * returns what that call stored, so it is -1 before the first call. All measuring helpers except
 * isLargeScreen catch their own exceptions and return fallback values.
 */
package com.ralbetec.jalnoren.ad.strategy.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;

import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.strategy.util.CpuUtil;

public class DeviceResourceUtil {
    /**
     * -1 means not measured yet; a failed measurement stores 0, which getPerformanceLevel then
     * keeps and treats as low memory.
     */
    private static long cachedTotalMemory = -1;
    private static int cachedLevel = -1;
    private static int threadCount = -1;

    public static int getThreadCount() {
        return threadCount;
    }

    public static long getTotalMemory(Context context) {
        // Stays 0 if anything in the lookup throws, since every exception is caught.
        long mTotalMem = 0;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            mTotalMem = mi.totalMem;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mTotalMem;
    }

    public static float getCpuFrequencyGhz() {
        // 1000 is returned if reading the frequency throws.
        float result = 1000f;
        try {
            long cpuFrequency = CpuUtil.getMaxCpuFrequency();
            // Divides by one million and rounds to tenths: 2,400,000 gives 2.4, and 1,804,800
            // gives 18.048, which rounds to 18 and so becomes 1.8.
            result = Math.round((1.0F * cpuFrequency) / 1000000f * 10f) / 10F; //保留一位小数点
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    public static float getTotalMemoryGb() {
        // 1000 is returned if the memory lookup throws.
        float result = 1000;
        try {
            Context context = JalnoRenAd.getInstance().getContext();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            float memorySize = mi.totalMem;
            // Converts bytes to GiB, rounded to tenths: 6,000,000,000 bytes gives 5.588, then
            // 55.88 rounds to 56, giving 5.6.
            result = 1F * memorySize / (1024 * 1024 * 1024);
            result = (float) Math.round(result * 10f) / 10F; //保留一位小数点
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Tiers the device by cores, memory, screen and max CPU frequency, setting level and
     * threadCount together. Example: a phone with 8 cores, 6 GiB and 2.4 GHz passes the 2.2 and
     * 3.2 GiB checks, is not the slow low-memory case and is under 7 GiB, so it gets level 3 with
     * 3 threads.
     */
    public static int getPerformanceLevel() {
        if (cachedLevel != -1) {
            return cachedLevel;
        }
        try {
            if (cachedTotalMemory == -1) {
                cachedTotalMemory = getTotalMemory(JalnoRenAd.getInstance().getContext());
            }
            int numberOfCores = 0;
            try {
                numberOfCores = Runtime.getRuntime().availableProcessors();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Four or fewer cores decide the tier without looking at memory.
            if (numberOfCores <= 4) {
                cachedLevel = 1;
                threadCount = 1;
            } else {
                // Memory is in bytes, so this is 2.2 GiB; the double arithmetic keeps the product
                // from overflowing int.
                if (cachedTotalMemory < 2.2 * 1024 * 1024 * 1024) {
                    cachedLevel = 1;
                    threadCount = 2;
                } else if (!isLargeScreen() && cachedTotalMemory < 3.2 * 1024 * 1024 * 1024) {
                    cachedLevel = 1;
                    threadCount = 3;
                } else {
                    if (numberOfCores < 8) {
                        // The L suffix keeps 5 GiB in long, since it exceeds the int range; the
                        // frequency threshold uses the unit that getCpuFrequencyGhz divides by one
                        // million, so it stands for 1.9 GHz.
                        if (cachedTotalMemory < 5 * 1024 * 1024 * 1024L && CpuUtil.getMaxCpuFrequency() < 1.9 * 1000 * 1000) {
                            cachedLevel = 1;
                            threadCount = 4;
                        } else if (cachedTotalMemory <= 7 * 1024 * 1024 * 1024L) {
                            cachedLevel = 2;
                            threadCount = 1;
                        } else if (cachedTotalMemory < 9 * 1024 * 1024 * 1024L) {
                            cachedLevel = 3;
                            threadCount = 1;
                        } else {
                            cachedLevel = 3;
                            threadCount = 2;
                        }
                    } else {
                        if (cachedTotalMemory < 5 * 1024 * 1024 * 1024L && CpuUtil.getMaxCpuFrequency() < 1.9 * 1000 * 1000) {
                            cachedLevel = 1;
                            threadCount = 5;
                            return cachedLevel;
                        }
                        if (cachedTotalMemory < 7 * 1024 * 1024 * 1024L) {
                            cachedLevel = 3;
                            threadCount = 3;
                        } else if (cachedTotalMemory < 9 * 1024 * 1024 * 1024L) {
                            cachedLevel = 4;
                            threadCount = 1;
                        } else {
                            cachedLevel = 5;
                            threadCount = 1;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as isLargeScreen meeting a null global context, caches level 4
            // with 2 threads.
            e.printStackTrace();
            cachedLevel = 4;
            threadCount = 2;
            return cachedLevel;
        }
        return cachedLevel;
    }

    /**
     * 获取cup核数
     */
    public static int getCpuCount() {
        // 1000 is returned if the runtime query throws.
        int numberOfCores = 1000;
        try {
            numberOfCores = Runtime.getRuntime().availableProcessors();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return numberOfCores;
    }

    /**
     * 平板机
     */
    public static boolean isLargeScreen() {
        Context context = JalnoRenAd.getInstance().getContext();
        // Size bits at or above LARGE cover large and xlarge screens; unlike the other helpers,
        // this throws if the global context is null.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
