package com.jalnoren.interfaces;

import com.jalnoren.bean.WeMediaData;

import java.util.List;

/** Receives the recommended apps of a place, as the game sees them. */
public interface IWeMediaGetDataCallback {
    void success(List<WeMediaData> list);
}
