package com.jalnoren.utils;

/**
 * SpUtil 的另一个名字：同一个存储（各模块读写同一份设置）
 */
public class SpUtil2 extends SpUtil {
}
