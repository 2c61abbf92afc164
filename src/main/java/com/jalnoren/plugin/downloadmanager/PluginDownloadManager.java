/*
 * Every public start method funnels into the private start with a type tag. start keeps each
 * running OkHttpDownloadTask in a concurrent map keyed by the hash of its address. It also wraps
 * the caller's listener so the task leaves the map when it completes, pauses or fails. Pause and
 * cancel first resolve a DownloadInfo by address or file path through DownloadInfoManager, then
 * find the running task under that info's key.
 */
package com.jalnoren.plugin.downloadmanager;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.base.constants.ModuleNameConstants;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.plugin.downloadmanager.constants.DownloadTypeTags;
import com.jalnoren.plugins.pao.DownloadManagerPao;
import com.ralbetec.jalnoren.baseservice.template.BaseAppModule;
import com.ralbetec.jalnoren.download.core.DownloadInfo;
import com.ralbetec.jalnoren.download.data.DownloadInfoManager;
import com.ralbetec.jalnoren.download.okhttp.OkHttpDownloadTask;
import com.ralbetec.jalnoren.download.template.BaseDownloadTask;
import com.ralbetec.jalnoren.download.template.IDownloadListener;
import com.ralbetec.jalnoren.wmrecommend.core.util.DownloadUtil2;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The download module (ModuleNameConstants.download): the game's download commands (DownloadManager table) run on
 * the engine's HTTP tasks; each download's info (state, sizes, progress, error) is kept in DownloadInfoManager
 * under a key made from its address, a ZIP is unpacked when asked, and pause and cancel stop a running task.
 */
public class PluginDownloadManager extends BaseAppModule<DownloadManagerPao.IDownloadManager> implements DownloadManagerPao.IDownloadManager {
    /**
     * Running tasks, keyed by the address hash, which is the same key stored in each DownloadInfo.
     * An entry lives from start until the task reports completion, pause or failure.
     */
    private final Map<String, OkHttpDownloadTask> tasks = new ConcurrentHashMap<>();

    public PluginDownloadManager(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return ModuleNameConstants.download;
    }

    @Override
    public String desc() {
        return "下载管理";
    }

    @Override
    protected DownloadManagerPao.IDownloadManager getModuleImpl() {
        return this;
    }

    @Override
    public void startDownload(String url, String title, String filePath, String iconUrl, boolean isAutoStart, boolean isRestart, IDownloadListener listener) {
        start(DownloadTypeTags.GAME_TYPE, url, title, filePath, iconUrl, isRestart, listener);
    }

    @Override
    public void startSimpleDownload(String url, String filePath, boolean isRestart, IDownloadListener listener) {
        // Title and icon are passed on as empty strings.
        start(DownloadTypeTags.GAME_TYPE, url, "", filePath, "", isRestart, listener);
    }

    @Override
    public void startDownloadApk(String url, String title, String filePath, String iconUrl, String packageName, boolean isAutoInstall,
                                 boolean isToMainChannel, boolean isRestart, String channelId, IDownloadListener listener) {
        start(DownloadTypeTags.APK_TYPE, url, title, filePath, iconUrl, isRestart, listener);
    }

    @Override
    public void startDownloadZip(String url, String title, String filePath, String iconUrl, final String upZipPath, boolean isAutoUnzip,
                                 boolean isRestart, final IDownloadListener listener) {
        // Without auto-unzip, or with no target folder, the ZIP downloads like any other file and
        // the listener sees a plain completion.
        if (!isAutoUnzip || TextUtils.isEmpty(upZipPath)) {
            start(DownloadTypeTags.ZIP_TYPE, url, title, filePath, iconUrl, isRestart, listener);
            return;
        }
        // On success start's own wrapper runs first and removes the task from tasks. This wrapper
        // then unzips, and then the caller's onCompleted runs. If the unzip fails, the completion
        // becomes onFailed with code -3 and "unzip failed".
        start(DownloadTypeTags.ZIP_TYPE, url, title, filePath, iconUrl, isRestart, new ListenerWrapper(listener) {
            @Override
            public void onCompleted(BaseDownloadTask task, DownloadInfo info) {
                if (!PlatformSystem.unzip(info.getFilePath(), upZipPath)) {
                    info.setFailed(-3, "unzip failed");
                    super.onFailed(task, info, info.getErrorCode(), info.getErrorMsg());
                    return;
                }
                super.onCompleted(task, info);
            }
        });
    }

    @Override
    public void pauseByUrl(String url) {
        // An address with no stored DownloadInfo makes the pause do nothing.
        pause(DownloadInfoManager.getInstance().getDownloadInfoByUrl(url));
    }

    @Override
    public void pauseByFilePath(String filePath) {
        pause(DownloadInfoManager.getInstance().getDownloadInfoByFilePath(filePath));
    }

    @Override
    public void cancelByUrl(String url, boolean isDeleteFile) {
        // The lookup is by address. cancelByFilePath below does the same by path.
        cancel(DownloadInfoManager.getInstance().getDownloadInfoByUrl(url), isDeleteFile);
    }

    @Override
    public void cancelByFilePath(String filePath, boolean isDeleteFile) {
        cancel(DownloadInfoManager.getInstance().getDownloadInfoByFilePath(filePath), isDeleteFile);
    }

    /** Saves into savePath under a name made from the address, with the given suffix. */
    @Override
    public void startDownloadFromServer(String url, String savePath, String suffixName, IDownloadListener listener) {
        // For example, the suffix ".zip" gives [hash].zip in savePath, and a null suffix gives the
        // bare hash. The restart flag is false, so a download already running for this address
        // keeps running.
        String name = DownloadUtil2.md5Hex(url) + (suffixName == null ? "" : suffixName);
        start(DownloadTypeTags.GAME_TYPE, url, "", new File(savePath, name).getPath(), "", false, listener);
    }

    private void start(String type, String url, String title, String filePath, String iconUrl, boolean isRestart, IDownloadListener listener) {
        // An empty address or path ends the call with no listener callback at all.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(filePath)) {
            return;
        }
        // The key depends only on the address. Two calls with the same address but different paths
        // therefore share one task slot.
        String key = DownloadUtil2.md5Hex(url);
        OkHttpDownloadTask running = tasks.get(key);
        if (running != null) {
            // Without restart, a second request for a running address returns silently, and its
            // listener gets no events.
            if (!isRestart) {
                return;
            }
            running.pause();
        }
        // Restart deletes the finished file and its .tmp partial file, so neither is left from the
        // earlier download.
        if (isRestart) {
            new File(filePath).delete();
            new File(filePath + ".tmp").delete();
        }
        DownloadInfo info = new DownloadInfo();
        info.setKey(key);
        info.setType(type);
        info.setTitle(title);
        info.setUrl(url);
        info.setDownloadUrl(url);
        info.setFilePath(filePath);
        info.setIcon(iconUrl);
        // Storing the info here lets the pause and cancel lookups by address or path find it.
        DownloadInfoManager.getInstance().put(info);
        // This wrapper removes the task from tasks before the caller hears of completion, pause or
        // failure. After that, a later start for the same address is accepted.
        OkHttpDownloadTask task = new OkHttpDownloadTask(info, new ListenerWrapper(listener) {
            @Override
            public void onCompleted(BaseDownloadTask task, DownloadInfo info) {
                tasks.remove(info.getKey());
                super.onCompleted(task, info);
            }

            @Override
            public void onPaused(BaseDownloadTask task, DownloadInfo info) {
                tasks.remove(info.getKey());
                super.onPaused(task, info);
            }

            @Override
            public void onFailed(BaseDownloadTask task, DownloadInfo info, int errorCode, String msg) {
                tasks.remove(info.getKey());
                super.onFailed(task, info, errorCode, msg);
            }
        });
        // The task is registered before it starts, so a pause that arrives while it starts can
        // find it.
        tasks.put(key, task);
        task.start();
    }

    private void pause(DownloadInfo info) {
        // A null info, or no running task under its key, makes this a no-op.
        OkHttpDownloadTask task = info == null ? null : tasks.get(info.getKey());
        if (task != null) {
            task.pause();
        }
    }

    private void cancel(DownloadInfo info, boolean isDeleteFile) {
        if (info == null) {
            return;
        }
        // Cancel runs even when nothing is running. The .tmp partial file is always deleted, the
        // finished file only when isDeleteFile is true, and the state returns to UnDownloaded.
        pause(info);
        new File(info.getFilePath() + ".tmp").delete();
        if (isDeleteFile) {
            new File(info.getFilePath()).delete();
        }
        info.setState(DownloadInfo.DownloadState.UnDownloaded);
    }

    /** Hands each event on to the caller's listener, if there is one. */
    private static class ListenerWrapper implements IDownloadListener {
        /**
         * The listener may be null. In that case each callback does nothing unless a subclass
         * overrides it.
         */
        private final IDownloadListener listener;

        ListenerWrapper(IDownloadListener listener) {
            this.listener = listener;
        }

        @Override
        public void onPending(BaseDownloadTask task, DownloadInfo info) {
            if (listener != null) listener.onPending(task, info);
        }

        @Override
        public void onStart(BaseDownloadTask task, DownloadInfo info) {
            if (listener != null) listener.onStart(task, info);
        }

        @Override
        public void onProgress(BaseDownloadTask task, DownloadInfo info) {
            if (listener != null) listener.onProgress(task, info);
        }

        @Override
        public void onCompleted(BaseDownloadTask task, DownloadInfo info) {
            if (listener != null) listener.onCompleted(task, info);
        }

        @Override
        public void onPaused(BaseDownloadTask task, DownloadInfo info) {
            if (listener != null) listener.onPaused(task, info);
        }

        @Override
        public void onFailed(BaseDownloadTask task, DownloadInfo info, int errorCode, String msg) {
            if (listener != null) listener.onFailed(task, info, errorCode, msg);
        }
    }
}
