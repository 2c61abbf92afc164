/*
 * Exposes file, asset and download operations as route actions under the "file" category. Each
 * handler reads string parameters that default to empty and answers with a format error when a
 * required one is empty; otherwise it forwards to PlatformSystem, DownloadManager, FileListUtils
 * or FileUtils. Handlers that produce a value return it in a success response, or as a JSON result
 * for the progress queries; the rest return success without reporting whether the operation
 * worked. unzip and copyFile switch to a callback-driven DownloadManager path when a callbackName
 * is given, and then return before the work is done.
 */
package com.jalnoren.route.routetable;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.managers.DownloadManager;
import com.jalnoren.utils.FileListUtils;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteFunction;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;

/**
 * 文件路由
 * com.jalnoren.route.routetable.FileRoutes
 */
public class FileRoutes {

    /**
     * Needs both filePath and desPath; the optional integer "type" (0 by default) is only used on
     * the callback path.
     */
    public static BBRouteResponse unzip(BBRouteRequest request) {
        String filePath = request.getStringParam("filePath", "");
        String desPath = request.getStringParam("desPath", "");
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(desPath)) {
            return BBRoute.getRequestFormatError();
        }
        int type = request.getIntParam("type", 0);
        String callbackName = request.getStringParam("callbackName", "");
        // callbackName不为空时交由 DownloadManager 处理并回调
        if (!TextUtils.isEmpty(callbackName)) {
            DownloadManager.getInstance().unzipWithCallback(filePath, desPath, callbackName, type);
            // Success here only means the job was handed over; the unzip result is not part of
            // this response.
            return BBRoute.getRequestSuccess();
        }
        // Without a callback the unzip runs inside this call, and its result becomes the response
        // payload.
        return BBRoute.getRequestSuccess(PlatformSystem.unzip(filePath, desPath));
    }

    public static BBRouteResponse copyAssets(BBRouteRequest request) {
        String filePath = request.getStringParam("filePath", "");
        String dir = request.getStringParam("dir", "");
        String fileName = request.getStringParam("fileName", "");
        // All three of filePath, dir and fileName must be non-empty before the copy is attempted;
        // the copy result is not reported.
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(dir) || TextUtils.isEmpty(fileName)) {
            return BBRoute.getRequestFormatError();
        }
        PlatformSystem.copyAssets(filePath, dir, fileName);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse isExistInSDCard(BBRouteRequest request) {
        String filePath = request.getStringParam("filePath", "");
        if (TextUtils.isEmpty(filePath)) {
            return BBRoute.getRequestFormatError();
        }
        return BBRoute.getRequestSuccess(PlatformSystem.isExistInSDCard(filePath));
    }

    public static BBRouteResponse checkFileInFilesDir(BBRouteRequest request) {
        String filePath = request.getStringParam("filePath", "");
        if (TextUtils.isEmpty(filePath)) {
            return BBRoute.getRequestFormatError();
        }
        return BBRoute.getRequestSuccess(PlatformSystem.checkFileInFilesDir(filePath));
    }

    public static BBRouteResponse existsAssets(BBRouteRequest request) {
        String filePath = request.getStringParam("filePath", "");
        if (TextUtils.isEmpty(filePath)) {
            return BBRoute.getRequestFormatError();
        }
        return BBRoute.getRequestSuccess(PlatformSystem.existsAssets(filePath));
    }

    public static BBRouteResponse listAssetsFiles(BBRouteRequest request) {
        // Unlike the other handlers there is no empty check: a missing dirPath is passed to
        // FileListUtils.getFileList as an empty string, and whatever it returns is the payload.
        String dirPath = request.getStringParam("dirPath", "");
        return BBRoute.getRequestSuccess(FileListUtils.getFileList(dirPath));
    }

    public static BBRouteResponse removeFile(BBRouteRequest request) {
        String filePath = request.getStringParam("filePath", "");
        if (TextUtils.isEmpty(filePath)) {
            return BBRoute.getRequestFormatError();
        }
        // The removal result is returned to the caller here, whereas removeApkFile calls the same
        // method and drops it.
        return BBRoute.getRequestSuccess(PlatformSystem.removeFile(filePath));
    }

    public static BBRouteResponse removeDirectory(BBRouteRequest request) {
        String dirPath = request.getStringParam("dirPath", "");
        if (TextUtils.isEmpty(dirPath)) {
            return BBRoute.getRequestFormatError();
        }
        // The removal happens within this call; removeDirectoryAsync uses the thread-based variant
        // instead.
        PlatformSystem.removeDirectory(dirPath);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse deleteDir4SDCard(BBRouteRequest request) {
        String dirPath = request.getStringParam("dirPath", "");
        if (TextUtils.isEmpty(dirPath)) {
            return BBRoute.getRequestFormatError();
        }
        PlatformSystem.deleteDir4SDCard(dirPath);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse removeDirectoryAsync(BBRouteRequest request) {
        String dirPath = request.getStringParam("dirPath", "");
        if (TextUtils.isEmpty(dirPath)) {
            return BBRoute.getRequestFormatError();
        }
        // Success is returned as soon as removeDirectoryThread is called, so this response cannot
        // tell the caller when or whether the directory was removed.
        PlatformSystem.removeDirectoryThread(dirPath);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse download(BBRouteRequest request) {
        String url = request.getStringParam("url", "");
        String savePath = request.getStringParam("savePath", "");
        String suffixName = request.getStringParam("suffixName", "");
        // url, savePath and suffixName are all required; the download is started and success is
        // returned without a completion result.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(savePath) || TextUtils.isEmpty(suffixName)) {
            return BBRoute.getRequestFormatError();
        }
        PlatformSystem.download(url, savePath, suffixName);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse getDownloadProcess(BBRouteRequest request) {
        String spKey = request.getStringParam("spKey", "");
        if (TextUtils.isEmpty(spKey)) {
            return BBRoute.getRequestFormatError();
        }
        // Progress comes back through getJsonResult rather than as a success payload, looked up by
        // the spKey that downloadFile was given.
        return BBRoute.getJsonResult(PlatformSystem.getDownloadProcess(spKey));
    }

    public static BBRouteResponse removeApkFile(BBRouteRequest request) {
        String filePath = request.getStringParam("filePath", "");
        if (TextUtils.isEmpty(filePath)) {
            return BBRoute.getRequestFormatError();
        }
        PlatformSystem.removeFile(filePath);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse cancel(BBRouteRequest request) {
        String filePath = request.getStringParam("filePath", "");
        if (TextUtils.isEmpty(filePath)) {
            return BBRoute.getRequestFormatError();
        }
        PlatformSystem.cancel(filePath);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse getApkDlProgress(BBRouteRequest request) {
        String url = request.getStringParam("url", "");
        String appKey = request.getStringParam("appKey", "");
        String filePath = request.getStringParam("filePath", "");
        // url and appKey are required; filePath is optional.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(appKey)) {
            return BBRoute.getRequestFormatError();
        }
        // An empty filePath selects the two-argument getApkDlProgress and a given one selects the
        // three-argument form, so {url, appKey} and {url, appKey, filePath} reach different
        // overloads.
        if (TextUtils.isEmpty(filePath)) {
            return BBRoute.getJsonResult(PlatformSystem.getApkDlProgress(url, appKey));
        }
        return BBRoute.getJsonResult(PlatformSystem.getApkDlProgress(url, appKey, filePath));
    }

    public static BBRouteResponse dlApk(BBRouteRequest request) {
        String url = request.getStringParam("url", "");
        String appKey = request.getStringParam("appKey", "");
        String adType = request.getStringParam("adType", "");
        // rightNow defaults to false when absent and is passed straight through to dlApk.
        boolean rightNow = request.getBooleanParam("rightNow", false);
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(adType)) {
            return BBRoute.getRequestFormatError();
        }
        PlatformSystem.dlApk(url, appKey, adType, rightNow);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse downloadFile(BBRouteRequest request) {
        String url = request.getStringParam("url", "");
        String filePath = request.getStringParam("filePath", "");
        String spKey = request.getStringParam("spKey", "");
        String appKey = request.getStringParam("appKey", "");
        boolean isInstallation = request.getBooleanParam("isInstallation", false);
        // url, filePath and spKey are required, and that spKey is what getDownloadProcess later
        // queries; appKey is optional and is passed as empty when absent.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(filePath) || TextUtils.isEmpty(spKey)) {
            return BBRoute.getRequestFormatError();
        }
        PlatformSystem.downloadFile(url, filePath, spKey, appKey, isInstallation);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse cancelDownloadFile(BBRouteRequest request) {
        String filePath = request.getStringParam("filePath", "");
        String spKey = request.getStringParam("spKey", "");
        // Cancelling needs both filePath and spKey, while pauseDownloadFile only takes filePath.
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(spKey)) {
            return BBRoute.getRequestFormatError();
        }
        PlatformSystem.cancelDownloadFile(filePath, spKey);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse pauseDownloadFile(BBRouteRequest request) {
        String filePath = request.getStringParam("filePath", "");
        if (TextUtils.isEmpty(filePath)) {
            return BBRoute.getRequestFormatError();
        }
        PlatformSystem.pauseDownloadFile(filePath);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse copyFile(BBRouteRequest request) {
        String filePath = request.getStringParam("filePath", "");
        String desPath = request.getStringParam("desPath", "");
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(desPath)) {
            return BBRoute.getRequestFormatError();
        }
        String callbackName = request.getStringParam("callbackName", "");
        // callbackName不为空时交由 DownloadManager 处理并回调
        if (!TextUtils.isEmpty(callbackName)) {
            // With a callback name the copy goes to DownloadManager.downloadWithCallback, and
            // success is returned before it finishes.
            DownloadManager.getInstance().downloadWithCallback(filePath, desPath, callbackName);
            return BBRoute.getRequestSuccess();
        }
        // Without a callback the copy runs within this call, and success is returned without
        // checking the copy result.
        FileUtils.copy(filePath, desPath);
        return BBRoute.getRequestSuccess();
    }

    private static void registerAction(final String action, final BBRouteFunction mapFunction) {
        BBRoute.addAction("file", action, mapFunction);
    }

    /**
     * Several action names differ from the handler names, for example "unZip" reaches unzip,
     * "assetsPathFiles" reaches listAssetsFiles and "removeFileForThread" reaches
     * removeDirectoryAsync, so callers must use the registered strings.
     */
    public static void registerActions() {
        registerAction("unZip", FileRoutes::unzip);
        registerAction("copyAssets", FileRoutes::copyAssets);
        registerAction("isExistInSDCard", FileRoutes::isExistInSDCard);
        registerAction("checkFileInFilesDir", FileRoutes::checkFileInFilesDir);
        registerAction("existsAssets", FileRoutes::existsAssets);
        registerAction("assetsPathFiles", FileRoutes::listAssetsFiles);
        registerAction("removeDirectory", FileRoutes::removeDirectory);
        registerAction("removeFile", FileRoutes::removeFile);
        registerAction("deleteDir4SDCard", FileRoutes::deleteDir4SDCard);
        registerAction("removeFileForThread", FileRoutes::removeDirectoryAsync);
        registerAction("download", FileRoutes::download);
        registerAction("removeApkFile", FileRoutes::removeApkFile);
        registerAction("getApkDlProgress", FileRoutes::getApkDlProgress);
        registerAction("cancel", FileRoutes::cancel);
        registerAction("dlApk", FileRoutes::dlApk);
        registerAction("downloadFile", FileRoutes::downloadFile);
        registerAction("getDownloadProcess", FileRoutes::getDownloadProcess);
        registerAction("pauseDownloadFile", FileRoutes::pauseDownloadFile);
        registerAction("cancelDownloadFile", FileRoutes::cancelDownloadFile);
        registerAction("copyFile", FileRoutes::copyFile);
    }
}
