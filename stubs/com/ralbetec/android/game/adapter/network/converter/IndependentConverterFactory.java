// Stands for the mini-game engine SDK (com.ralbetec.android.game), a host program this machine lacks: see BBGame.
package com.ralbetec.android.game.adapter.network.converter;

import retrofit2.Converter;

/**
 * 游戏进程的接口数据转换：只转换引擎自己的数据类型（本程序没有），其余交给后面的转换器
 */
public class IndependentConverterFactory extends Converter.Factory {

    public static IndependentConverterFactory create() {
        return new IndependentConverterFactory();
    }
}
