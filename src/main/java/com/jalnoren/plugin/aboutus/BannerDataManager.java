/*
 * Keeps one shared about-us banner bean and makes sure its image is stored locally. After
 * registerRequestCallback, each config request callback re-reads the bean from the
 * "matrix_GP_PC_activity" entry and builds a path under the banner directory from the image's file
 * name. It downloads the image when that file is absent, and records the path on the bean once the
 * file is known to exist.
 */
package com.jalnoren.plugin.aboutus;

import com.jalnoren.app.C;
import com.jalnoren.config.ConfigManager;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.StringUtil;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.download.DownloadManager;
import com.ralbetec.jalnoren.download.template.IconDownloadListener;
import com.ralbetec.jalnoren.pc.fragment.aboutus.bean.ParentBannerBean;

/**
 * 描述：关于我们组件 banner 数据管理
 */
public class BannerDataManager {
    private static final String TAG = "BannerDataManager";

    /**
     * banner目录，下载的图片统一放在这里
     */
    private static final String bannerDir = C.Path.SELF_PATH + "/pc/banner/";


    private ParentBannerBean bannerData;

    /**
     * Null until the first config callback runs; it may then hold a bean that failed isValid,
     * since the field is set before the check.
     */
    public ParentBannerBean getBannerData() {
        return bannerData;
    }

    /**
     * 注册banner数据请求回调，获取banner
     */
    public void registerRequestCallback() {
        ConfigManager.getInstance().addRequestCallback(success -> loadData2(success));
    }

    private volatile static BannerDataManager instance;

    public static BannerDataManager getInstance() {
        if (instance == null) {
            synchronized (BannerDataManager.class) {
                if (instance == null) {
                    instance = new BannerDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * 请求配置表回调，处理 banner
     *
     * @param success 请求结果
     */
    private void loadData2(boolean success) {
        // The success flag is not read; the bean is re-read from config on every callback.
        bannerData = ConfigManager.getInstance().getConfig("matrix_GP_PC_activity", new ParentBannerBean(), ParentBannerBean.class);
        if (!bannerData.isValid()) {
            return;
        }
        //获取文件名
        String fileName = StringUtil.getFileName(bannerData.getImage());
        // A new image name yields a new path and a download; an unchanged name reuses the stored
        // file.
        String localPath = bannerDir + fileName;
        LogUtil.w(TAG, "loadData() called" + fileName);
        LogUtil.w(TAG, "loadData() called" + localPath);
        //判断该图片是否存在
        if (!BBFileUtil.checkFile(localPath)) {
            //如果图片不存在，删除该路径下所有文件
            FileUtils.deleteAllInDir(bannerDir);
            // The directory is emptied first so images from earlier banners do not remain beside
            // the new one.
            LogUtil.w(TAG, "loadData() called  文件不存在");
            //去下载图片并保存到本地路径
            DownloadManager.downloadImage(bannerData.getImage(), localPath, new IconDownloadListener() {
                @Override
                public void onCompleted(boolean isSuccess) {
                    LogUtil.w(TAG, "loadData() called  文件下载成功");
                    // The path is recorded only when the download succeeds.
                    if (isSuccess) {
                        saveLocalImagePath(localPath);
                    }
                }
            });
        } else {
            //图片已存在，在本地记录一下
            saveLocalImagePath(localPath);
        }
    }

    /**
     * save banner local image path
     *
     * @param localPath local path
     */
    private void saveLocalImagePath(String localPath) {
        // Exceptions are printed and swallowed, so neither the config callback nor the download
        // callback sees them.
        try {
            bannerData.setLocalImagePath(localPath);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
