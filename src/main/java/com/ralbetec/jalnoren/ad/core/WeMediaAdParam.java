/*
 * Mutable settings for a self-media ad placement, filled through setters and read back by the
 * recommendation SDK's placement under the same property names. Every field starts at 0 or null
 * until set, and no setter checks its input.
 */
package com.ralbetec.jalnoren.ad.core;

import java.util.List;
import java.util.Map;

/**
 * 自媒体广告位的配置：推荐 SDK 的广告位（PlaceConfig）按同名属性取这些值
 */
public class WeMediaAdParam {

    /** 推荐 SDK 给广告位的界面数据（如下载按钮图片路径） */
    public interface IPlaceUiCallback {
        void updateUiData(Map<String, String> params);
    }

    private int placeId;
    private int imageType;
    /**
     * The setter stores the caller's list itself rather than a copy, so later edits to that list
     * show through getImageTypeList.
     */
    private List<Integer> imageTypeList;
    private String pageCodeStr;
    private int processNumber;
    private int audioMode;
    /**
     * Stored by reference like the image type list; a map that was never set stays null.
     */
    private Map<String, String> utmData;
    /**
     * Null until setIPlaceUiCallback is called, so code that calls updateUiData must check for
     * null first.
     */
    private IPlaceUiCallback iPlaceUiCallback;

    public int getPlaceId() { return placeId; }
    public void setPlaceId(int placeId) { this.placeId = placeId; }
    public int getImageType() { return imageType; }
    public void setImageType(int imageType) { this.imageType = imageType; }
    public List<Integer> getImageTypeList() { return imageTypeList; }
    public void setImageTypeList(List<Integer> imageTypeList) { this.imageTypeList = imageTypeList; }
    public String getPageCodeStr() { return pageCodeStr; }
    public void setPageCodeStr(String pageCodeStr) { this.pageCodeStr = pageCodeStr; }
    public int getProcessNumber() { return processNumber; }
    public void setProcessNumber(int processNumber) { this.processNumber = processNumber; }
    public int getAudioMode() { return audioMode; }
    public void setAudioMode(int audioMode) { this.audioMode = audioMode; }
    public Map<String, String> getUtmData() { return utmData; }
    public void setUtmData(Map<String, String> utmData) { this.utmData = utmData; }
    public IPlaceUiCallback getIPlaceUiCallback() { return iPlaceUiCallback; }
    public void setIPlaceUiCallback(IPlaceUiCallback callback) { this.iPlaceUiCallback = callback; }
}
