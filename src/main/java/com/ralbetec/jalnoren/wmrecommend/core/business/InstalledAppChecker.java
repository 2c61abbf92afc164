/*
 * Answers whether a package is installed, either from a cached list of package names or by a live
 * query through WMRApkUtil, as the useCachedList flag (false at start) chooses. It also classes a
 * package name as an own app by prefix. All state sits on one lazily created shared instance.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRApkUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：校验app是否安装
 */
public class InstalledAppChecker {

    /**
     * 单例
     */
    public static InstalledAppChecker instance;

    /**
     * 配置信息
     */
    public WMRConfig config;

    /**
     * 是否使用缓存的安装列表（默认否）
     */
    public boolean useCachedList;

    /**
     * 缓存的安装包列表
     */
    public List<String> installedPackages = new ArrayList<>();

    /**
     * 设置是否使用缓存的安装列表，返回设置的值
     */
    public static boolean setUseCachedList(InstalledAppChecker checker, boolean useCachedList) {
        // Static, so it takes the instance to change; it returns the flag it was given, letting a
        // caller set and test in one expression.
        checker.useCachedList = useCachedList;
        return useCachedList;
    }

    /**
     * 获取单利模式的对象实例
     *
     * @return
     */
    public static InstalledAppChecker getInstance() {
        if (instance == null) {
            synchronized (InstalledAppChecker.class) {
                if (instance == null) {
                    instance = new InstalledAppChecker();
                }
            }
        }
        return instance;
    }

    public List<String> getInstalledPackages() {
        // Recreates the list if the public field was set to null, so isInstalled never calls
        // contains on null.
        if (installedPackages == null) {
            installedPackages = new ArrayList<>();
        }
        return installedPackages;
    }

    public boolean isInstalled(String packageName) {
        if (useCachedList) {
            return getInstalledPackages().contains(packageName);
        }
        //否则实时查询
        return WMRApkUtil.isInstalled(BlackListUtil.getContext2(), packageName);
    }

    public final boolean isOwnPackage(String packageName) {
        //这些前缀的视为自有应用
        boolean own = packageName.startsWith("com.ralbetec.") ||
                packageName.startsWith("com.yw.") ||
                packageName.startsWith("com.kid58.") ||
                packageName.startsWith("cn.kid") ||
                packageName.startsWith("com.ailiyong");

        return own;
    }
}
