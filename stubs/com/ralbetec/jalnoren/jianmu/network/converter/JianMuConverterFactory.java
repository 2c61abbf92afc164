// Stands for the JianMu engine bridge library (com.ralbetec.jalnoren.jianmu) of the mini-game engine, which this machine lacks.
package com.ralbetec.jalnoren.jianmu.network.converter;

import retrofit2.Converter;

/**
 * 引擎接口的数据转换：只转换引擎自己的数据类型（本程序没有），其余交给后面的转换器
 */
public class JianMuConverterFactory extends Converter.Factory {

    public static JianMuConverterFactory create() {
        return new JianMuConverterFactory();
    }
}
