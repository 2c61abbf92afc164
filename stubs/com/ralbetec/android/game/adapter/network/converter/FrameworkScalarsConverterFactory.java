// Stands for the mini-game engine SDK (com.ralbetec.android.game), a host program this machine lacks: see BBGame.
package com.ralbetec.android.game.adapter.network.converter;

import retrofit2.Converter;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 游戏进程的纯文本转换：交给 Retrofit 的 Scalars 转换器
 */
public class FrameworkScalarsConverterFactory {

    public static Converter.Factory create() {
        return ScalarsConverterFactory.create();
    }
}
