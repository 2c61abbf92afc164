package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import java.util.Map;

/** The host app's side of the recommend SDK: UI data (ad tag) and the child's age. */
public interface IWMRCallback {
    void updateUiData(Map<String, String> map);
    String getAdAge();
}
