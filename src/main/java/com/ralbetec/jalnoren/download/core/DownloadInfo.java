/*
 * Holds the mutable record of one download: identity, URLs, target paths, byte counts, timing,
 * error details and state, plus values derived from those fields on read. setProgress stores the
 * byte counts and feeds the per-record SpeedCalculator; progress percentages and elapsed time are
 * computed from the stored numbers when asked. getState is not a plain getter: it turns a
 * Completed record whose file has vanished into Failed. Extra data is kept as a JSON string and
 * parsed on demand into a caller-given class.
 */
package com.ralbetec.jalnoren.download.core;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.proxy.JsonUtil;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 下载信息
 */
public class DownloadInfo {

    /**
     * Source-only retention, so this only groups the int constants. Their values are not in
     * workflow order (Pending is 3, Downloading is 1), so compare against the names rather than by
     * numeric ordering.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DownloadState {
        int UnDownloaded = 0;// 未下载
        int Pending = 3;// 等待下载
        int Downloading = 1;// 下载中
        int Paused = 2;// 暂停下载
        int Failed = 4;// 下载失败
        int Completed = 5;// 下载完成
        int Installed = 6; //安装完成 非app为未开始
        int Started = 7; //开始安装 非app为运行中
    }

    public int id;
    public String key;
    public String type;
    public String title;
    public String url;
    public String downloadUrl;
    public String filePath;
    public String icon;
    public String iconPath;
    public int priority;
    public long downloadSize;
    public long totalSize;
    public long completedTime;
    public int downloadTimes;
    public long startTime;
    public int errorCode;
    public String errorMsg;
    public String extraInfoStr;
    /**
     * New records start UnDownloaded (0) until a state is set.
     */
    public int state = DownloadState.UnDownloaded;
    public boolean showNotification;
    /**
     * Each record owns its calculator, and every setProgress call pushes the new done length into
     * it.
     */
    public SpeedCalculator speedCalculator = new SpeedCalculator();


    /**
     * Delegates to CacheManager, so the result is the cache folder plus the MD5 of downloadUrl, or
     * null when downloadUrl is empty.
     */
    public String getCachePath() {
        return CacheManager.getInstance().getCachePath(this);
    }

    public long getCompletedTime() {
        return completedTime;
    }

    /**
     * Whole seconds, or -1 when either timestamp is unset or completion is not after start. The
     * milliseconds are rounded to the nearest second, so 2,600 ms gives 3.
     */
    public long getConsumeTime() {
        if (getStartTime() == 0 || getCompletedTime() == 0) {
            return -1;
        }
        long ms = getCompletedTime() - getStartTime();
        if (ms > 0) {
            return (int) (ms / 1000.0 + 0.5);
        } else {
            return -1;
        }
    }

    /**
     * 获取下载百分比，50代表50%
     */
    public int getDownloadProgress() {
        // Completed is checked first, so 100 is reported even if sizes were never set. A zero
        // totalSize returns 0 instead of dividing by zero. Example: 300 of 1,200 bytes gives
        // 30,000 / 1,200 = 25.
        if (state == DownloadState.Completed) {
            return 100;
        }
        if (totalSize == 0) {
            return 0;
        }
        return (int) ((downloadSize * 100) / totalSize);
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public int getDownloadTimes() {
        return downloadTimes;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * Returns null both when nothing is stored and when parsing throws, so callers cannot tell the
     * two cases apart.
     */
    public <T> T getExtraInfo(Class<T> clazz) {
        try {
            if (TextUtils.isEmpty(extraInfoStr)) {
                return null;
            }
            T t = JsonUtil.fromJson(extraInfoStr, clazz);
            return t;
        } catch (Exception e) {
            return null;
        }
    }

    public String getExtraInfoStr() {
        return extraInfoStr;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconPath() {
        return iconPath;
    }

    public int getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * 获取已下载进度
     * 0开始下载，100完成
     */
    public int getProgress() {
        if (state == DownloadState.Completed) {
            return 100;
        }
        if (totalSize == 0) {
            return 0;
        }
        // Capped at 98 until state is Completed, so only completion reports 100. Example: 600 of
        // 1,200 bytes gives 58,800 / 1,200 = 49; a downloadSize above totalSize still reads 98.
        return Math.min((int) ((downloadSize * 98) / totalSize), 98);
    }

    public SpeedCalculator getSpeedCalculator() {
        return speedCalculator;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getState() {
            //避免其它地方修改了文件  校验文件是否存在
        if(state == DownloadState.Completed && !TextUtils.isEmpty(getFilePath()) && !new File(getFilePath()).exists()){
            state = DownloadState.Failed;
            setErrorCode(-999);
            setErrorMsg("下载文件不存在！！！");
        }
        return state;
    }

    public String getTitle() {
        return title;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public void setCompletedTime(long completedTime) {
        this.completedTime = completedTime;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public void setDownloadTimes(int downloadTimes) {
        this.downloadTimes = downloadTimes;
    }


    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setExtraInfoStr(String extraInfoStr) {
        this.extraInfoStr = extraInfoStr;
    }

    public void setFailed(int errorCode, String msg) {
        // Changes state and error fields only; byte counts and timestamps are left as they were.
        setState(DownloadState.Failed);
        this.errorCode = errorCode;
        this.errorMsg = msg;

    }


    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }


    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Argument order is done length, then total. The done length is forwarded to speedCalculator
     * on every call.
     */
    public void setProgress(long doneLength, long totalLength) {
        this.totalSize = totalLength;
        this.downloadSize = doneLength;
        this.speedCalculator.progress(downloadSize);
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
