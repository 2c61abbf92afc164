package com.jalnoren.plugins.pao;

/**
 * 广告系统插件（推荐广告）：模块不存在时不展示，答 false
 */
public class BBAdSystemPao extends BasePao {

    private static final String MODULE_NAME = "BBAdSystem";

    public interface IBBAdSystem {
        boolean showRecommendAd(String type);
    }

    /**
     * 展示推荐广告，返回是否展示
     */
    public static boolean showRecommendAd(String type) {
        IBBAdSystem plugin = getPlugin(MODULE_NAME);
        return plugin != null && plugin.showRecommendAd(type);
    }
}
