/*
 * Constants; SELF_PATH is computed from App.get() when Path first loads, so App must already
 * exist.
 */
package com.jalnoren.app;

/**
 * 应用常量
 */
public class C {

    public static class Path {
        /** 应用自己的文件目录 */
        public static final String SELF_PATH = App.get().getFilesDir().getPath();
    }
}
