// Stands for the mini-game engine SDK (com.ralbetec.android.game, with its JianMu bridge), a host program this
// machine lacks. A plain engine: it keeps the games it was given (one folder each under files/bbgame, with a
// game.json), opens a game as a plain web page (GameActivity: a WebView from the app's web view factory on the
// server stand-in's page webgame/game.html), answers the page's bridge "JianMu" through the host services the app
// hands in (ServiceCallback), and reports the game's start, stop and back button to the app's listeners.
package com.ralbetec.android.game;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.ralbetec.android.game.bean.PackageBean;
import com.ralbetec.android.game.bean.SimpleGameBean;
import com.ralbetec.android.game.bean.UiOptions;
import com.ralbetec.android.game.interfaces.IBackBtnClickListener;
import com.ralbetec.android.game.interfaces.IBasePackageInfoListener;
import com.ralbetec.android.game.interfaces.IGameLifeCycleListener;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.jianmu.MethodCallHandler;
import com.ralbetec.jalnoren.webview.nativewebview.NativeDWebViewFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BBGame {

    /** 未设置服务器地址时游戏页的主机 */
    private static final String GAME_HOST = "https://minigame.kidsapp.example/";

    private static final BBGame instance = new BBGame();

    private final Gson gson = new Gson();
    private final Set<String> running = Collections.synchronizedSet(new HashSet<>());

    boolean debug;
    String defaultOrientation = "landscape";
    NativeDWebViewFactory webViewFactory;
    ServiceCallback serviceCallback;
    IBackBtnClickListener backBtnListener;
    IGameLifeCycleListener lifeCycleListener;
    private IBasePackageInfoListener packageInfoListener;

    public static BBGame getInstance() {
        return instance;
    }

    /** 调试模式：游戏页的 WebView 可被调试 */
    public BBGame isDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public BBGame setWebViewFactory(NativeDWebViewFactory factory) {
        this.webViewFactory = factory;
        return this;
    }

    public BBGame setServiceCallbackListener(ServiceCallback callback) {
        this.serviceCallback = callback;
        return this;
    }

    /** landscape 或 portrait：游戏没有给方向时用 */
    public BBGame setDefaultOrientation(String orientation) {
        this.defaultOrientation = orientation;
        return this;
    }

    public BBGame registerBackBtnListener(IBackBtnClickListener listener) {
        this.backBtnListener = listener;
        return this;
    }

    public BBGame registerPackageInfoListener(IBasePackageInfoListener listener) {
        this.packageInfoListener = listener;
        return this;
    }

    public BBGame setGameLifeCycleListener(IGameLifeCycleListener listener) {
        this.lifeCycleListener = listener;
        return this;
    }

    // 以下设置与服务在这个替身的游戏页上不起作用：页面没有视频、音频、年龄分级、界面选项与扩展方法，宿主也不提供其余服务（传 null）
    public BBGame setVideoPolicyMaxRetryCount(int count) {
        return this;
    }

    public BBGame filterCloseAudioService(boolean filter) {
        return this;
    }

    public BBGame setUiOption(UiOptions options) {
        return this;
    }

    public BBGame setAgeGroup(String ageGroup) {
        return this;
    }

    public BBGame registExtralService(String key, MethodCallHandler handler) {
        return this;
    }

    public BBGame registFeedbackListener(Object listener) {
        return this;
    }

    public BBGame registAntiAddictionSettingListener(Object listener) {
        return this;
    }

    public BBGame setAntiAddiction(Object antiAddiction) {
        return this;
    }

    public BBGame registNotifyHandleListener(Object listener) {
        return this;
    }

    public BBGame registerCollectListener(Object listener) {
        return this;
    }

    public BBGame registerTryPlayService(Object service) {
        return this;
    }

    public BBGame registDownloadHandleListener(Object listener) {
        return this;
    }

    public BBGame setiAdService(Object adService) {
        return this;
    }

    // ---- 本地游戏

    private File gamesDir() {
        return new File(BBHelper.getAppContext().getFilesDir(), "bbgame");
    }

    private File infoFile(String gameId) {
        return new File(new File(gamesDir(), gameId), "game.json");
    }

    /** 本地保存过的游戏，按 id 排列 */
    public List<SimpleGameBean> getLocalGameList() {
        List<SimpleGameBean> list = new ArrayList<>();
        String[] ids = gamesDir().list();
        if (ids != null) {
            Arrays.sort(ids);
            for (String id : ids) {
                SimpleGameBean game = getLocalGameBean(id);
                if (game != null) {
                    list.add(game);
                }
            }
        }
        return list;
    }

    /** 本地的游戏，带目录大小；没有时为 null */
    public SimpleGameBean getLocalGameBean(String gameId) {
        File info = infoFile(gameId);
        if (!info.isFile()) {
            return null;
        }
        try {
            SimpleGameBean game = gson.fromJson(new String(Files.readAllBytes(info.toPath()), StandardCharsets.UTF_8), SimpleGameBean.class);
            game.setGameDirSize(size(info.getParentFile()));
            return game;
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isGameRunning(String gameId) {
        return running.contains(gameId);
    }

    public void deleteGameAsync(List<String> gameIds, GameDeleteTask.GameDeleteCallback callback) {
        new GameDeleteTask(new ArrayList<>(gameIds), callback).start();
    }

    /** 删除全部本地游戏 */
    public void clearAll() {
        for (SimpleGameBean game : getLocalGameList()) {
            deleteLocal(game.getGameId());
        }
    }

    boolean deleteLocal(String gameId) {
        File dir = infoFile(gameId).getParentFile();
        return dir.exists() && delete(dir);
    }

    /** 保存游戏包（保留上次打开时间）并通知宿主 */
    void updatePackage(SimpleGameBean game) {
        SimpleGameBean old = getLocalGameBean(game.getGameId());
        if (old != null) {
            game.setOpenTime(old.getOpenTime());
        }
        save(game);
        if (packageInfoListener != null) {
            packageInfoListener.upateInfo(game.getGameId(), new PackageBean(game.getGameId(), game.getVersion()));
        }
    }

    /** 打开本地已有的游戏页 */
    boolean open(String gameId) {
        if (getLocalGameBean(gameId) == null) {
            return false;
        }
        Context context = BBHelper.getAppContext();
        Intent intent = new Intent(context, GameActivity.class).putExtra(GameActivity.EXTRA_GAME_ID, gameId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /** 游戏页的地址：游戏包地址是网址时用它，否则为服务器上的游戏页 */
    String pageUrl(SimpleGameBean game) {
        String path = game.getPath();
        if (path != null && (path.startsWith("http://") || path.startsWith("https://"))) {
            return path;
        }
        String host = BBHelper.getServerUrl();
        return (host != null ? host : GAME_HOST) + "webgame/game.html?gameId=" + Uri.encode(game.getGameId());
    }

    void onGameStarted(String gameId) {
        running.add(gameId);
        SimpleGameBean game = getLocalGameBean(gameId);
        if (game != null) {
            game.setOpenTime(System.currentTimeMillis());
            save(game);
        }
        if (lifeCycleListener != null) {
            lifeCycleListener.onStart(gameId);
        }
    }

    void onGameStopped(String gameId) {
        running.remove(gameId);
        if (lifeCycleListener != null) {
            lifeCycleListener.onStop(gameId);
        }
    }

    private void save(SimpleGameBean game) {
        File info = infoFile(game.getGameId());
        info.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(info)) {
            out.write(gson.toJson(game).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long total = 0;
        for (File child : children) {
            total += size(child);
        }
        return total;
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
