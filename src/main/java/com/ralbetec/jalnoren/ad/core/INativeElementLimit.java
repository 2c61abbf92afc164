/*
 * Filters native ads either by their list of material types or by a custom check on the content.
 */
package com.ralbetec.jalnoren.ad.core;

import android.util.Pair;

import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;

import java.util.List;

/**
 * 原生广告素材的限制：只接受某些素材类型，或按内容自定判断（结果与原因）
 */
public interface INativeElementLimit {
    boolean isAvailable(List<Integer> materialTypes);

    Pair<Boolean, String> isAvailableCustom(AdNativeContentBean adNativeContentBean);
}
