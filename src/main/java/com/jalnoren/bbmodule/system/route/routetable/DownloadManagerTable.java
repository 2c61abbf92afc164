/*
 * Gives route requests control over downloads: it starts plain, simple, APK and zip downloads,
 * pauses or cancels them by URL or file path, and reports a task's state. The start, pause and
 * cancel handlers pass their parameters to DownloadManagerPao and report success at once, without
 * waiting for or checking the outcome. The two lookup handlers fetch a DownloadInfo from the
 * DownloadInfoManager singleton and turn it into a JSON string with parseDownloadInfoResult. That
 * string is what the caller receives.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.plugins.pao.DownloadManagerPao;
import com.ralbetec.jalnoren.download.core.DownloadInfo;
import com.ralbetec.jalnoren.download.data.DownloadInfoManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe:下载管理
 */

public class DownloadManagerTable extends BBRouteTable {

    public DownloadManagerTable(String routeIp) {
        super(routeIp);
    }

    //开启下载
    public void startDownload() {
        String url = getStringParame("url");
        String title = getStringParame("title");
        String filePath = getStringParame("filePath");
        String iconUrl= getStringParame("iconUrl");
        // Auto-start is always false and no listener is passed. Only the restart flag comes from
        // the request.
        boolean isAutoStart = false;
        boolean isRestart= getBooleanParame("restart");
        DownloadManagerPao.startDownload(url,title,filePath,iconUrl,isAutoStart,isRestart,null);
        //公共返回结果
        setResult(BBRouteConstant.getRequestSuccess());
    }

    //开启简单下载
    public void startSimpleDownload() {
        // Only url, filePath and the restart flag are read, with no title or icon, and the
        // callback argument is null.
        String url = getStringParame("url");
        String filePath = getStringParame("filePath");
        Boolean isRestart = getBooleanParame("restart");
        DownloadManagerPao.startSimpleDownload(url, filePath, isRestart, null);
        setResult(BBRouteConstant.getRequestSuccess());

    }

    //开启下载Apk
    public void startApkDownload() {
        String title = getStringParame("title");
        String url = getStringParame("url");
        String iconUrl = getStringParame("iconUrl");
        String filePath = getStringParame("filePath");
        String packageName = getStringParame("packageName");
        boolean isAutoInstall = getBooleanParame("install");
        boolean isRestart = getBooleanParame("restart");
        // The channel ID depends on the request platform: "1", "2" and "3" map to 10001, 10002 and
        // 10003. Any other value, or a null platform, keeps 10000, so platform "4" gives "10000".
        String channelId = "10000";
        String platform = bbRouteRequest.platform;
        if (platform != null) {
            if (platform.equals("1")) {
                channelId = "10001";
            } else if (platform.equals("2")) {
                channelId = "10002";
            } else if (platform.equals("3")) {
                channelId = "10003";
            } else {
                channelId = "10000";
            }
        }
        // The main-channel flag is fixed at false, while the install and restart flags come from
        // the request's install and restart parameters.
        boolean isToMainChannel = false;
        DownloadManagerPao.startDownloadApk(url, title, filePath, iconUrl, packageName, isAutoInstall, isToMainChannel, isRestart, channelId, null);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    //开启Zip下载
    public void startZipDownload() {
        String url = getStringParame("url");
        String title = getStringParame("title");
        String iconUrl = getStringParame("iconUrl");
        String upZipPath = getStringParame("upZipPath");
        String filePath = getStringParame("filePath");
        Boolean isRestart = getBooleanParame("restart");
        // Unzipping is always enabled, and upZipPath and filePath are passed to startDownloadZip
        // as separate arguments.
        boolean isAutoUnzip = true;
        DownloadManagerPao.startDownloadZip(url,title,filePath,iconUrl,upZipPath,isAutoUnzip,isRestart,null);
          setResult(BBRouteConstant.getRequestSuccess());

    }

    //暂停下载
    public void pauseByUrl() {
        // Success is set unconditionally after the pause call, whether or not a matching task
        // exists. The filePath variant below behaves the same way.
        String url = getStringParame("url");
        DownloadManagerPao.pauseByUrl(url);
        setResult(BBRouteConstant.getRequestSuccess());

    }

    //暂停下载
    public void pauseByFilePath() {
        String filePath = getStringParame("filePath");
        DownloadManagerPao.pauseByFilePath(filePath);
        setResult(BBRouteConstant.getRequestSuccess());

    }

    //取消下载
    public void cancelByUrl() {
        // The deleteFile flag from the request goes to cancelByUrl along with the URL, and success
        // is reported unconditionally.
        String url = getStringParame("url");
        Boolean isDeleteFile = getBooleanParame("deleteFile");
        DownloadManagerPao.cancelByUrl(url, isDeleteFile);
        setResult(BBRouteConstant.getRequestSuccess());

    }

    //取消下载
    public void cancelByFilePath() {
        // This works like cancelByUrl but is keyed by the filePath parameter.
        String filePath = getStringParame("filePath");
        Boolean isDeleteFile = getBooleanParame("deleteFile");
        DownloadManagerPao.cancelByFilePath(filePath, isDeleteFile);
        setResult(BBRouteConstant.getRequestSuccess());

    }

    //获取下载信息
    public void getDownloadInfoByUrl() {
        String url = getStringParame("url");
        // If the lookup yields null, the caller receives the empty object "{}" rather than an
        // error.
        DownloadInfo downloadInfo = DownloadInfoManager.getInstance().getDownloadInfoByUrl(url);
        String result = parseDownloadInfoResult(downloadInfo);
        setResult(result);

    }

    //获取下载信息
    public void getDownloadInfoByFilePath() {
        String filepath = getStringParame("filePath");
        // This follows the same path as getDownloadInfoByUrl, keyed by the filePath parameter
        // instead.
        DownloadInfo downloadInfo = DownloadInfoManager.getInstance().getDownloadInfoByFilePath(filepath);
        String result = parseDownloadInfoResult(downloadInfo);
        setResult(result);
    }

    /**
     * 解析DownloadInfo
     */
    public String parseDownloadInfoResult(DownloadInfo downloadInfo) {
        JSONObject json = new JSONObject();
        // A null task produces "{}" rather than null, so the caller always gets a parseable JSON
        // string.
        if (downloadInfo == null) {
            return json.toString();
        }
        // The text fields id, filePath, url and errorMessage are written only when non-empty. The
        // byte counts, progress, state and error code are always written, so the key set varies
        // between tasks. For example, a task with key "k" and an empty path and message yields id,
        // url if set, and the five numeric fields.
        try {
            //下载任务ID
            if (!TextUtils.isEmpty(downloadInfo.getKey())) {
                json.put("id", downloadInfo.getKey());
            }
            //下载文件路径
            if (!TextUtils.isEmpty(downloadInfo.getFilePath())) {
                json.put("filePath", downloadInfo.getFilePath());
            }
            //下载地址
            if (!TextUtils.isEmpty(downloadInfo.getUrl())) {
                json.put("url", downloadInfo.getUrl());
            }
            //已下载字节
            json.put("soFarBytes", downloadInfo.getDownloadSize());
            //文件总字节大小
            json.put("totalBytes", downloadInfo.getTotalSize());
            //下载进度
            json.put("progress", downloadInfo.getProgress());
            //下载状态
            json.put("downloadState", downloadInfo.getState());
            //下载错误码
            json.put("errorCode", downloadInfo.getErrorCode());
            //下载错误信息
            if (!TextUtils.isEmpty(downloadInfo.getErrorMsg())) {
                json.put("errorMessage", downloadInfo.getErrorMsg());
            }
        } catch (JSONException e) {
            // On a JSONException the stack trace is printed, and the fields put so far are still
            // returned.
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    protected void startMatchInterface(BBRouteRequest bbRouteRequest) {
        super.startMatchInterface(bbRouteRequest);
        // There is no default case, so an unmatched interface name sets no result in this table.
        switch (bbRouteRequest.interfaceName) {
            case "startDownload":
                //开启下载
                startDownload();
                break;
            case "startSimpleDownload":
                //开启简单下载
                startSimpleDownload();
                break;
            case "startApkDownload":
                //开启下载Apk
                startApkDownload();
                break;
            case "startZipDownload":
                //开启Zip下载
                startZipDownload();
                break;
            case "pauseByUrl":
                //通过Url暂停下载
                pauseByUrl();
                break;
            case "pauseByFilePath":
                //通过FilePath暂停下载
                pauseByFilePath();
                break;
            case "cancelByUrl":
                //通过Url取消下载
                cancelByUrl();
                break;
            case "cancelByFilePath":
                //通过FilePath取消下载
                cancelByFilePath();
                break;
            case "getDownloadInfoByUrl":
                //通过Url获取下载任务详细信息
                getDownloadInfoByUrl();
                break;
            case "getDownloadInfoByFilePath":
                //通过FilePath获取下载任务详细信息
                getDownloadInfoByFilePath();
                break;
        }
    }
}
