/*
 * Device figures sent with a placement request: performance level, CPU frequency, total memory,
 * process count and age. They are private fields with setters only, so they cannot be read back
 * through this class.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.bean;

/**
 * 请求广告位配置时带上的设备信息
 */
public class AdGetPlaceBean {
    private int phoneLevel;
    private float CPUFreq;
    private float totalMemory;
    private int processCount;
    private int age;

    public void setPhoneLevel(int phoneLevel) { this.phoneLevel = phoneLevel; }
    public void setCPUFreq(float CPUFreq) { this.CPUFreq = CPUFreq; }
    public void setTotalMemory(float totalMemory) { this.totalMemory = totalMemory; }
    public void setProcessCount(int processCount) { this.processCount = processCount; }
    public void setAge(int age) { this.age = age; }
}
