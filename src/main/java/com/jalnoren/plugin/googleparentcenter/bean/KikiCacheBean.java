/*
 * Serializable holder that pairs one tab label with the cached KikiCacheInfoBean entries listed
 * under it; the fields are public and are also exposed through plain getters and setters.
 */
package com.jalnoren.plugin.googleparentcenter.bean;

import java.io.Serializable;
import java.util.List;

public class KikiCacheBean implements Serializable {
    //标签名称
    public String         tabName;
    //标签下对应视屏列表
    public List<KikiCacheInfoBean> cacheList;
    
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
