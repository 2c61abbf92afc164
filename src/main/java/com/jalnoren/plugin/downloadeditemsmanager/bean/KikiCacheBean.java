/*
 * One stored tab of downloaded items, a tab name plus its entries, kept in preferences inside a
 * JSON list and rewritten in place when tabs are built or items are deleted.
 */
package com.jalnoren.plugin.downloadeditemsmanager.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class KikiCacheBean implements Serializable {
    private String tabName;
    private List<KikiCacheInfoBean> cacheList;

    public List<KikiCacheInfoBean> getCacheList() {
        return cacheList;
    }

    public String getTabName() {
        return tabName;
    }

    public void setCacheList(List<KikiCacheInfoBean> cacheList) {
        this.cacheList = cacheList;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

}
