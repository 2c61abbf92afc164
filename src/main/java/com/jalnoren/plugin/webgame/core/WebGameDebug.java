/*
 * Keeps a saved debug override for the web-game module and shows it on a debug-menu page. One
 * preference string holds one of three states: follow the build's debug flag, forced on, or forced
 * off. isDebugEnabled resolves that state. On the page, the switch writes the state through
 * setDebugMode, and the button opens a fixed game id through WebGamePao.
 */
package com.jalnoren.plugin.webgame.core;

import android.text.TextUtils;

import com.jalnoren.plugins.interfaces.IWebGame;
import com.jalnoren.plugins.pao.WebGamePao;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.ToastUtil;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.ds.base.DebugSystemManager;
import com.ralbetec.jalnoren.ds.base.page.PageWidgetGroup;
import com.ralbetec.jalnoren.ds.base.widget.WidgetButton;
import com.ralbetec.jalnoren.ds.base.widget.WidgetSwitch;

public class WebGameDebug {


    /**
     * 调试用的KEY
     */
    private static final String DEBUG_TEST_KEY = "DebugManager_DEBUG_TEST";
    /**
     * 跟随默认
     */
    private static final String VALUE_DEFAULT = "0";
    /**
     * 开启调试
     */
    private static final String VALUE_ON = "1";
    /**
     * 关闭调试
     */
    private static final String VALUE_OFF = "2";

    /**
     * Package-private and used by the page's switch. It always stores an explicit on or off value,
     * so once the switch has been toggled the stored value no longer follows the build flag.
     */
    static void setDebugMode(boolean on) {
        saveDebugMode(on);
    }
    /**
     * 是否开启调试模式
     *
     * @return true：开启
     */
    public static boolean isDebugEnabled() {
        // A missing key reads as VALUE_DEFAULT, so a fresh install follows BBHelper.isDebug().
        String value = SpUtil.getString(DEBUG_TEST_KEY, VALUE_DEFAULT);
        if (TextUtils.equals(value, VALUE_DEFAULT)) {
            //跟随当前配置是否为Debug
            return BBHelper.isDebug();
        } else {
            // Any stored value other than VALUE_DEFAULT and VALUE_ON, including VALUE_OFF, gives
            // false.
            return TextUtils.equals(value, VALUE_ON);
        }
    }

    public static void registerDebugPage() {
        DebugSystemManager.getInstance().addPage(new PageWidgetGroup("小游戏调试", "小程序调试功能") {
            @Override
            public void init() {
                addWidget(new WidgetButton("打开游戏") {
                    @Override
                    public void onClick() {
                        IWebGame.WebGameConfigBean webGameConfigBean = new IWebGame.WebGameConfigBean();
                        // Only gameId is set; every other config field keeps its default value.
                        webGameConfigBean.gameId = "2596";

                        WebGamePao.openGame(webGameConfigBean);
                    }
                });

                addWidget(new WidgetSwitch("小程序调试环境","开启调试") {
                    @Override
                    public boolean getValue() {
                        // The switch shows the resolved value, so in default mode it reflects the
                        // build flag rather than a stored choice.
                        return isDebugEnabled();
                    }

                    @Override
                    public void changeSwitch(boolean on) {
                        setDebugMode(on);
                        // WebGameManager.initGame reads isDebugEnabled when it configures the
                        // engine, so the new value reaches the engine only on that next
                        // configuration; the toast tells the user to restart.
                        ToastUtil.showToastShort("成功，重启后生效");
                    }
                });

            }
        });
    }


    /**
     * 保存调试开关状态
     */
    private static void saveDebugMode(boolean on) {
        if (on) {
            SpUtil.putString(DEBUG_TEST_KEY, VALUE_ON);
        } else {
            SpUtil.putString(DEBUG_TEST_KEY, VALUE_OFF);
        }
    }


}
