/*
 * Process-wide holder of the package names that support Huawei market download, replaced as a
 * whole by each configuration update.
 */
package com.ralbetec.jalnoren.bbmarket;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用市场：华为市场支持下载的包列表（由配置更新）
 */
public class MarketManager {

    private static final MarketManager instance = new MarketManager();

    private final List<String> supportHuaweiDownloadList = new ArrayList<>();

    public static MarketManager getInstance() {
        return instance;
    }

    public synchronized void setSupportHuaweiDownloadList(List<String> list) {
        // Clearing first makes every call a full replacement; a null list simply leaves it empty.
        supportHuaweiDownloadList.clear();
        if (list != null) {
            supportHuaweiDownloadList.addAll(list);
        }
    }
}
