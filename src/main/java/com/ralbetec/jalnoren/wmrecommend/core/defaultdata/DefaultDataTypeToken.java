/*
 * Captures the generic type Map<String, List<RecommendsBean>> so Gson can parse the default-data
 * asset's JSON into it.
 */
package com.ralbetec.jalnoren.wmrecommend.core.defaultdata;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;

import java.util.List;
import java.util.Map;

/**
 * 默认图资源数据的解析类型
 */
public class DefaultDataTypeToken extends TypeToken<Map<String, List<RecommendsBean>>> {

    public DefaultDataTypeToken(DefaultDataCache cache) {
    }
}
