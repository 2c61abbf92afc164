/*
 * Downloads and installs hot-fix patches listed in the "matrix_Hot_Fix" config, handling at most
 * one 2D and one Unity 2D patch per instance. checkAndDownloadPatches picks the first usable entry
 * of each type and hands it to processPatch. processPatch treats a non-empty folder named by the
 * patch hash, with no zip beside it, as already installed and only stores the hash under that
 * type's preference key. Otherwise it clears that folder and downloads the zip. On completion it
 * checks the zip's MD5 against the hash, unzips into the folder, deletes the zip and only then
 * stores the hash, recording analytics events along the way.
 */
package com.jalnoren.plugin.gamefix;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.config.ConfigManager;
import com.jalnoren.plugin.gamefix.api.HotFixBean;
import com.jalnoren.plugins.pao.DownloadManagerPao;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.ZipUtil;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.download.core.DownloadInfo;
import com.ralbetec.jalnoren.download.template.BaseDownloadTask;
import com.ralbetec.jalnoren.download.template.DownloadListener;

import java.io.File;
import java.util.List;

/**
 * Description：游戏热更新管理类，负责下发补丁的下载
 */
public class GamePatchManager {
    public static final String TAG = "热修复补丁";
    // sp存储2d补丁的MD5
    public static final String KEY_GAME2D_MD5 = "patch_game2d_md5_config";
    // 2d补丁类型标识
    public static final int PATCH_TYPE_2D = 2;
    // sp存储unity2d补丁的MD5
    public static final String KEY_UNITY2D_MD5 = "patch_game_unity2d_md5_config";
    // unity2d补丁类型标识
    public static final int PATCH_TYPE_UNITY2D = 3;
    // 2d补丁存储
    public static final String PATH_2D = App.get().getExternalFilesDir(null) + "/patch/2d/";
    // unity2d补丁存储
    public static final String PATH_UNITY2D = App.get().getExternalFilesDir(null) + "/patch/unity2d/";
    /**
     * Eager singleton; the done flags below live on it, so they stay set across calls.
     */
    private static GamePatchManager INSTANCE = new GamePatchManager();
    // 标记2d是否已经传递过补丁
    private boolean done2d;
    // 标记unity2d是否已经传递过补丁
    private boolean doneUnity2d;

    private GamePatchManager() {
    }

    public static GamePatchManager getInstance() {
        return INSTANCE;
    }


    /**
     * Can be called repeatedly, but once a type's flag is set, later calls skip that type even if
     * the earlier attempt was dropped or failed.
     */
    public void checkAndDownloadPatches() {
        List<HotFixBean> list = ConfigManager.getInstance().getAllConfig("matrix_Hot_Fix", HotFixBean.class);
        if (list == null || list.isEmpty()) {
            LogUtil.e(TAG, "未下发补丁");
            return;
        }
        for (HotFixBean bean : list) {
            // Entries without a download URL are logged as JSON and skipped without setting a done
            // flag, so a later entry of the same type can still be used.
            if (bean == null || TextUtils.isEmpty(bean.getDownloadUrl())) {
                LogUtil.e(TAG, "数据异常,bean = " + new Gson().toJson(bean));
                continue;
            }
            // Only the first usable entry per type is processed: for entries [2/hashA, 2/hashB,
            // 3/hashC], hashA and hashC are handled and hashB is ignored; other types are skipped.
            // The flag is set after processPatch returns, whatever it did, including its early
            // return on an empty hash.
            if (!done2d && bean.getPatchType() == PATCH_TYPE_2D) {
                bean.setDownloadInfo();
                processPatch(bean);
                done2d = true;
            } else if (!doneUnity2d && bean.getPatchType() == PATCH_TYPE_UNITY2D) {
                bean.setDownloadInfo();
                processPatch(bean);
                doneUnity2d = true;
            }
        }
    }

    /**
     * 处理补丁（执行下载和解压的判断）
     */
    private void processPatch(HotFixBean bean) {
        // The hash names both the install folder and the zip and is also the expected MD5, so
        // nothing can proceed without it.
        if (bean == null || TextUtils.isEmpty(bean.getPatchHash()) || TextUtils.isEmpty(bean.getDownloadUrl())) {
            return;
        }
        // 判断本地是否存在补丁
        if (bean.getPatchType() == PATCH_TYPE_2D) {
            String patchPath = PATH_2D + bean.getPatchHash();
            LogUtil.e(TAG, "处理游戏补丁 + patchPath:" + patchPath);
            // Storing the hash when the folder is already installed keeps the preference in step
            // with what is on disk even when no download runs.
            File file = new File(patchPath);
            // A folder with at least one entry and no leftover zip beside it counts as an installed
            // patch. An empty folder falls through to a fresh download.
            if (file.exists() && file.listFiles().length > 0 && !new File(patchPath + ".zip").exists()) {
                // 已存在
                SpUtil.putString(KEY_GAME2D_MD5, bean.getPatchHash());
                LogUtil.e(TAG, "游戏补丁存在");
                return;
            }
        } else {
            // Any type other than 2D takes this branch; checkAndDownloadPatches only passes type 3
            // here.
            String patchPath = PATH_UNITY2D + bean.getPatchHash();
            LogUtil.e(TAG, "处理游戏补丁 + patchPath:" + patchPath);
            File file = new File(patchPath);
            if (file.exists() && file.listFiles().length > 0 && !new File(patchPath + ".zip").exists()) {
                SpUtil.putString(KEY_UNITY2D_MD5, bean.getPatchHash());
                LogUtil.e(TAG, "游戏补丁存在");
                return;
            }
        }

        String patchFloderPath;
        if (bean.getPatchType() == PATCH_TYPE_2D) {
            patchFloderPath = PATH_2D;
        } else {
            patchFloderPath = PATH_UNITY2D;
        }
        // 创建文件夹，已存在则删除旧补丁目录
        File file = new File(patchFloderPath);
        // When the type's root folder exists, only this hash's subfolder is removed, clearing an
        // empty or half-written install before it is refilled; folders for other hashes are left
        // alone.
        if (!file.exists()) {
            file.mkdirs();
            LogUtil.e(TAG, "创建游戏补丁文件夹:" + patchFloderPath + bean.getPatchHash());
        } else {
            BBFileUtil.delete(new File(patchFloderPath + bean.getPatchHash()));
            LogUtil.e(TAG, "删除游戏补丁:" + patchFloderPath + bean.getPatchHash());
        }

        // 下载补丁
        String filePath = DownloadManagerPao.getFilePath(bean.getDownloadUrl(), ".zip", bean.getPatchHash(), patchFloderPath);
        DownloadManagerPao.startSimpleDownload(bean.getDownloadUrl(), filePath, false, new DownloadListener() {
            @Override
            public void onStart(BaseDownloadTask task, DownloadInfo downloadInfo) {
                LogUtil.e(TAG, "开始下载");
                // Download events share one event id and are told apart by a "lua" label for 2D
                // and "u2d" for Unity 2D, each carrying the hash.
                if (bean.getPatchType() == PATCH_TYPE_2D) {
                    // 记录补丁下载开始
                    AiolosAnalysisManager.getInstance().recordEvent("806bb3ca-1521-4924-9f36-f719818bab79", "lua-开始", bean.getPatchHash());
                } else {
                    AiolosAnalysisManager.getInstance().recordEvent("806bb3ca-1521-4924-9f36-f719818bab79", "u2d-开始", bean.getPatchHash());
                }
            }

            @Override
            public void onCompleted(BaseDownloadTask task, DownloadInfo downloadInfo) {
                LogUtil.e(TAG, "下载成功");
                if (bean.getPatchType() == PATCH_TYPE_2D) {
                    // 记录补丁下载成功
                    AiolosAnalysisManager.getInstance().recordEvent("806bb3ca-1521-4924-9f36-f719818bab79", "lua-成功", bean.getPatchHash());
                } else {
                    AiolosAnalysisManager.getInstance().recordEvent("806bb3ca-1521-4924-9f36-f719818bab79", "u2d-成功", bean.getPatchHash());
                }
                // 解压补丁 +md5校验补丁完整，记录结果
                ThreadManager.run(new Runnable() {
                    @Override
                    public void run() {
                        String zipFilePath = patchFloderPath + bean.getPatchHash() + ".zip";
                        String toPath = patchFloderPath + bean.getPatchHash();
                        try {
                            // A missing zip or an MD5 mismatch ends the work with no event and no
                            // stored hash; the hash folder was deleted before the download, so the
                            // next check finds nothing installed and downloads again.
                            File targetFile = new File(zipFilePath);
                            // 如果文件不存在，直接返回
                            if (!targetFile.exists()) {
                                return;
                            }
                            // 开始校验md5的操作
                            if (!TextUtils.equals(BBFileUtil.getFileMD5(targetFile), bean.getPatchHash())) {
                                // 不一致，直接返回
                                return;
                            }
                            // Unpacks into the hash-named folder that the installed check looks at
                            // on later runs.
                            ZipUtil.unzipFile(zipFilePath, toPath);
                            LogUtil.e(TAG, "解压成功");
                            if (bean.getPatchType() == PATCH_TYPE_2D) {
                                // 记录补丁解压成功
                                AiolosAnalysisManager.getInstance()
                                        .recordEvent("81aecb86-e7c1-4d79-9c90-ba98d9baf77d", "lua-成功", bean.getPatchHash());
                            } else {
                                AiolosAnalysisManager.getInstance()
                                        .recordEvent("81aecb86-e7c1-4d79-9c90-ba98d9baf77d", "u2d-成功", bean.getPatchHash());
                            }
                            // 删除压缩包并保存补丁md5
                            BBFileUtil.delete(new File(zipFilePath));
                            // The zip has already been deleted at this point, and its absence is
                            // what the installed check relies on: if unzip throws, the zip remains
                            // beside the folder and a later check downloads again.
                            if (bean.getPatchType() == PATCH_TYPE_2D) {
                                SpUtil.putString(KEY_GAME2D_MD5, bean.getPatchHash());
                            } else {
                                SpUtil.putString(KEY_UNITY2D_MD5, bean.getPatchHash());
                            }
                        } catch (Exception e) {
                            // Unzip failures record an event under the unzip event id; the zip is
                            // left in place and no hash is stored.
                            e.printStackTrace();
                            LogUtil.e(TAG, "解压失败");
                            if (bean.getPatchType() == PATCH_TYPE_2D) {
                                // 记录补丁解压失败
                                AiolosAnalysisManager.getInstance()
                                        .recordEvent("81aecb86-e7c1-4d79-9c90-ba98d9baf77d", "lua-失败", bean.getPatchHash());
                            } else {
                                AiolosAnalysisManager.getInstance()
                                        .recordEvent("81aecb86-e7c1-4d79-9c90-ba98d9baf77d", "u2d-失败", bean.getPatchHash());
                            }

                        }
                    }
                });

            }

            @Override
            public void onFailed(BaseDownloadTask task, DownloadInfo downloadInfo, int errorId, String errorMessage) {
                LogUtil.e(TAG, "下载失败");
                // Only the event is recorded; the type's done flag stays set, so this instance
                // does not retry it.
                if (bean.getPatchType() == PATCH_TYPE_2D) {
                    // 记录补丁下载失败
                    AiolosAnalysisManager.getInstance().recordEvent("806bb3ca-1521-4924-9f36-f719818bab79", "lua-失败", bean.getPatchHash());
                } else {
                    AiolosAnalysisManager.getInstance().recordEvent("806bb3ca-1521-4924-9f36-f719818bab79", "u2d-失败", bean.getPatchHash());
                }
            }
        });


    }
}
