/*
 * Forwards the box page and little-train blacklist calls to the module named MODULE_NAME, fetched
 * anew on each call so no instance is cached.
 */
package com.jalnoren.plugins.pao;

/**
 * 小盒子插件：模块不存在时不做事
 */
public class BoxPao extends BasePao {

    private static final String MODULE_NAME = "Box";

    public interface IBox {
        void updateBlackListWithLittleTrain(String content);

        void openLocalBox();

        boolean isOpenLocalBox();
    }

    /**
     * 打开小盒子首页
     */
    public static void openLocalBox() {
        IBox plugin = getPlugin(MODULE_NAME);
        if (plugin != null) {
            plugin.openLocalBox();
        }
    }

    /**
     * 是否可以打开小盒子首页；模块不存在时不可以
     */
    public static boolean isOpenLocalBox() {
        IBox plugin = getPlugin(MODULE_NAME);
        // Short-circuit: the answer is false, and the module is not asked, when it is not found.
        return plugin != null && plugin.isOpenLocalBox();
    }

    /**
     * 更新小火车黑名单数据
     */
    public static void updateBlackListWithLittleTrain(String content) {
        IBox plugin = getPlugin(MODULE_NAME);
        if (plugin != null) {
            // The content string is passed through unchanged; with no module the update is
            // dropped.
            plugin.updateBlackListWithLittleTrain(content);
        }
    }
}
