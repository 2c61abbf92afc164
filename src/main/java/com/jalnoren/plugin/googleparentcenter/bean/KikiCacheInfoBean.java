/*
 * Serializable record for one cached entry. It holds the name, description, open flag and
 * completion timestamp as strings, plus an icon path, a list of resource paths, a size and a
 * checked flag for selection. Values are only stored and returned through the accessors; nothing
 * here validates or derives them.
 */
package com.jalnoren.plugin.googleparentcenter.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取KIKI缓存信息的Bean
 *
 */

public class KikiCacheInfoBean implements Serializable {
    /**
     * isOpen and describe start non-null, unlike iconPath, name, timestamp and resPathList, which
     * stay null until their setters run.
     */
    private String isOpen       = "";
    private String iconPath;
    //google KIKI视屏的描述
    private String describe     = "";
    //google KIKI视屏的名称
    private String name;
    //google KIKI缓存完成时间戳
    private String timestamp;
    //判断该条信息是否选中
    private boolean    checked     = false;
    //资源路径列表
    private List<String> resPathList;

    public String getDescribe() {
        return describe;
    }
    
    public String getIconPath() {
        return iconPath;
    }
    
    public String getIsOpen() {
        return isOpen;
    }
    
    public String getName() {
        return name;
    }
    
    public long getPackSize() {
        return packSize;
    }
    
    public List<String> getResPathList() {
        return resPathList;
    }
    
    public String getTimestamp() {
        return timestamp;
    }
    
    public boolean isChecked() {
        return checked;
    }
    
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
    
    public void setDescribe(String describe) {
        this.describe = describe;
    }
    
    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }
    
    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public void setPackSize(long packSize) {
        this.packSize = packSize;
    }
    
    public void setResPathList(List<String> resPathList) {
        this.resPathList = resPathList;
    }
    
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
    
    //google KIKI 视屏的大小
    private long packSize = 0;
}
