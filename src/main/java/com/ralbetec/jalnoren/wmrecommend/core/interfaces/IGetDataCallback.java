package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import java.util.List;

/** Receives the recommended apps of a place, or why there are none. */
public interface IGetDataCallback {
    void success(List<RecommendsData> list);
    void fail(int code, String msg);
}
