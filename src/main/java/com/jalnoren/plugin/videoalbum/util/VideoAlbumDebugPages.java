/*
 * Registers a debug page with two buttons: one opens the video album page with fixed test
 * arguments, the other opens an ad web view.
 */
package com.jalnoren.plugin.videoalbum.util;

import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.plugins.pao.VideoAlbumPao;
import com.ralbetec.jalnoren.ds.base.DebugSystemManager;
import com.ralbetec.jalnoren.ds.base.page.PageWidgetGroup;
import com.ralbetec.jalnoren.ds.base.widget.WidgetButton;

/**
 * des:配置调试界面模块
 */
public class VideoAlbumDebugPages {

    /**
     * Each call builds a new page object and hands it to the debug system manager.
     */
    public static void registerPages() {
        // 添加调试页面
        PageWidgetGroup videoAlbumTestPage = new PageWidgetGroup("奇妙屋-动画模块", "奇妙屋-动画模块") {
            @Override
            public void init() {
                // 添加页面按钮
                addWidget(new WidgetButton("进入动画界面") {
                    @Override
                    public void onClick() {
                        // Fixed test values give a manual check of the album page, including a
                        // long repeated title.
                        VideoAlbumPao.Companion.showVideoAlbumPage("115",
                                "01002", "测试专辑测试专辑测试专辑测试专辑测试专辑", 1);
                    }
                });
                addWidget(new WidgetButton("展示直客网页") {
                    @Override
                    public void onClick() {
                        // Opens the ad web view with a fixed test address and empty strings for
                        // the three middle arguments.
                        BBAdSystemPao.openAdWebView("1", "https://www.baidu.com", "", "", "", false, true);
                    }
                });
            }
        };
        // 页面加入到调试系统里面
        DebugSystemManager.getInstance().addPage(videoAlbumTestPage);

    }
}
