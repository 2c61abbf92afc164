/*
 * Gson type token that captures List<RecommendsMarketData> for parsing JSON; the constructor
 * ignores its config argument.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsMarketData;

import java.util.List;

public class MarketListType extends TypeToken<List<RecommendsMarketData>> {
    public MarketListType(MarketJumpConfig config) {
    }
}
