/*
 * Maps route requests onto PlatformSystem's file-system and download helpers: unzipping, copying
 * assets, existence checks, listing and deleting files and directories, and several download
 * flows. Handlers read named parameters. Those that check input answer with the format-error
 * result when a required value is null or empty, and they return before any PlatformSystem call.
 * Some handlers pass PlatformSystem's return value straight back as the result, while others make
 * the call and then report plain success. startMatchInterface is the entry point and dispatches by
 * interface name.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;

/**
 * Describe:文件
 */

public class FileRouteTable extends BBRouteTable {

    public FileRouteTable(String routeIp) {
        super(routeIp);
    }

    private void unZip() {
        String path = getStringParame("filePath");
        String desPath = getStringParame("desPath");
        // Both filePath and desPath are required, and the reply is whatever PlatformSystem.unzip
        // returns.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(desPath)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        setResult(PlatformSystem.unzip(path, desPath));
    }

    //copyAssets
    private void copyAssets() {
        String path = getStringParame("filePath");
        String dir = getStringParame("dir");
        String fileName = getStringParame("fileName");
        // All three of filePath, dir and fileName must be non-empty. A missing fileName alone is
        // enough to give a format error, and nothing is copied.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(dir) || TextUtils.isEmpty(fileName)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        PlatformSystem.copyAssets(path, dir, fileName);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    //isExistInSDCard
    private void isExistInSDCard() {
        String path = getStringParame("filePath");
        if (TextUtils.isEmpty(path)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        // The check's return value is the reply, so callers receive the answer itself rather than
        // a success code.
        setResult(PlatformSystem.isExistInSDCard(path));
    }

    //checkFileInFilesDir
    private void checkFileInFilesDir() {
        String path = getStringParame("filePath");
        if (TextUtils.isEmpty(path)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        // Same pattern as isExistInSDCard: checkFileInFilesDir's own return value is what the
        // caller receives.
        setResult(PlatformSystem.checkFileInFilesDir(path));
    }

    //existsAssets
    private void existsAssets() {
        String path = getStringParame("filePath");
        if (TextUtils.isEmpty(path)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        setResult(PlatformSystem.existsAssets(path));
    }

    //assetsPathFiles
    private void assetsPathFiles() {
        // This handler reads dirPath with no empty check. It sends the helper's output through
        // setResultJsonString, the only handler here that uses that setter.
        String path = getStringParame("dirPath");
        setResultJsonString(PlatformSystem.filepathes(path));
    }

    //removeDirectory
    private void removeDirectory() {
        String path = getStringParame("dirPath");
        if (TextUtils.isEmpty(path)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        // The outcome of removeDirectory is not inspected, and success is reported once the call
        // returns.
        PlatformSystem.removeDirectory(path);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    //removeFile
    private void removeFile() {
        String path = getStringParame("filePath");
        if (TextUtils.isEmpty(path)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        // This returns the helper's own result. removeApkFile calls the same
        // PlatformSystem.removeFile but always reports success instead.
        setResult(PlatformSystem.removeFile(path));
    }

    //deleteDir4SDCard
    private void deleteDir4SDCard() {
        String path = getStringParame("dirPath");
        if (TextUtils.isEmpty(path)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        PlatformSystem.deleteDir4SDCard(path);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    //removeFileForThread
    private void removeFileForThread() {
        String path = getStringParame("dirPath");
        if (TextUtils.isEmpty(path)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        // This deletes through removeDirectoryThread using the dirPath parameter, not filePath.
        // Success is set as soon as the call returns.
        PlatformSystem.removeDirectoryThread(path);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void download() {
        String url = getStringParame("url");
        String savePath = getStringParame("savePath");
        // The suffixName parameter is passed as the third argument, fileName, and all three values
        // must be present.
        String fileName = getStringParame("suffixName");
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(savePath) || TextUtils.isEmpty(fileName)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        PlatformSystem.download(url, savePath, fileName);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void removeApkFile() {
        String path = getStringParame("filePath");
        if (TextUtils.isEmpty(path)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        PlatformSystem.removeFile(path);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void dlApk() {
        String url = getStringParame("url");
        // The appKey parameter becomes the flag and the adType parameter goes in the filePath
        // position. Only these strings and url are checked, and the rightNow flag is passed as
        // read.
        String flag = getStringParame("appKey");
        String filePath = getStringParame("adType");
        boolean isInstall = getBooleanParame("rightNow");
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(flag) || TextUtils.isEmpty(filePath)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        PlatformSystem.dlApk(url, flag, filePath, isInstall);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void getApkDlProgress() {
        String url = getStringParame("url");
        String flag = getStringParame("appKey");
        String filePath = getStringParame("filePath");
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(flag)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        // The overload is chosen by filePath. With url "u", appKey "k" and no filePath, the
        // two-argument call runs; adding filePath "p" switches to the three-argument call. url and
        // appKey are required in both cases.
        if (TextUtils.isEmpty(filePath)) {
            setResult(PlatformSystem.getApkDlProgress(url, flag));
        } else {
            setResult(PlatformSystem.getApkDlProgress(url, flag, filePath));
        }
    }

    private void downloadFile() {
        String url = getStringParame("url");
        String filePath = getStringParame("filePath");
        String sharedPreferenceName = getStringParame("spKey");
        String flag = getStringParame("appKey");
        boolean isInstall = getBooleanParame("isInstallation");
        // appKey is read but not required. Only url, filePath and spKey are checked, so the flag
        // may reach downloadFile null or empty.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(filePath) || TextUtils.isEmpty(sharedPreferenceName)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        PlatformSystem.downloadFile(url, filePath, sharedPreferenceName, flag, isInstall);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void pauseDownloadFile() {
        String path = getStringParame("filePath");
        if (TextUtils.isEmpty(path)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        // This pauses by filePath and reports success without looking at PlatformSystem's outcome.
        PlatformSystem.pauseDownloadFile(path);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void getDownloadProcess() {
        // The progress lookup is keyed by the spKey parameter, the same name downloadFile reads,
        // and its return value is the reply.
        String path = getStringParame("spKey");
        if (TextUtils.isEmpty(path)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        setResult(PlatformSystem.getDownloadProcess(path));
    }

    private void cancelDownloadFile() {
        String filePath = getStringParame("filePath");
        String path = getStringParame("spKey");
        // Cancelling needs both the file path and the spKey value to be present.
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(path)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        PlatformSystem.cancelDownloadFile(filePath, path);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void cancel() {
        String path = getStringParame("filePath");
        if (TextUtils.isEmpty(path)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        // cancel takes only the file path, and success follows the call without any check.
        PlatformSystem.cancel(path);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    @Override
    public void startMatchInterface(BBRouteRequest bbRouteRequest) {
        super.startMatchInterface(bbRouteRequest);
        // The base implementation runs first, then dispatch happens. An interface name with no
        // case sets no result here.
        switch (bbRouteRequest.interfaceName) {
            case "unZip":
                unZip();
                break;
            case "copyAssets":
                copyAssets();
                break;
            case "checkFileInFilesDir":
                checkFileInFilesDir();
                break;
            case "isExistInSDCard":
                isExistInSDCard();
                break;
            case "existsAssets":
                existsAssets();
                break;
            case "assetsPathFiles":
                assetsPathFiles();
                break;
            case "removeDirectory":
                removeDirectory();
                break;
            case "removeFile":
                removeFile();
                break;
            case "removeFileForThread":
                removeFileForThread();
                break;
            case "removeApkFile":
                removeApkFile();
                break;
            case "deleteDir4SDCard":
                deleteDir4SDCard();
                break;
            case "download":
                download();
                break;
            case "dlApk":
                dlApk();
                break;
            case "getApkDlProgress":
                getApkDlProgress();
                break;
            case "downloadFile":
                downloadFile();
                break;
            case "pauseDownloadFile":
                pauseDownloadFile();
                break;
            case "getDownloadProcess":
                getDownloadProcess();
                break;
            case "cancelDownloadFile":
                cancelDownloadFile();
                break;
            case "cancel":
                cancel();
                break;
        }
    }
}
