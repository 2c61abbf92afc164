/*
 * Banner event listener type whose callbacks all come from BaseAdEventListener.
 */
package com.ralbetec.jalnoren.ad.strategy.type.banner;

import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

public interface BannerEventListener extends BaseAdEventListener {
}
