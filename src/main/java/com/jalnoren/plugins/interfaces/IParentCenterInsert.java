/*
 * All six methods are abstract. showParentCenterInsert reports through its boolean result, and
 * pause and resume take the hosting Activity.
 */
package com.jalnoren.plugins.interfaces;

import android.app.Activity;

/**
 * 家长中心插屏广告模块（PluginParentCenterInsert）对外的实现；经 ParentCenterInsertPao 调用
 */
public interface IParentCenterInsert {

    void loadParentCenterInsert();

    boolean isParentCenterInsertLoad();

    boolean showParentCenterInsert();

    void onPauseParentCenterInsert(Activity activity);

    void onResumeParentCenterInsert(Activity activity);

    void parentCenterInsertReleaseAudio();
}
