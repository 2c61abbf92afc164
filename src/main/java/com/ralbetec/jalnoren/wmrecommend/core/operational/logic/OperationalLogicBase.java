/*
 * Filters one place's recommendations and fetches their pictures one app at a time, until maxCount
 * apps are ready or none remain. It then saves the ready apps as the place's prepared list and
 * calls the caller's callback once. process resets both lists and starts the chain. processNext
 * takes the next pending app and downloads each missing file in turn, reporting to a
 * RecommendDownloadCallback built with this logic. onDownloadFinish decides whether that app
 * counts as prepared. setPlaceConfig must come before process, since the filter and the paths read
 * placeConfig and placeId.
 */
package com.ralbetec.jalnoren.wmrecommend.core.operational.logic;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRFileUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.BlackListBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.business.BlackListUtil;
import com.ralbetec.jalnoren.wmrecommend.core.business.InstalledAppChecker;
import com.ralbetec.jalnoren.wmrecommend.core.download.DownloadListener2;
import com.ralbetec.jalnoren.wmrecommend.core.download.FileDownloader;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IDownloadCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;
import com.ralbetec.jalnoren.wmrecommend.core.operational.PreparedDataCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Prepares the online data of one place: drops broken, installed, own and used-up (black list) apps, downloads
 * each app's pictures into the place's folder one app after the other, and keeps up to maxCount apps whose
 * pictures are all there as the place's prepared list.
 */
public class OperationalLogicBase {
    public int placeId;
    public PlaceConfig placeConfig;
    public int maxCount;
    public boolean multiImage;

    private final List<RecommendsBean> pending = new ArrayList<>();
    private final List<RecommendsBean> prepared = new ArrayList<>();
    private RecommendsBean current;
    private IProcessData callback;

    public void setPlaceConfig(PlaceConfig placeConfig) {
        this.placeConfig = placeConfig;
        this.placeId = placeConfig.getPlaceId();
        // Example: a process number of 0 or below still gives maxCount 1, so one app is prepared
        // when any is available.
        this.maxCount = Math.max(placeConfig.getProcessNumber(), 1);
        // Two or more image types switch to multi-image mode, with one local file per type; a
        // single type uses one local path.
        this.multiImage = placeConfig.getImageTypeList().size() >= 2;
    }

    public String getLogTag() {
        return "WMR_在线数据_" + placeId;
    }

    public synchronized void process(List<RecommendsBean> list, IProcessData callback) {
        // Kept so finish can call it later, possibly from a download callback; a new process call
        // replaces a callback that has not yet ended.
        this.callback = callback;
        pending.clear();
        prepared.clear();
        if (!WMRCollectionUtil.isEmpty(list)) {
            for (RecommendsBean bean : list) {
                // Drops null entries, entries isErrorData rejects for this place's image types,
                // and entries for which isCurApp is true.
                if (bean == null || bean.isErrorData(false, placeConfig.getImageTypeList()) || bean.isCurApp()) {
                    continue;
                }
                // Push apps stay in even when installed; other apps already installed are skipped.
                if (!bean.isPushApp() && InstalledAppChecker.getInstance().isInstalled(bean.getPackageNameKey())) {
                    continue;
                }
                pending.add(bean);
            }
        }
        List<BlackListBean> blackList = PreparedDataCache.getInstance().getBlackList(placeId);
        if (!WMRCollectionUtil.isEmpty(blackList)) {
            // The black list is the cached object, so clearing it empties the cache; setBlackList
            // then writes the empty list to file. Otherwise removeDepletedItems is applied to the
            // black list and the pending apps.
            if (BlackListUtil.allIdentifiersIn(pending, BlackListUtil.extractIdentifiers(blackList))) {
                blackList.clear();
                PreparedDataCache.getInstance().setBlackList(placeId, blackList);
            } else {
                BlackListUtil.removeDepletedItems(blackList, pending);
            }
        }
        WMRLog.i(getLogTag(), "待处理:" + pending.size());
        processNext();
    }

    /** Takes the next app and downloads its missing pictures; ends the place when enough apps are ready. */
    public synchronized void processNext() {
        // Example: maxCount 3 with only 2 candidates, both ready, finishes with 2 once pending is
        // empty.
        if (prepared.size() >= maxCount || pending.isEmpty()) {
            finish();
            return;
        }
        current = pending.remove(0);
        // Pictures go to an img sub-folder of the place's folder, such as "/data/online/5/img/".
        String dir = PreparedDataCache.getInstance().getPlacePath(placeId) + "img/";
        // Keyed by URL, so two image types with the same URL lead to one download.
        Map<String, String> files = new HashMap<>();
        if (multiImage) {
            Map<Integer, String> paths = current.getResourcePathForMultiImageType(dir);
            current.setLocalImagePathMap(paths);
            for (Integer type : paths.keySet()) {
                files.put(current.getDownloadResourceUrlMap().get(type), paths.get(type));
            }
        } else {
            current.setLocalImagePath(current.getResourcePath(dir));
            files.put(current.getDownloadResourceUrl(), current.getLocalImagePath());
        }
        // A copy of the entries is passed because downloadFiles removes them as it works through
        // them.
        downloadFiles(new ArrayList<>(files.entrySet()), new RecommendDownloadCallback(this));
    }

    private void downloadFiles(final List<Map.Entry<String, String>> files, final IDownloadCallback callback) {
        final RecommendsBean bean = current;
        // Once no files remain, success is reported for the app; start is never reported if every
        // file already existed.
        if (files.isEmpty()) {
            callback.success(bean);
            return;
        }
        Map.Entry<String, String> file = files.remove(0);
        // Files already on disk are not downloaded again, so a later run only fetches what is
        // missing.
        if (WMRFileUtil.checkFile(file.getValue())) {
            downloadFiles(files, callback);
            return;
        }
        // Reported before each file that must be downloaded, so start can come several times for
        // one app.
        callback.start(bean);
        FileDownloader.INSTANCE.download(file.getKey(), file.getValue(), new DownloadListener2() {
            @Override
            public void onDownloadComplete() {
                downloadFiles(files, callback);
            }

            @Override
            public void onDownloadFail(String errorCode, String errorMsg) {
                callback.fail(bean, errorCode, errorMsg);
            }
        });
    }

    /** Keeps the current app when all its pictures are there. */
    public synchronized void onDownloadFinish() {
        // With no app in progress there is nothing to judge, for example on a second call for the
        // same app.
        if (current == null) {
            return;
        }
        // Checked on disk instead of relying on download results, so an app counts only when every
        // local file exists.
        boolean ready = multiImage ? WMRFileUtil.checkFileList(new ArrayList<>(current.getLocalImagePathMap().values()))
                : WMRFileUtil.checkFile(current.getLocalImagePath());
        if (ready) {
            prepared.add(current);
        }
        current = null;
    }

    private void finish() {
        // Saves even an empty list, which replaces the place's earlier prepared list.
        PreparedDataCache.getInstance().setPreparedList(placeId, prepared);
        WMRLog.i(getLogTag(), "准备完成:" + prepared.size());
        // Cleared before the call, so a second finish cannot end the same caller twice.
        IProcessData end = callback;
        callback = null;
        if (end != null) {
            end.end();
        }
    }
}
