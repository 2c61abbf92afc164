/*
 * Contract for a plugin that decides whether to show a rating dialog and shows it.
 */
package com.jalnoren.plugins.interfaces;

public interface IGoogleRate {

    boolean isShow();

    /**
     * 展示谷歌评分窗
     */
    void show();

    /**
     * 传入评分pv事件参数
     */
    void show(String pvName);

}
