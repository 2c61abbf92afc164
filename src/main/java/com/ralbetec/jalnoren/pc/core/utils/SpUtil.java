package com.ralbetec.jalnoren.pc.core.utils;

/**
 * 家长中心的设置存储：与应用的 SpUtil（及 SpUtil2）是同一份，护眼等设置各处读写一致
 */
public class SpUtil extends com.jalnoren.utils.SpUtil {
}
