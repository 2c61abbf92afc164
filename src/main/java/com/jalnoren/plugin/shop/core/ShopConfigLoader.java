/*
 * Loads the in-app shop's home and VIP configuration whenever ConfigManager reports a config
 * request and stores both in EshopConfigManager. Nothing is loaded until registerConfigListener
 * has been called. The VIP bean is stored at once. The home bean is stored only after its page
 * background image is known to exist locally under BG_DIR, either already on disk or after a
 * download attempt ends. A failed download still stores the home bean, just without a local
 * background path.
 */
package com.jalnoren.plugin.shop.core;

import com.jalnoren.app.C;
import com.jalnoren.config.ConfigManager;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.StringUtil;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.download.DownloadManager;
import com.ralbetec.jalnoren.download.DownloadManagerImpl;
import com.ralbetec.jalnoren.download.core.DownloadInfo;
import com.ralbetec.jalnoren.download.template.BaseDownloadTask;
import com.ralbetec.jalnoren.eshop.bean.EshopHomeConfigBean;
import com.ralbetec.jalnoren.eshop.bean.EshopVipConfigBean;
import com.ralbetec.jalnoren.eshop.manager.EshopConfigManager;

public class ShopConfigLoader {
    private volatile static ShopConfigLoader instance;

    /**
     * 配置背景图目录
     */

    private static final String BG_DIR = C.Path.SELF_PATH + "/eshop/bg/";

    /**
     * Must be called for loadConfigs to run at all, since it is only reached through this
     * callback.
     */
    public void registerConfigListener() {
        //配置更新监听
        ConfigManager.getInstance().addRequestCallback(this::loadConfigs);
    }

    public static ShopConfigLoader getInstance() {
        if (instance == null) {
            synchronized (ShopConfigLoader.class) {
                if (instance == null) {
                    instance = new ShopConfigLoader();
                }
            }
        }
        return instance;
    }


    private void applyHomeConfig(EshopHomeConfigBean bean) {
        EshopConfigManager.get().setHomeConfigBean(bean);
    }

    /**
     * The boolean passed by the config callback is not used; both configs are simply re-read on
     * every callback.
     */
    private void loadConfigs(boolean ignored) {
        //获取基础配置
        EshopHomeConfigBean homeConfig = ConfigManager.getInstance()
                .getConfig("matrix_InAppShop_Common", null, EshopHomeConfigBean.class);
        //获取vip配置
        EshopVipConfigBean vipConfig = ConfigManager.getInstance()
                .getConfig("matrix_InAppShop_VipLink", null, EshopVipConfigBean.class);
        //设置vip配置
        applyVipConfig(vipConfig);
        // A null home config returns early in downloadBackground, so EshopConfigManager keeps
        // whatever home bean it had before.
        downloadBackground(homeConfig);
    }

    private void applyVipConfig(EshopVipConfigBean bean) {
        EshopConfigManager.get().setVipConfigBean(bean);
    }

    /**
     * 下载背景图
     */
    private void downloadBackground(final EshopHomeConfigBean bean) {
        BBLogUtil.e("Nemo", JsonUtil.toJson(bean));
        if (bean == null) {
            return;
        }
        // The local file name is derived from the image URL, so a URL whose file name is already
        // on disk is reused without downloading.
        String bgPath = BG_DIR + StringUtil.getFileName(bean.getPageBgPic());
        if (!BBFileUtil.checkFile(bgPath)) {
            DownloadManager.download(bean.getPageBgPic(), bgPath, new DownloadManagerImpl() {
                @Override
                public void onCompleted(BaseDownloadTask t, DownloadInfo processInfo) {
                    super.onCompleted(t, processInfo);
                    bean.setLocalBgPath(bgPath);
                    applyHomeConfig(bean);
                }

                @Override
                public void onFailed(BaseDownloadTask t, DownloadInfo processInfo, int errorCode, String errorMsg) {
                    super.onFailed(t, processInfo, errorCode, errorMsg);
                    // On failure the bean is still applied so the shop has its home config, with
                    // the local background path left as it was.
                    applyHomeConfig(bean);
                }
            });
        } else {
            bean.setLocalBgPath(bgPath);
            applyHomeConfig(bean);
        }
    }
}
