/*
 * Keeps a registry of per-type helpers keyed by file-type string and routes download work through
 * it. Each added IFileTypeHelper is wrapped in a FileTypeHelper, and the default helper is
 * registered at construction so lookups can fall back to it. createDownloadInfo validates a config
 * with its type's helper and builds a numbered DownloadInfo; pending queues, removal, cache
 * clearing and low-space handling are passed to the helpers. As an IDownloadListener the manager
 * fans every callback out to all registered helpers' listeners, not only the one matching the
 * record's type.
 */
package com.ralbetec.jalnoren.download.core;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.sp.CommonSpUtil;
import com.ralbetec.jalnoren.download.constants.Constants;
import com.ralbetec.jalnoren.download.helper.DefaultDownloadHelper;
import com.ralbetec.jalnoren.download.helper.FileTypeHelper;
import com.ralbetec.jalnoren.download.helper.IFileTypeHelper;
import com.ralbetec.jalnoren.download.template.BaseDownloadTask;
import com.ralbetec.jalnoren.download.template.IDownloadListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 文件类型管理类
 */
public class FileTypeManager implements IDownloadListener {

    public static FileTypeManager INSTANCE = new FileTypeManager();

    /**
     * Plain HashMap keyed by getFileType(); its iteration order is unspecified, so the order in
     * which helpers receive broadcasts is not fixed.
     */
    public final Map<String, FileTypeHelper> mFileTypeHelperMap = new HashMap<>();

    public FileTypeManager() {
        // 默认
        addFileType(DefaultDownloadHelper.getInstance());
    }


    public static FileTypeManager getInstance() {
        return INSTANCE;
    }


    public void init() {

    }

    /**
     * 添加文件类型
     */
    public void addFileType(IFileTypeHelper helper) {
        if (helper == null) return;
        // First registration wins: a later helper reporting an already-registered type is ignored
        // rather than replacing it.
        if (mFileTypeHelperMap.containsKey(helper.getFileType())) return;
        FileTypeHelper fileTypeHelper = new FileTypeHelper(helper);
        mFileTypeHelperMap.put(helper.getFileType(), fileTypeHelper);
    }


    /**
     * 判断该文件类型是否已被添加
     */
    public boolean isFileTypeAvailable(String fileType) {
        if (TextUtils.isEmpty(fileType)) return false;
        return mFileTypeHelperMap.containsKey(fileType);
    }


    /**
     * 是否是该类型的等待下载
     */
    public boolean isPending(String fileType) {
        if (TextUtils.isEmpty(fileType)) return false;
        // Asks every helper, not only the one registered under fileType, so any helper that
        // reports the type as pending yields true.
        for (FileTypeHelper helper : mFileTypeHelperMap.values()) {
            if (helper != null) {
                if (helper.isPending(fileType)) return true;
            }
        }
        return false;
    }

    /**
     * 添加到等待下载
     */
    public boolean addPending(DownloadInfo downloadInfo) {
        if (downloadInfo == null) return false;
        // An unregistered or null type falls back to the default helper's queue. The result is
        // whatever that helper's addPending returns.
        FileTypeHelper fileTypeHelper = mFileTypeHelperMap.get(downloadInfo.getType());
        if (fileTypeHelper == null) {
            fileTypeHelper = mFileTypeHelperMap.get(DefaultDownloadHelper.getInstance().getFileType());
        }
        if (fileTypeHelper != null) {
            return fileTypeHelper.addPending(downloadInfo);
        }
        return false;
    }


    /**
     * 创建一个可用的downloadInfo
     */
    public DownloadInfo createDownloadInfo(DownloadConfig config) {
        if (config == null) return null;

        FileTypeHelper fileTypeHelper = mFileTypeHelperMap.get(config.getType());
        // Unlike addPending there is no default fallback: an unregistered type, or one its helper
        // rejects, ends creation with null, with a log only in debug builds.
        if (fileTypeHelper == null || !fileTypeHelper.getHelper().isAvailable(config)) {
            if (BBHelper.isDebug()) {
                LogUtil.addTags("Json").printBorder().log(DownloadHelper.TAG, "下载失败", "不支持该下载类型:" + config.getType());
            }
            return null;
        }
        // The create hook runs before the key and URLs are read, so the helper can prepare
        // anything the getters below depend on.
        fileTypeHelper.getHelper().onDownloadInfoCreate(config);
        String key = fileTypeHelper.getHelper().getKey(config);
        if (TextUtils.isEmpty(key)) {

            if (BBHelper.isDebug()) {
                LogUtil.addTags("Json").printBorder().log(DownloadHelper.TAG, "下载失败", "Key 为空", config);
            }
            return null;
        }
        String url = fileTypeHelper.getHelper().getUrl(config);
        // The download URL is derived from the plain url, so the plain url must be fetched first.
        String downloadUrl = fileTypeHelper.getHelper().getDownloadUrl(url, config);
        String filePath = fileTypeHelper.getHelper().getFilePath(config);
        String icon = fileTypeHelper.getHelper().getIconUrl(config);
        String iconPath = fileTypeHelper.getHelper().getIconPath(config);


        if (TextUtils.isEmpty(url)) {
            if (BBHelper.isDebug()) {
                LogUtil.addTags("Json").printBorder().log(DownloadHelper.TAG, "下载失败", "下载地址 为空", config);
            }
            return null;
        }
        if (TextUtils.isEmpty(filePath)) {
            if (BBHelper.isDebug()) {
                LogUtil.addTags("Json").printBorder().log(DownloadHelper.TAG, "下载失败", "保存路径 为空", config);
            }
            return null;
        }

        if (TextUtils.isEmpty(downloadUrl) || (!downloadUrl.startsWith("http://") && !downloadUrl.startsWith("https://"))) {
            if (BBHelper.isDebug()) {
                LogUtil.addTags("Json").printBorder().log(DownloadHelper.TAG, "下载失败", "下载地址不合法", config);
            }
            return null;
        }

        DownloadInfo downloadInfo = new DownloadInfo();
        // IDs come from a stored counter: read it (0 if unset), add one, write it back. The first
        // record gets 1, and later ones keep counting up.
        int id = CommonSpUtil.get().getInt(Constants.DOWNLOAD_INDEX_KEY, 0) + 1;
        CommonSpUtil.get().putInt(Constants.DOWNLOAD_INDEX_KEY, id);
        downloadInfo.setId(id);
        downloadInfo.setKey(key);
        downloadInfo.setType(config.getType());
        downloadInfo.setUrl(url);
        downloadInfo.setDownloadUrl(downloadUrl);
        downloadInfo.setFilePath(filePath);
        downloadInfo.setIcon(icon);
        downloadInfo.setIconPath(iconPath);
        downloadInfo.setExtraInfoStr(config.getExtraInfoStr());
        // A config priority of 0 is treated as unset and replaced by the helper's default. Any
        // non-zero value, including a negative one, is kept.
        downloadInfo.setPriority(config.getPriority() == 0 ? fileTypeHelper.getHelper().getPriority() : config.getPriority());

        return downloadInfo;
    }


    public void removeDownloadInfo(final String key) {
        // The record's type is not known here, so every helper is asked to remove the key.
        listFileType(new ListFileTypeCallback() {
            @Override
            public void onCallback(FileTypeHelper helper) {
                if (helper != null) {
                    helper.remove(key);
                }
            }
        });
    }


    public int getMaxParallelRunningCount() {
        // Sums each helper's parallel limit, and a negative total is reported as 0. Example:
        // limits 3 and 2 give 5.
        if (mFileTypeHelperMap == null || mFileTypeHelperMap.size() == 0) return 0;
        int parallel = 0;
        for (FileTypeHelper helper : mFileTypeHelperMap.values()) {
            parallel += helper.getHelper().getMaxParallelRunningCount();
        }
        return parallel >= 0 ? parallel : 0;

    }


    /**
     * 是否存在等待下载
     */
    public boolean hasPendingInfo() {
        for (FileTypeHelper helper : mFileTypeHelperMap.values()) {
            if (helper.hasPendingInfo()) {
                return true;
            }
        }
        return false;
    }


    /**
     * 获取下载代理响应类
     */
    public IDownloadListener getDownloadListener() {
        // Returns this manager, so anything reporting through it reaches every helper's listener.
        return this;
    }


    public interface ListFileTypeCallback {
        void onCallback(FileTypeHelper helper);
    }


    /**
     * Runs the callback synchronously for each registered helper, in map iteration order.
     */
    public final void listFileType(ListFileTypeCallback callback) {
        for (FileTypeHelper helper : mFileTypeHelperMap.values()) {
            callback.onCallback(helper);
        }
    }


    @Override
    public void onPending(final BaseDownloadTask downloadTask, final DownloadInfo downloadInfo) {
        listFileType(new ListFileTypeCallback() {
            @Override
            public void onCallback(FileTypeHelper helper) {
                if (helper != null && helper.getDownloadListener() != null) {
                    helper.getDownloadListener().onPending(downloadTask, downloadInfo);
                }
            }
        });
    }

    @Override
    public void onStart(final BaseDownloadTask downloadTask, final DownloadInfo downloadInfo) {
        listFileType(new ListFileTypeCallback() {
            @Override
            public void onCallback(FileTypeHelper helper) {
                if (helper != null && helper.getDownloadListener() != null) {
                    helper.getDownloadListener().onStart(downloadTask, downloadInfo);
                }
            }
        });
    }

    @Override
    public void onProgress(final BaseDownloadTask downloadTask, final DownloadInfo downloadInfo) {
        listFileType(new ListFileTypeCallback() {
            @Override
            public void onCallback(FileTypeHelper helper) {
                if (helper != null && helper.getDownloadListener() != null) {
                    helper.getDownloadListener().onProgress(downloadTask, downloadInfo);
                }
            }
        });
    }

    @Override
    public void onCompleted(final BaseDownloadTask downloadTask, final DownloadInfo downloadInfo) {
        listFileType(new ListFileTypeCallback() {
            @Override
            public void onCallback(FileTypeHelper helper) {
                if (helper != null && helper.getDownloadListener() != null) {
                    helper.getDownloadListener().onCompleted(downloadTask, downloadInfo);
                }
            }
        });
    }

    @Override
    public void onPaused(final BaseDownloadTask downloadTask, final DownloadInfo downloadInfo) {
        listFileType(new ListFileTypeCallback() {
            @Override
            public void onCallback(FileTypeHelper helper) {
                if (helper != null && helper.getDownloadListener() != null) {
                    helper.getDownloadListener().onPaused(downloadTask, downloadInfo);
                }
            }
        });
    }

    @Override
    public void onFailed(final BaseDownloadTask downloadTask, final DownloadInfo downloadInfo, final int errorCode, final String msg) {
        listFileType(new ListFileTypeCallback() {
            @Override
            public void onCallback(FileTypeHelper helper) {
                if (helper != null && helper.getDownloadListener() != null) {
                    helper.getDownloadListener().onFailed(downloadTask, downloadInfo, errorCode, msg);
                }
            }
        });
    }

    /**
     * 清理缓存
     */
    public void clearCache() {
        // Invoked from CacheManager.clearCache on its background thread, after the folder trims.
        listFileType(new ListFileTypeCallback() {
            @Override
            public void onCallback(FileTypeHelper helper) {
                if (helper != null) {
                    helper.getHelper().clearCache();
                }
            }
        });
    }


    /**
     * 空间不足
     */
    public void onLowSpace() {
        // Invoked from CacheManager's low-space cleanup after the cache folder trim, on that
        // background thread and before its flag is reset.
        listFileType(new ListFileTypeCallback() {
            @Override
            public void onCallback(FileTypeHelper helper) {
                if (helper != null) {
                    helper.getHelper().onLowSpace();
                }
            }
        });
    }
}
