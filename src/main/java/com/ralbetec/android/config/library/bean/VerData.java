/*
 * Carries a config version string with a getter and a debug toString; nothing in the class sets
 * it.
 */
package com.ralbetec.android.config.library.bean;

/**
 * 配置版本信息
 */
public class VerData {
    private String ver;

    public String getVer() {
        return ver;
    }

    @Override
    public String toString() {
        return "VerData{ver=" + ver + "}";
    }
}
