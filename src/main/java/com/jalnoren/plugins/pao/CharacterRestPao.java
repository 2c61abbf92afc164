/*
 * Forwards character rest pages and rest-page image requests to the characters-rest module. It
 * looks the module up through plugin() on every call and does nothing when the module is not
 * found.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.ModuleNameConstants;

/**
 * 角色休息插件
 */
public class CharacterRestPao extends BasePao {

    public interface ICharacterRest {
        void showRest(int type, int time, boolean forceRest, String clientInfo, String accessToken, String appId, long nightEndCountdown);

        void requestConfigImage(String appId, String clientInfo, String token, String babyId, String finish, String vipRemainDay, String callMethod);
    }

    /**
     * Shared lookup for both forwarding methods; it returns whatever getPlugin gives, so null
     * means no module.
     */
    private static ICharacterRest plugin() {
        return getPlugin(ModuleNameConstants.charactersRest);
    }

    /**
     * 展示角色休息页面
     */
    public static void showRest(int type, int time, boolean forceRest, String clientInfo, String accessToken, String appId, long nightEndCountdown) {
        ICharacterRest plugin = plugin();
        if (plugin != null) {
            // All seven values, including the long nightEndCountdown, are passed in order without
            // checks.
            plugin.showRest(type, time, forceRest, clientInfo, accessToken, appId, nightEndCountdown);
        }
    }

    /**
     * 请求休息页配置图片，结果回调游戏的 callMethod
     */
    public static void requestConfigImage(String appId, String clientInfo, String token, String babyId, String finish, String vipRemainDay, String callMethod) {
        ICharacterRest plugin = plugin();
        if (plugin != null) {
            // With no module the request is dropped, so nothing answers through callMethod.
            plugin.requestConfigImage(appId, clientInfo, token, babyId, finish, vipRemainDay, callMethod);
        }
    }
}
