/*
 * Holds the download module's settings as one lazily created shared object: getDefault builds it
 * on first call, and the private constructor fills it from the "video" SharedPreferences file
 * through SpUtil, falling back to built-in defaults. Setters change the in-memory value and return
 * the shared object so calls can be chained. Only the four boolean setters also write back to
 * preferences; database name and version, save paths, thread counts, retry count and listeners
 * last only for the life of the process. Getters return the current value, so a change is seen
 * only by reads that come after it.
 */
package com.ralbetec.jalnoren.android.download;

import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.jalnoren.android.download.ifs.IOnManagerListener;

import org.xutils.DbManager;

/**
 * <p>
 *     下载配置类
 * </p>
 */

public class DownloadConfig {

    /**
     * Runs once, from getDefault; the values read here overwrite the field initializers below,
     * because Java runs field initializers before the constructor body. Example: with nothing
     * stored, dbName becomes "video.db", every save path becomes an empty string and apkMaxThread
     * becomes 2.
     */
    private DownloadConfig(){
        SpUtil sp = SpUtil.getInstance(VIDEO_DB_PREFERENCE);
        dbVersion = sp.get(DB_CONFIG_DB_VERSION, 0);
        dbName = sp.get(DB_CONFIG_DB_NAME, "video.db");
        videoSavePath = sp.get(DB_CONFIG_VIDEO_PATH, "");
        audioSavePath = sp.get(DB_CONFIG_AUDIO_PATH, "");
        apkSavePath = sp.get(DB_CONFIG_APK_PATH, "");
        gameSavePath = sp.get(DB_CONFIG_GAME_PATH, "");

        // These fallback counts match the field initializers (1, 1, 2, 3, 3), so a missing key
        // gives the same numbers either way.
        videoMaxThread = sp.get(DB_CONFIG_VIDEO_MAX_THREAD, 1);
        audioMaxThread = sp.get(DB_CONFIG_AUDIO_MAX_THREAD, 1);
        apkMaxThread = sp.get(DB_CONFIG_APK_MAX_THREAD, 2);
        gameMaxThread = sp.get(DB_CONFIG_GAME_MAX_THREAD, 3);
        gameOfflineMaxThread = sp.get(DB_CONFIG_GAME_OFFLINE_MAX_THREAD, 3);
        // The encryption flags are read from the same keys that setCanVideoEncrypt and
        // setCanAudioEncrypt write, so a choice made in one run is restored here on the next.
        isCanVideoEncrypt = sp.get(VIDEO_ENCRYPT_FLAG, false);
        isCanAudioEncrypt = sp.get(AUDIO_ENCRYPT_FLAG, false);

        isAlbumMultiLanguage = sp.get(ALBUM_MULTI_LANGUAGE, true);
        isAudioGameAPKMultiLanguage = sp.get(AUDIO_GAME_APK_MULTI_LANGUAGE, true);

    }

    /**
     * Name of the preferences file shared by the constructor and the boolean setters.
     */
    public static final String VIDEO_DB_PREFERENCE = "video";
    public static final String DB_CONFIG_DB_VERSION = "DB_CONFIG_DB_VERSION";//数据库版本号
    public static final String DB_CONFIG_DB_NAME = "DB_CONFIG_DB_NAME";//数据库名称
    public static final String DB_CONFIG_VIDEO_PATH = "DB_CONFIG_VIDEO_PATH";//视频保存路径
    public static final String DB_CONFIG_APK_PATH = "DB_CONFIG_APK_PATH";//apk 保存路径
    public static final String DB_CONFIG_GAME_PATH = "DB_CONFIG_GAME_PATH";//游戏 保存路径
    public static final String DB_CONFIG_AUDIO_PATH = "DB_CONFIG_AUDIO_PATH";//声音 保存路径
    public static final String DB_CONFIG_VIDEO_MAX_THREAD = "DB_CONFIG_VIDEO_MAX_THREAD";//视频下载线程数
    public static final String DB_CONFIG_AUDIO_MAX_THREAD = "DB_CONFIG_AUDIO_MAX_THREAD";//声音下载线程数
    public static final String DB_CONFIG_APK_MAX_THREAD = "DB_CONFIG_APK_MAX_THREAD";//apk下载线程数
    public static final String DB_CONFIG_GAME_MAX_THREAD = "DB_CONFIG_GAME_MAX_THREAD";//游戏下载线程数
    public static final String DB_CONFIG_GAME_OFFLINE_MAX_THREAD = "DB_CONFIG_GAME_OFFLINE_MAX_THREAD";//单机游戏下载线程数
    public static final String VIDEO_ENCRYPT_FLAG = "VIDEO_ENCRYPT_FLAG";//是否对视频进行加密
    public static final String AUDIO_ENCRYPT_FLAG = "AUDIO_ENCRYPT_FLAG";//是否对声音进行加密

    public static final String ALBUM_MULTI_LANGUAGE = "ALBUM_MULTI_LANGUAGE";//视频资源是否多语言默认支持
    public static final String AUDIO_GAME_APK_MULTI_LANGUAGE = "ALBUM_MULTI_LANGUAGE";//声音、游戏、APK资源是否多语言默认支持


    private String dbName;
    /**
     * Returns instance rather than this; the constructor is private and getDefault creates only
     * one object, so both refer to the same object and chaining works.
     */
    public DownloadConfig setDbName(String dbName) {
        this.dbName = dbName;
        return instance;
    }
    public String getDbName() {
        return dbName;
    }

    /**
     * The initializer is replaced in the constructor by the stored value or that call's own
     * default of 0.
     */
    private int dbVersion = 0;
    public DownloadConfig setDbVersion(int dbVersion) {
        this.dbVersion = dbVersion;
        return instance;
    }
    public int getDbVersion() {
        return dbVersion;
    }

    /**
     * Never read from or written to preferences, so it is 2 again in each new process unless set.
     */
    private int maxRetryCount = 2;
    public DownloadConfig setMaxRetryCount(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
        return instance;
    }
    public int getMaxRetryCount() {
        return maxRetryCount;
    }

    /**
     * An empty string, not null, when no path is stored; no setter checks for null or an empty
     * path.
     */
    private String videoSavePath;
    public DownloadConfig setVideoSavePath(String videoSavePath) {
        this.videoSavePath = videoSavePath;
        return instance;
    }
    public String getVideoSavePath() {
        return videoSavePath;
    }

    private String apkSavePath;
    public DownloadConfig setApkSavePath(String apkSavePath) {
        this.apkSavePath = apkSavePath;
        return instance;
    }
    public String getApkSavePath() {
        return apkSavePath;
    }

    private String gameSavePath;
    public DownloadConfig setGameSavePath(String gameSavePath) {
        this.gameSavePath = gameSavePath;
        return instance;
    }
    public String getGameSavePath() {
        return gameSavePath;
    }


    private String audioSavePath;
    public DownloadConfig setAudioSavePath(String audioSavePath) {
        this.audioSavePath = audioSavePath;
        return instance;
    }
    public String getAudioSavePath() {
        return audioSavePath;
    }


    /**
     * No setter checks these counts, so zero or negative values are kept as given.
     */
    private int videoMaxThread = 1;
    private int audioMaxThread = 1;
    private int apkMaxThread = 2;
    private int gameMaxThread = 3;
    private int gameOfflineMaxThread = 3;
    /**
     * The four-argument form leaves gameOfflineMaxThread unchanged; its parameter order video,
     * apk, audio, game differs from the field order.
     */
    public DownloadConfig setMaxThreadCount(int videoCount,int apkCount,int audioCount,int gameCount){
        videoMaxThread = videoCount;
        apkMaxThread = apkCount;
        audioMaxThread = audioCount;
        gameMaxThread = gameCount;
        return instance;
    }

    /**
     * 设置视频、APK、音频、游戏及单机游戏下载线程数
     * @param gameOfflineCount 单机下载最大下载数量
     * @return 对象
     */
    public DownloadConfig setMaxThreadCount(int videoCount, int apkCount, int audioCount, int gameCount,int gameOfflineCount){
        videoMaxThread = videoCount;
        apkMaxThread = apkCount;
        audioMaxThread = audioCount;
        gameMaxThread = gameCount;
        gameOfflineMaxThread = gameOfflineCount;
        return instance;
    }

    /**
     * 游戏单机下载线程数
     * @param gameOfflineCount 单机下载最大下载数量
     * @return 对象
     */
    public DownloadConfig setGameOfflineMaxThread(int gameOfflineCount){
        // Sets only the offline game count, the same effect as the last argument of the
        // five-argument setMaxThreadCount.
        gameOfflineMaxThread = gameOfflineCount;
        return instance;
    }
    /**
     * 获取单机游戏最大线程数
     * @return
     */
    public int getGameOfflineMaxThread(){
        return gameOfflineMaxThread;
    }

    /**
     * 获取视频最大线程数
     * @return
     */
    public int getVideoMaxThread(){
        return videoMaxThread;
    }

    /**
     * 获取APK最大线程数
     * @return
     */
    public int getApkMaxThread(){
        return apkMaxThread;
    }

    /**
     * 获取游戏最大线程数
     * @return
     */
    public int getGameMaxThread(){
        return gameMaxThread;
    }

    /**
     * 获取音频最大线程数
     * @return
     */
    public int getAudioMaxThread(){
        return audioMaxThread;
    }

    /**
     * Null until set; this class only stores and returns it.
     */
    private DbManager.DbUpgradeListener upgradeListener;
    public DownloadConfig setUpgradeListener(DbManager.DbUpgradeListener upgradeListener) {
        this.upgradeListener = upgradeListener;
        return instance;
    }
    public DbManager.DbUpgradeListener getUpgradeListener() {
        return upgradeListener;
    }

    /**
     * Also null until set; this class never calls it itself.
     */
    private IOnManagerListener managerListener;
    public DownloadConfig setManagerListener(IOnManagerListener managerListener) {
        this.managerListener = managerListener;
        return instance;
    }
    public IOnManagerListener getManagerListener() {
        return managerListener;
    }


    /**
     * 获取是否可以使用加密加载器播放视频
     * @return true:可以加密播放，false:不可以
     */
    public boolean isCanVideoEncrypt(){
        return isCanVideoEncrypt;
    }

    private boolean isCanVideoEncrypt = false;

    /**
     * 设置是否可以使用加密加载器播放视频
     * @param value true:可以使用加密加载器，false:否
     * @return
     */
    public DownloadConfig setCanVideoEncrypt(boolean value){
        isCanVideoEncrypt = value;
        // Writes through to preferences on every call so the constructor restores the flag next
        // run; the field changes first, so getters see the new value right away.
        SpUtil.getInstance(VIDEO_DB_PREFERENCE).set(VIDEO_ENCRYPT_FLAG,isCanVideoEncrypt);
        return instance;
    }

    /**
     * 获取是否可以使用加密加载器播放音频
     * @return true:可以使用加密加载器播放音频，false:否
     */
    public boolean isCanAudioEncrypt(){
        return isCanAudioEncrypt;
    }

    private boolean isCanAudioEncrypt = false;

    /**
     * 设置是否可以使用加密加载器播放音频
     * @param value true:可以使用加密加载器播放音，false:否
     * @return
     */
    public DownloadConfig setCanAudioEncrypt(boolean value){
        isCanAudioEncrypt = value;
        SpUtil.getInstance(VIDEO_DB_PREFERENCE).set(AUDIO_ENCRYPT_FLAG,isCanAudioEncrypt);
        return instance;
    }

    /**
     * 获取视频资源是否支持多语言
     * @return true或flse，true：支持，false：不支持
     */
    public boolean isAlbumMultiLanguage() {
        return isAlbumMultiLanguage;
    }

    private boolean isAlbumMultiLanguage = true;

    /**
     * 设置视频资源是否支持多语言；
     * @param value true或false，true 支持，false：不支持
     * @return
     */
    public DownloadConfig setAlbumMultiLanguage(boolean value){
        isAlbumMultiLanguage = value;
        SpUtil.getInstance(VIDEO_DB_PREFERENCE).set(ALBUM_MULTI_LANGUAGE,isAlbumMultiLanguage);
        return instance;
    }

    /**
     * 获取声音、游戏、APK资源是否支持多语言
     * @return true或flse，true：支持，false：不支持
     */
    public boolean isAudioGameAPKMultiLanguage() {
        return isAudioGameAPKMultiLanguage;
    }

    private boolean isAudioGameAPKMultiLanguage = true;

    /**
     * 设置声音、游戏、APK资源是否支持多语言；
     * @param value true或false，true 支持，false：不支持
     * @return
     */
    public DownloadConfig setAudioGameAPKMultiLanguage(boolean value){
        isAudioGameAPKMultiLanguage = value;
        SpUtil.getInstance(VIDEO_DB_PREFERENCE).set(AUDIO_GAME_APK_MULTI_LANGUAGE,isAudioGameAPKMultiLanguage);
        return instance;
    }

    /**
     * volatile makes a thread that sees a non-null instance also see the values the constructor
     * wrote.
     */
    private static volatile DownloadConfig instance = null;

    /**
     * The first check skips locking once the object exists; the second check inside the lock stops
     * two threads that both saw null from each building an object.
     */
    public static DownloadConfig getDefault() {
        if (instance == null) {
            synchronized (DownloadConfig.class) {
                if (instance == null) {
                    instance = new DownloadConfig();
                }
            }
        }
        return instance;
    }



}
