package com.jalnoren.plugin.downloadmanager;

import android.content.Context;

import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.ModuleNameConstants;
import com.jalnoren.plugins.pao.DownloadManagerPao;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.ZipUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.download.core.DownloadHelper;
import com.ralbetec.jalnoren.download.core.DownloadInfo;
import com.ralbetec.jalnoren.download.template.IDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.OkHttpClientByCloned;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载模块（DownloadManagerPao 的实现）：用 HTTP 把文件下载到指定路径，按下载信息回调开始、完成或失败
 */
public class PluginDownloadManager extends AppModule<DownloadManagerPao.IDownloadManager> implements DownloadManagerPao.IDownloadManager {

    private final OkHttpClient client = OkHttpClientByCloned.getBuilder().build();
    /** 进行中的下载，按地址 */
    private final Map<String, Call> calls = new ConcurrentHashMap<>();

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
        download(url, filePath, null, listener);
    }

    @Override
    public void startSimpleDownload(String url, String filePath, boolean isRestart, IDownloadListener listener) {
        download(url, filePath, null, listener);
    }

    @Override
    public void startDownloadApk(String url, String title, String filePath, String iconUrl, String packageName, boolean isAutoInstall, boolean isToMainChannel, boolean isRestart, String channelId, IDownloadListener listener) {
        download(url, filePath, null, listener);
    }

    @Override
    public void startDownloadZip(String url, String title, String filePath, String iconUrl, String upZipPath, boolean isAutoUnzip, boolean isRestart, IDownloadListener listener) {
        download(url, filePath, isAutoUnzip ? upZipPath : null, listener);
    }

    @Override
    public void startDownloadFromServer(String url, String savePath, String suffixName, IDownloadListener listener) {
        download(url, savePath + DownloadHelper.getMD5(url) + suffixName, null, listener);
    }

    @Override
    public void pauseByUrl(String url) {
        cancelByUrl(url, false);
    }

    @Override
    public void pauseByFilePath(String filePath) {
        cancelByFilePath(filePath, false);
    }

    @Override
    public void cancelByUrl(String url, boolean isDeleteFile) {
        Call call = calls.remove(url);
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void cancelByFilePath(String filePath, boolean isDeleteFile) {
        for (Map.Entry<String, Call> entry : calls.entrySet()) {
            if (filePath.equals(entry.getValue().request().tag())) {
                cancelByUrl(entry.getKey(), isDeleteFile);
            }
        }
        if (isDeleteFile) {
            BBFileUtil.delete(new File(filePath));
        }
    }

    /**
     * 后台下载到 filePath（先写临时文件，完成后改名）；unzipPath 不为空时完成后解压到那里
     */
    private void download(String url, String filePath, String unzipPath, IDownloadListener listener) {
        DownloadInfo info = new DownloadInfo();
        info.url = url;
        info.downloadUrl = url;
        info.filePath = filePath;
        Call call = client.newCall(new Request.Builder().url(url).tag(filePath).build());
        calls.put(url, call);
        ThreadManager.run(() -> {
            info.state = DownloadInfo.DownloadState.Downloading;
            info.startTime = System.currentTimeMillis();
            listener.onStart(null, info);
            File file = new File(filePath);
            File temp = new File(filePath + ".tmp");
            try (Response response = call.execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new java.io.IOException("HTTP " + response.code());
                }
                info.totalSize = response.body().contentLength();
                file.getParentFile().mkdirs();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                    BBFileUtil.copy(in, out);
                }
                if (!temp.renameTo(file)) {
                    throw new java.io.IOException("rename " + temp);
                }
                if (unzipPath != null) {
                    ZipUtil.unzipFile(filePath, unzipPath);
                }
                info.downloadSize = file.length();
                info.completedTime = System.currentTimeMillis();
                info.state = DownloadInfo.DownloadState.Completed;
                listener.onCompleted(null, info);
            } catch (Exception e) {
                temp.delete();
                info.state = DownloadInfo.DownloadState.Failed;
                info.errorMsg = e.getMessage();
                listener.onFailed(null, info, -1, e.getMessage());
            } finally {
                calls.remove(url);
            }
        });
    }
}
