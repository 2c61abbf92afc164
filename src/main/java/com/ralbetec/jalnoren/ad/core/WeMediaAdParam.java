package com.ralbetec.jalnoren.ad.core;

import java.util.Map;

/**
 * 自媒体广告位参数：图片类型、页面名、广告位、进程号、音频模式，以及界面数据的回传
 */
public class WeMediaAdParam {

    public interface IPlaceUiCallback {
        void updateUiData(Map<String, String> map);
    }

    private int imageType;
    private String pageCodeStr;
    private int placeId;
    private int processNumber;
    private int audioMode;
    private IPlaceUiCallback iPlaceUiCallback;
    private java.util.List<Integer> imageTypeList;
    private Map<String, String> utmData;

    public java.util.List<Integer> getImageTypeList() { return imageTypeList; }
    public void setImageTypeList(java.util.List<Integer> imageTypeList) { this.imageTypeList = imageTypeList; }
    public Map<String, String> getUtmData() { return utmData; }
    public void setUtmData(Map<String, String> utmData) { this.utmData = utmData; }

    public int getImageType() { return imageType; }
    public void setImageType(int imageType) { this.imageType = imageType; }
    public String getPageCodeStr() { return pageCodeStr; }
    public void setPageCodeStr(String pageCodeStr) { this.pageCodeStr = pageCodeStr; }
    public int getPlaceId() { return placeId; }
    public void setPlaceId(int placeId) { this.placeId = placeId; }
    public int getProcessNumber() { return processNumber; }
    public void setProcessNumber(int processNumber) { this.processNumber = processNumber; }
    public int getAudioMode() { return audioMode; }
    public void setAudioMode(int audioMode) { this.audioMode = audioMode; }
    public IPlaceUiCallback getIPlaceUiCallback() { return iPlaceUiCallback; }
    public void setIPlaceUiCallback(IPlaceUiCallback callback) { this.iPlaceUiCallback = callback; }
}
