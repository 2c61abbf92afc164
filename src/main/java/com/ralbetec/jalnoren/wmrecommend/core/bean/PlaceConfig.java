/*
 * Holds one recommend place's setup as public fields with plain accessors; WMRCoreImpl stores
 * these by place id in PlaceRepository, and a later config with the same id replaces the earlier
 * one. Three getters fill in gaps: a missing image type list becomes a one-entry list, and a null
 * page code or default data path reads as an empty string.
 */
package com.ralbetec.jalnoren.wmrecommend.core.bean;

import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IPlaceUiCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A recommend place as the app sets it up: id, picture types, how many apps, utm data, default data path. */
public class PlaceConfig {
    /**
     * The key WMRCoreImpl uses in PlaceRepository and in its toPlaceConfigs lookups.
     */
    public int placeId;
    public int imageType;
    public List<Integer> imageTypeList;
    public String pageCodeStr;
    public int processNumber;
    public boolean advancePlace;
    public boolean single;
    public int audioMode;
    public Map<String, String> utmData;
    public String defaultDataPath;
    public IPlaceUiCallback iPlaceUiCallback;

    public int getPlaceId() { return placeId; }
    public void setPlaceId(int placeId) { this.placeId = placeId; }
    public int getImageType() { return imageType; }
    public void setImageType(int imageType) { this.imageType = imageType; }
    /** The picture types of the place; one entry, the image type, unless a list was set. */
    public List<Integer> getImageTypeList() {
        if (imageTypeList == null || imageTypeList.isEmpty()) {
            // The fallback list is built anew on each call, so adding to it changes nothing
            // stored; for example, imageType 3 with no list set gives [3].
            List<Integer> list = new ArrayList<>();
            list.add(imageType);
            return list;
        }
        return imageTypeList;
    }
    public void setImageTypeList(List<Integer> imageTypeList) { this.imageTypeList = imageTypeList; }
    /**
     * A null code reads as an empty string, so callers need no null check; the field itself stays
     * null.
     */
    public String getPageCodeStr() { return pageCodeStr == null ? "" : pageCodeStr; }
    public void setPageCodeStr(String pageCodeStr) { this.pageCodeStr = pageCodeStr; }
    public int getProcessNumber() { return processNumber; }
    public void setProcessNumber(int processNumber) { this.processNumber = processNumber; }
    public boolean isAdvancePlace() { return advancePlace; }
    public void setAdvancePlace(boolean advancePlace) { this.advancePlace = advancePlace; }
    public boolean isSingle() { return single; }
    public void setSingle(boolean single) { this.single = single; }
    public int getAudioMode() { return audioMode; }
    public void setAudioMode(int audioMode) { this.audioMode = audioMode; }
    public Map<String, String> getUtmData() { return utmData; }
    public void setUtmData(Map<String, String> utmData) { this.utmData = utmData; }
    public String getDefaultDataPath() { return defaultDataPath == null ? "" : defaultDataPath; }
    public void setDefaultDataPath(String defaultDataPath) { this.defaultDataPath = defaultDataPath; }
    public IPlaceUiCallback getIPlaceUiCallback() { return iPlaceUiCallback; }
    public void setIPlaceUiCallback(IPlaceUiCallback callback) { this.iPlaceUiCallback = callback; }
}
