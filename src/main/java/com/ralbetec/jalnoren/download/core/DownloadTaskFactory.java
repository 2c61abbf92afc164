/*
 * Forwards task creation and image downloads to a pluggable implementation held in the static
 * factoryImpl. With none installed, createDownloadTask returns null and downloadImage does
 * nothing. The implementation's init runs when a factory is constructed if one is already set, and
 * again on each setFactory call after construction, so an implementation installed either before
 * or after getInstance is initialised. It also exposes the app's manifest meta-data bundle.
 */
package com.ralbetec.jalnoren.download.core;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.download.template.BaseDownloadTask;
import com.ralbetec.jalnoren.download.template.IDownloadListener;
import com.ralbetec.jalnoren.download.template.IDownloadTaskFactory;
import com.ralbetec.jalnoren.download.template.IIconDownloadListener;

/**
 * 下载任务工厂类
 */
public class DownloadTaskFactory implements IDownloadTaskFactory {

    public static IDownloadTaskFactory factoryImpl;
    public static DownloadTaskFactory INSTANCE = null;
    public static boolean hasInit = false;

    public DownloadTaskFactory() {
        if (factoryImpl != null) {
            factoryImpl.init();
        }
        hasInit = true;
    }

    /**
     * Returns null when the package manager is missing, the lookup throws, or no application info
     * comes back. Otherwise it returns the meta-data bundle, which may itself be null.
     */
    public static Bundle getAppMetaData() {
        PackageManager pm;
        ApplicationInfo appInfo = null;
        try {
            pm = BBHelper.getAppContext().getPackageManager();
            if (pm == null) {
                return null;
            }
            appInfo = pm.getApplicationInfo(BBHelper.getPackageName(), PackageManager.GET_META_DATA);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (appInfo == null) {
            return null;
        }
        return appInfo.metaData;
    }

    /**
     * Creates the instance lazily on first call; the re-check inside the class lock stops two
     * threads from both constructing it.
     */
    public static DownloadTaskFactory getInstance() {
        if (INSTANCE == null) {
            synchronized (DownloadTaskFactory.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DownloadTaskFactory();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 适配层设置和实现对应的数据接口
     */
    public static void setFactory(IDownloadTaskFactory impl) {
        factoryImpl = impl;
        // hasInit is only set by the constructor, so before any factory exists the implementation
        // is just stored and its init waits for construction.
        if (hasInit && factoryImpl != null) {
            factoryImpl.init();
        }
    }


    /**
     * 创建下载任务
     *
     * @param type             下载类型
     * @param key              唯一id
     * @param title            标题
     * @param md5              文件md5
     * @param showNotification 是否显示通知栏
     * @param listener         下载回调
     */
    @Override
    public BaseDownloadTask createDownloadTask(int type, String key, String title, String md5, boolean showNotification, IDownloadListener listener) {
        if (factoryImpl == null) return null;
        return factoryImpl.createDownloadTask(type, key, title, md5, showNotification, listener);
    }

    /**
     * 不推荐使用，请在初始化SDK的时候下载监听
     */
    @Deprecated
    @Override
    public void setGlobalDownloadListener(IDownloadListener listener) {}

    /**
     * Intentionally empty; the implementation's init is driven by the constructor and setFactory
     * instead.
     */
    @Override
    public void init() {

    }

    /**
     * 下载图片
     */
    @Override
    public void downloadImage(String url, String md5, final IIconDownloadListener callback) {
        if (factoryImpl == null) return;
        factoryImpl.downloadImage(url, md5, callback);
    }

}
