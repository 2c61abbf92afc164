/*
 * Gives Java callers a Companion singleton with two methods that pass Lua or U3d error text to a
 * plugin looked up under the literal name "Sentry". The plugin is looked up again on every call,
 * and when none is found the error text is dropped.
 */
package com.jalnoren.plugins.pao;

/**
 * 崩溃上报插件（Sentry）：本程序没有该模块，调用不做任何事
 */
public class SentryPao extends BasePao {

    /**
     * A single shared instance, so callers write SentryPao.Companion.caughtLuaError(...).
     */
    public static final Companion Companion = new Companion();

    public interface ISentry {
        void caughtLuaError(String error);

        void caughtU3dError(String error);
    }

    public static class Companion {
        public void caughtLuaError(String error) {
            ISentry plugin = getPlugin("Sentry");
            if (plugin != null) {
                plugin.caughtLuaError(error);
            }
        }

        public void caughtU3dError(String error) {
            ISentry plugin = getPlugin("Sentry");
            if (plugin != null) {
                plugin.caughtU3dError(error);
            }
        }
    }
}
