/*
 * Holds one config entry delivered by the server as private fields with getters only. Nothing in
 * the class assigns the fields, so they are filled from outside and otherwise stay at their
 * defaults of null and 0.
 */
package com.ralbetec.android.config.library.bean;

/**
 * 服务器下发的一条配置：数据（JSON 文本）、AB 值与生效时间窗口（毫秒，0 表示不限）
 */
public class ServerCommonBean {
    private String data;
    private String abValue;
    private long startTime;
    private long endTime;

    public String getData() {
        return data;
    }

    public String getAbValue() {
        return abValue;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    @Override
    public String toString() {
        // Prints the data text in full, so this string grows with the size of the config.
        return "ServerCommonBean{data=" + data + ", abValue=" + abValue + ", startTime=" + startTime + ", endTime=" + endTime + "}";
    }
}
