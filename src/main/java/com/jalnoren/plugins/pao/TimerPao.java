/*
 * Sends rest-switch, sleep-time and night-rest calls to a plugin cast to ITimer, looked up on
 * every call. When no plugin is found, the setters do nothing and isSleepTime returns false.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.ModuleNameConstants;

/**
 * 休息（防沉迷计时）插件
 */
public class TimerPao extends BasePao {

    public interface ITimer {
        void setRestSwitch(boolean enable);

        boolean isSleepTime();

        void setEnableNightRest(boolean enable);
    }

    public static void setRestSwitch(boolean enable) {
        // Uses the same key as RestPao, ModuleNameConstants.rest, so both classes depend on
        // whatever is registered under that key, each through its own interface.
        ITimer plugin = getPlugin(ModuleNameConstants.rest);
        if (plugin != null) {
            plugin.setRestSwitch(enable);
        }
    }

    public static boolean isSleepTime() {
        ITimer plugin = getPlugin(ModuleNameConstants.rest);
        return plugin != null && plugin.isSleepTime();
    }

    public static void setEnableNightRest(boolean enable) {
        ITimer plugin = getPlugin(ModuleNameConstants.rest);
        if (plugin != null) {
            plugin.setEnableNightRest(enable);
        }
    }
}
