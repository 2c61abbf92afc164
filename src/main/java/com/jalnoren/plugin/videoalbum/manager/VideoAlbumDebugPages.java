/*
 * Registers one debug page whose four buttons open test screens: the video album page with fixed
 * test arguments, an ad web page, and the system settings and Wi-Fi settings screens.
 * registerPages builds an anonymous PageWidgetGroup and hands it to the DebugSystemManager
 * singleton. Each button's action runs only when its onClick fires.
 */
package com.jalnoren.plugin.videoalbum.manager;

import android.content.Intent;
import android.provider.Settings;

import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.plugins.pao.VideoAlbumPao;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.ds.base.DebugSystemManager;
import com.ralbetec.jalnoren.ds.base.page.PageWidgetGroup;
import com.ralbetec.jalnoren.ds.base.widget.WidgetButton;

public class VideoAlbumDebugPages {

    public static void registerPages() {
        // The same text is passed as both constructor arguments. The buttons are added in the
        // overridden init rather than at construction, so they exist only once init runs.
        PageWidgetGroup page = new PageWidgetGroup("奇妙屋-动画模块", "奇妙屋-动画模块") {
            @Override
            public void init() {
                addWidget(new WidgetButton("进入动画界面") {
                    @Override
                    public void onClick() {
                        VideoAlbumPao.Companion.showVideoAlbumPage("115", "01002", "测试专辑测试专辑测试专辑测试专辑测试专辑", 1);
                    }
                });

                addWidget(new WidgetButton("展示直客网页") {
                    @Override
                    public void onClick() {
                        BBAdSystemPao.openAdWebView("1", "https://www.baidu.com", "", "", "", false, true);
                    }
                });

                addWidget(new WidgetButton("打开设置") {
                    @Override
                    public void onClick() {
                        // The Intent is started from whatever activity BBHelper reports as current
                        // at click time, so such an activity must be available when the button is
                        // pressed.
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        BBHelper.getCurActivity().startActivity(intent);
                    }
                });

                addWidget(new WidgetButton("打开WIFI") {
                    @Override
                    public void onClick() {
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        BBHelper.getCurActivity().startActivity(intent);
                    }
                });
            }
        };
        DebugSystemManager.getInstance().addPage(page);
    }

}
