package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import java.util.Map;

/** Receives a place's UI data (such as the download button picture path). */
public interface IPlaceUiCallback {
    void updateUiData(Map<String, String> params);
}
