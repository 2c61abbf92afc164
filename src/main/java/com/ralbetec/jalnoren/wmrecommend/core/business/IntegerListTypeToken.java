/*
 * Subclasses Gson's TypeToken so the generic type List<Integer> survives erasure when Gson parses.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 说明：GSON解析List<Integer>用的类型
 */
public class IntegerListTypeToken extends TypeToken<List<Integer>> {

    public IntegerListTypeToken(RecommendsDataLoader recommendsDataLoader) {
    }
}
