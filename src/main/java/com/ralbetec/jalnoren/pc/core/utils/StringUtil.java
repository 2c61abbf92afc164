package com.ralbetec.jalnoren.pc.core.utils;

/**
 * 文字长度
 */
public class StringUtil {

    /** 中文（及其它非 ASCII 字符）算 2，其余算 1，如 "ab中" 为 4 */
    public static int chineseLength(String text) {
        if (text == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) > 0x7f ? 2 : 1;
        }
        return length;
    }
}
