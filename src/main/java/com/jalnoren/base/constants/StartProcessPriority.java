/*
 * Integer priorities for startup steps. The gaps, such as the one between 300 and 400, leave room
 * for a new step between two existing ones, and End at 1000 is the largest value here.
 */
package com.jalnoren.base.constants;

/**
 * 启动流程步骤优先级：数值小的先执行
 */
public class StartProcessPriority {
    public static final int PreloadMainActivity = 100;
    public static final int MainActivity = 300;
    public static final int Loading = 400;
    /** UMP 年龄验证与同意表单：首页加载之后 */
    public static final int UMP = 500;
    public static final int End = 1000;
}
