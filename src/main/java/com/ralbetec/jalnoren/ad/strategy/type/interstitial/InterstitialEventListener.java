/*
 * Adds no callbacks to BaseAdEventListener; interstitial events use the base set only.
 */
package com.ralbetec.jalnoren.ad.strategy.type.interstitial;

import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

public interface InterstitialEventListener extends BaseAdEventListener {
}
