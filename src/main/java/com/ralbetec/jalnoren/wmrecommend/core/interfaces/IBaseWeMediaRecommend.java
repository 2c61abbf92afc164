package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;

/** A part of the recommend SDK that starts from the SDK's config. */
public interface IBaseWeMediaRecommend {
    void init(WMRConfig config);
}
