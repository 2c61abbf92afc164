/*
 * Callback that fills a header map; BaseHeader calls it before appendOrEditParam.
 */
package com.ralbetec.jalnoren.network;

import java.util.Map;

/**
 * 请求头注入：在加密前往请求头信息里放入应用自己的字段
 */
public interface IHeaderInject {

    void headerInject(Map<String, String> headerMap);
}
