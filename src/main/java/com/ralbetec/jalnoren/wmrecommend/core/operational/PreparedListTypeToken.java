package com.ralbetec.jalnoren.wmrecommend.core.operational;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;

import java.util.List;

/** The type of a stored prepared list. */
public class PreparedListTypeToken extends TypeToken<List<RecommendsBean>> {
    public PreparedListTypeToken(PreparedDataCache cache) {
    }
}
