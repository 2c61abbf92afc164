/*
 * Packages what one ad source returned for callbacks to business code: the ad unit that served it
 * and the native beans it loaded. The provider type is read through the unit and is null when
 * there is no unit.
 */
package com.ralbetec.jalnoren.ad.core;

import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

import java.util.ArrayList;
import java.util.List;

/**
 * 回调给业务的广告信息：广告源与加载到的原生数据
 */
public class BAdInfo {
    private final AdPlacement.AdUnit adUnit;
    private final List<AdNativeBean> adNativeBeanList;

    public BAdInfo(AdPlacement.AdUnit adUnit, List<AdNativeBean> adNativeBeanList) {
        this.adUnit = adUnit;
        // A null list becomes an empty one, so the getters never return null. A non-null list is
        // kept by reference, so the caller's later changes show through.
        this.adNativeBeanList = adNativeBeanList != null ? adNativeBeanList : new ArrayList<>();
    }

    public AdPlacement.AdUnit getAdUnit() {
        return adUnit;
    }

    public AdProviderType getAdProviderType() {
        return adUnit != null ? adUnit.getAdProviderType() : null;
    }

    public List<AdNativeBean> getAdNativeBeanListForLoad() {
        return adNativeBeanList;
    }

    /** 同 getAdNativeBeanListForLoad */
    public List<AdNativeBean> getAdNativeList() {
        return getAdNativeBeanListForLoad();
    }

    /**
     * Returns the first loaded bean, or null when nothing was loaded.
     */
    public AdNativeBean getAdNativeBean() {
        return adNativeBeanList.isEmpty() ? null : adNativeBeanList.get(0);
    }
}
