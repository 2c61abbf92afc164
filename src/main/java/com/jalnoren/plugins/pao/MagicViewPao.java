/*
 * Drives home-page init, game entry and return-to-home on the magic-view module, which plugin()
 * looks up before each call.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.ModuleNameConstants;

/**
 * 精灵面板插件：模块不存在时什么也不做
 */
public class MagicViewPao extends BasePao {

    public interface IMagicView {
        void initHomePage();

        void intoGame();

        void goBackToHomePage();
    }

    private static IMagicView plugin() {
        Object plugin = getPlugin(ModuleNameConstants.magicView);
        // The instanceof test treats a module of another type like a missing one, so no
        // ClassCastException reaches callers; null also fails the test.
        return plugin instanceof IMagicView ? (IMagicView) plugin : null;
    }

    public static void initHomePage() {
        IMagicView plugin = plugin();
        if (plugin != null) {
            plugin.initHomePage();
        }
    }

    public static void intoGame() {
        IMagicView plugin = plugin();
        if (plugin != null) {
            plugin.intoGame();
        }
    }

    public static void goBackToHomePage() {
        IMagicView plugin = plugin();
        if (plugin != null) {
            plugin.goBackToHomePage();
        }
    }
}
