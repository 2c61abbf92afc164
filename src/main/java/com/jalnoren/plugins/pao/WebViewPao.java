/*
 * Passes campaign pages to the plugin under ModuleNameConstants.webView, looked up on each call.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.ModuleNameConstants;
import com.jalnoren.bean.CampaignBean;

/**
 * 网页插件
 */
public class WebViewPao extends BasePao {

    public interface IWebView {
        void showCampaignWebviewActivity(CampaignBean campaignBean);
    }

    /**
     * 打开活动网页；插件不存在时不做任何事
     */
    public static void showCampaignWebviewActivity(CampaignBean campaignBean) {
        // There is no null check on campaignBean here; it is passed to the plugin unchanged.
        IWebView plugin = getPlugin(ModuleNameConstants.webView);
        if (plugin != null) {
            plugin.showCampaignWebviewActivity(campaignBean);
        }
    }
}
