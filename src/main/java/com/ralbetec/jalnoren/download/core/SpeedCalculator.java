/*
 * Each call records a size and a time; the speed changes only when time has advanced and the size
 * has not shrunk, otherwise the last speed is kept.
 */
package com.ralbetec.jalnoren.download.core;

/**
 * 下载速度计算：按两次进度之间的字节数与时间算出（字节/秒）
 */
public class SpeedCalculator {

    private long lastSize;
    private long lastTime;
    private long speed;

    public void progress(long downloadSize) {
        long now = System.currentTimeMillis();
        if (lastTime > 0 && now > lastTime && downloadSize >= lastSize) {
            // For example 500,000 more bytes over 250 ms gives 500,000 * 1000 / 250 = 2,000,000
            // bytes per second.
            speed = (downloadSize - lastSize) * 1000 / (now - lastTime);
        }
        lastSize = downloadSize;
        lastTime = now;
    }

    public long getSpeed() {
        return speed;
    }
}
