/*
 * Marker type for native ad events, adding nothing to BaseAdEventListener.
 */
package com.ralbetec.jalnoren.ad.strategy.type.native_;

import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

public interface NativeEventListener extends BaseAdEventListener {

}
