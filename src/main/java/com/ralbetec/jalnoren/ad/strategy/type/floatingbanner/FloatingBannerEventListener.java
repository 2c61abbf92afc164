/*
 * Floating banner event listener type whose callbacks all come from BaseAdEventListener.
 */
package com.ralbetec.jalnoren.ad.strategy.type.floatingbanner;

import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

public interface FloatingBannerEventListener extends BaseAdEventListener {

}
