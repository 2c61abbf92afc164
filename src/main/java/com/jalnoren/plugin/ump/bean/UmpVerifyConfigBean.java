package com.jalnoren.plugin.ump.bean;

/**
 * 年龄验证配置（matrix_Overseas_Ump_Verify）
 */
public class UmpVerifyConfigBean {
    /** 通过验证的最小年龄 */
    public int age;
    /** 1 标准验证框（选择出生年份），其余为输入年龄 */
    public int type;
    /** 是否显示关闭按钮 */
    public boolean showClose;
    public boolean showNormalClose;
    /** 展示上限，0 不限，-1 不展示 */
    public int showLimit;
}
