/*
 * Gson type token that captures List<RecommendsMarketSilentData> so JSON can be parsed into that
 * element type; the constructor ignores its config argument.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsMarketSilentData;

import java.util.List;

public class SilentMarketListType extends TypeToken<List<RecommendsMarketSilentData>> {
    public SilentMarketListType(MarketJumpConfig config) {
    }
}
