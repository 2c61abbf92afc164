/*
 * A process-wide singleton that passes report-URL requests from core code to whichever INetManager
 * registered last. Until one registers, getUrl drops each request without any error.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.bridge;

/**
 * 核心层到策略层网络管理器的桥：策略层的 AdNetManager 创建时登记自己
 */
public class NetManagerBridge {
    private static final NetManagerBridge instance = new NetManagerBridge();
    private volatile INetManager netManager;

    public interface INetManager {
        /** 请求一个上报地址，结果不关心 */
        void getUrl(String url);
    }

    public static NetManagerBridge getInstance() {
        return instance;
    }

    public void setNetManager(INetManager netManager) {
        this.netManager = netManager;
    }

    public void getUrl(String url) {
        // Copied to a local first, so a concurrent setNetManager(null) between the check and the
        // call cannot cause a null dereference.
        INetManager manager = netManager;
        if (manager != null) {
            manager.getUrl(url);
        }
    }
}
