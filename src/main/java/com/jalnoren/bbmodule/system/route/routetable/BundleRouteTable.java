/*
 * Answers script-side route requests about downloadable asset bundles by forwarding them to the
 * GameAssetsManager singleton. startMatchInterface picks a handler from the request's interface
 * name. Each handler first checks that the manager supports bundles at all, then reads its
 * parameters through the base class's getters, calls the manager and reports exactly one value
 * through setResult. The two info handlers turn the manager's DynamicDownloadInfo into a JSON
 * string through parseDownloadInfo.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.ralbetec.jalnoren.gameassets.base.GameAssetsManager;
import com.ralbetec.jalnoren.gameassets.base.model.DynamicDownloadInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分包下载
 *
 */
public class BundleRouteTable extends BBRouteTable{

    /**
     * The route class name is handed unchanged to the base table.
     */
    public BundleRouteTable(String routeClass) {
        super(routeClass);
    }

    @Override
    protected void startMatchInterface(BBRouteRequest request) {
        // The base class's handling runs before dispatch, so any state it sets up is in place when
        // a handler reads parameters or sets a result.
        super.startMatchInterface(request);
        // An interface name that matches no case runs no handler, so this class sets no result for
        // it.
        switch (request.interfaceName) {
            case "checkList":
                checkList();
                break;
            case "isSupport":
                isSupport();
                break;
            case "startDownload":
                startDownload();
                break;
            case "pauseDownload":
                pauseDownload();
                break;
            case "cancelDownload":
                cancelDownload();
                break;
            case "isInstall":
                isInstall();
                break;
            case "getPath":
                getPath();
                break;
            case "getDownloadInfo":
                getDownloadInfo();
                break;
            case "getFullDownloadInfo":
                getFullDownloadInfo();
                break;
        }
    }

    /**
     * Without global support the answer is "unfind". A missing or empty keyList is a parameter
     * error. Otherwise the check is started and success is reported once execute returns; the
     * outcome of the check itself is not part of the result.
     */
    private void checkList() {
        if (!GameAssetsManager.get().isSupport()) {
            setResult(BBRouteConstant.getRequestUnfind());
            return;
        }
        List keyList = getArrayParame("keyList");
        if (keyList == null || keyList.size() == 0) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        GameAssetsManager.get().checkKeyList(keyList).execute();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void isSupport() {
        if (!GameAssetsManager.get().isSupport()) {
            setResult(BBRouteConstant.getRequestUnfind());
            return;
        }
        String key = getStringParame("key");
        // Unlike the other handlers, an empty or missing key answers false rather than a parameter
        // error. The result is a plain boolean from the manager.
        setResult(TextUtils.isEmpty(key) ? false : GameAssetsManager.get().isSupport(key));
    }

    private void startDownload() {
        if (!GameAssetsManager.get().isSupport()) {
            setResult(BBRouteConstant.getRequestUnfind());
            return;
        }
        String key = getStringParame("key");
        if (TextUtils.isEmpty(key)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // The download request is built and then run with execute. Success means only that it was
        // issued, not that the bundle finished downloading.
        GameAssetsManager.get().download(key).execute();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void pauseDownload() {
        if (!GameAssetsManager.get().isSupport()) {
            setResult(BBRouteConstant.getRequestUnfind());
            return;
        }
        String key = getStringParame("key");
        if (TextUtils.isEmpty(key)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // Pause is called directly on the manager, with no execute step, unlike download and
        // checkList.
        GameAssetsManager.get().pause(key);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void cancelDownload() {
        if (!GameAssetsManager.get().isSupport()) {
            setResult(BBRouteConstant.getRequestUnfind());
            return;
        }
        String key = getStringParame("key");
        if (TextUtils.isEmpty(key)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // Cancel is called directly on the manager in the same way as pause; success is reported
        // whenever the key is non-empty.
        GameAssetsManager.get().cancel(key);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void isInstall() {
        if (!GameAssetsManager.get().isSupport()) {
            setResult(BBRouteConstant.getRequestUnfind());
            return;
        }
        String key = getStringParame("key");
        if (TextUtils.isEmpty(key)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // The result is the manager's boolean answer for whether the bundle is installed.
        setResult(GameAssetsManager.get().isInstall(key));
    }

    private void getPath() {
        if (!GameAssetsManager.get().isSupport()) {
            setResult(BBRouteConstant.getRequestUnfind());
            return;
        }
        String key = getStringParame("key");
        if (TextUtils.isEmpty(key)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // The result is the bundle's root path as the manager returns it for this key.
        setResult(GameAssetsManager.get().getRootPath(key));
    }

    private void getDownloadInfo() {
        if (!GameAssetsManager.get().isSupport()) {
            setResult(BBRouteConstant.getRequestUnfind());
            return;
        }
        String key = getStringParame("key");
        if (TextUtils.isEmpty(key)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // Passing false keeps only the progress, state and path fields.
        setResult(parseDownloadInfo(GameAssetsManager.get().getDownloadInfo(key), false));
    }

    private void getFullDownloadInfo() {
        if (!GameAssetsManager.get().isSupport()) {
            setResult(BBRouteConstant.getRequestUnfind());
            return;
        }
        String key = getStringParame("key");
        if (TextUtils.isEmpty(key)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // Passing true adds the error fields and the byte counts to the basic fields.
        setResult(parseDownloadInfo(GameAssetsManager.get().getDownloadInfo(key), true));
    }

    /**
     * Returns "{}" when there is no info for the key. Otherwise progress, state and path are
     * always present. With isFull set, errorCode, downloadSize and totalSize are added, and
     * errorMessage is added as well when it is not empty. For example, a basic call gives only
     * {"progress","state","path"}.
     */
    public String parseDownloadInfo(DynamicDownloadInfo downloadInfo, boolean isFull) {
        JSONObject jsonObject = new JSONObject();
        if (downloadInfo == null) {
            return jsonObject.toString();
        }
        try {
            jsonObject.put("progress", downloadInfo.progress);
            jsonObject.put("state", downloadInfo.state);
            jsonObject.put("path", downloadInfo.rootPath);
            if(isFull){
                jsonObject.put("errorCode", downloadInfo.errorCode);
                // An empty or null error message leaves the key out entirely rather than writing
                // an empty string.
                if(!TextUtils.isEmpty(downloadInfo.errorMsg)){
                    jsonObject.put("errorMessage", downloadInfo.errorMsg);
                }
                jsonObject.put("downloadSize", downloadInfo.downloadSize);
                jsonObject.put("totalSize", downloadInfo.totalSize);
            }
        } catch (JSONException e) {
            // If a put fails, the trace is printed and the keys already added are still returned.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

}
