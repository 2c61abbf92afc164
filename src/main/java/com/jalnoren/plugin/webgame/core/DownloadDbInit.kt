/*
 * Configures the download library for video and game downloads and patches its database columns
 * when the database is upgraded. initDownload hands setup to ThreadManager. The setup stores the
 * settings in the "video" preferences store, fills the shared default DownloadConfig with this
 * class's two listeners, initializes BBDownload, then stops offline game downloads. The upgrade
 * listener records the old and new versions in versionPair and adds missing columns. The manager
 * listener reads and clears that pair, and clears offline game download info only when the old
 * version is 0 or lower. Both listeners and the stop step return at once outside the main process.
 */
package com.jalnoren.plugin.webgame.core

import android.app.Application
import android.database.Cursor
import android.os.Environment
import android.util.Pair
import com.ralbetec.android.base.util.L
import com.ralbetec.android.base.util.SpUtil
import com.ralbetec.android.game.BBGame
import com.ralbetec.android.util.SDCardUtils
import com.ralbetec.jalnoren.android.download.BBDownload
import com.ralbetec.jalnoren.android.download.DownloadConfig
import com.ralbetec.jalnoren.android.download.DownloadInfo
import com.ralbetec.jalnoren.android.download.DownloadManager
import com.ralbetec.jalnoren.android.download.ifs.IOnManagerListener
import com.ralbetec.jalnoren.android.download.state.DownloadState
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.base.proxy.ThreadManager
import org.xutils.DbManager
import java.io.File

class DownloadDbInit {

    /**
     * Holds the old and new database versions from the latest upgrade. It is set only by
     * onDbUpgrade and cleared at the start of setup and by onDownloadManagerEvent, so one upgrade
     * leads to at most one cleanup check.
     */
    private var versionPair: Pair<Int, Int>? = null

    private val upgradeListener = DbManager.DbUpgradeListener { db, oldVersion, newVersion ->
        onDbUpgrade(db, oldVersion, newVersion)
    }

    private val managerListener = IOnManagerListener { db, started, stopped, installed, deleted ->
        onDownloadManagerEvent(db, started, stopped, installed, deleted)
    }

    companion object {
        private const val downloadDirName = "video_download"
        private const val logTag = "DownloadDBInit"
        private const val dbName = "video.db"
        /**
         * The migration steps compare the old version with 2 and 3, so with 4 here a database at
         * version 2 or lower gets both column sets and one at version 3 gets only the second.
         */
        private const val dbVersion = 4

        // 主进程
        private val mainProcessLazy = lazy { BBHelper.isMainProcess() }
        /**
         * Computed on first access and then cached for the whole process, shared by every instance
         * of this class.
         */
        private val isMainProcess: Boolean
            get() = mainProcessLazy.value
    }

    fun getVideoDownloadPath(): String {
        val context = BBHelper.getAppContext()
        var filePathDirectory: File? = null
        //先获取存储状态是否可读
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            val videoMovieDir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES)
            // 5 * 1024 * 1024 is 5,242,880 bytes. The external movies directory is used only when
            // storage is mounted and at least that much is free; otherwise filePathDirectory stays
            // null.
            if (SDCardUtils.getPathAvailableMemorySize(videoMovieDir) >= 5 * 1024 * 1024) {//空间不小于5M
                filePathDirectory = videoMovieDir
            }
        }
        if (filePathDirectory == null) {//没有找到任何存储
            //如果没有找到，那么，使用getFilesDir作为存储目录
            filePathDirectory = context.filesDir
        }
        // The result is the chosen directory plus "video_download", for example the app files
        // directory followed by /video_download. The result of mkdirs is not checked, so the path
        // is returned even if it could not be created.
        val filePath = File(filePathDirectory?.absolutePath + File.separator + downloadDirName)
        if (!filePath.exists()) {
            filePath.mkdirs()
        }
        return filePath.absolutePath
    }

    fun initDownload(application: Application) {
        ThreadManager.run { initDownloadConfig(application) }
    }

    private fun initDownloadConfig(application: Application) {
        try {
            val spUtil = SpUtil.getInstance("video")
            // The same name, version, path and thread count of 3 are written to the preferences
            // store as well as to DownloadConfig below.
            spUtil.set("DB_CONFIG_DB_VERSION", dbVersion)
            spUtil.set("DB_CONFIG_DB_NAME", dbName)
            val videoDefaultSavePath = getVideoDownloadPath()
            spUtil.set("DB_CONFIG_VIDEO_PATH", videoDefaultSavePath)
            spUtil.set("DB_CONFIG_VIDEO_MAX_THREAD", 3)
            // Clears any pair left from an earlier setup, so the manager listener only acts on
            // versions recorded by onDbUpgrade after this point.
            versionPair = null
            DownloadConfig.getDefault()
                .setDbName(dbName)
                .setDbVersion(dbVersion)
                .setGameOfflineMaxThread(1)
                .setVideoSavePath(videoDefaultSavePath)
                .setMaxThreadCount(3, 3, 3, 3)
                .setUpgradeListener(upgradeListener)
                .setManagerListener(managerListener)
            // Receives the same default DownloadConfig instance that was filled in just above.
            BBDownload.getInstance(application, BBHelper.isDebug())
                .init(DownloadConfig.getDefault())
            stopOfflineGameDownloads()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun stopOfflineGameDownloads() {
        if (!isMainProcess) return
        // Interrupts all downloads first, then stops each GAME download in OFFLINE mode whose
        // state is not ERROR. A null list ends the method without stopping anything further.
        DownloadManager.stopAllInterrupt()
        val downloadList = DownloadManager
            .getDownloadInfoList(DownloadInfo.Type.GAME)
            ?.asSequence()
            ?.filter {
                it.gameDownloadMode == DownloadInfo.GameDownMode.OFFLINE && it.state != DownloadState.ERROR
            }
            ?: return
        for (downloadInfo in downloadList) {
            DownloadManager.stopDownload(downloadInfo)
        }
    }

    private fun onDbUpgrade(db: DbManager, oldVersion: Int, newVersion: Int) {
        if (!isMainProcess) return
        // The pair is stored before the column changes, so onDownloadManagerEvent still sees it
        // even if a migration step throws.
        versionPair = Pair(oldVersion, newVersion)
        L.e(logTag, "download database upgradeListener: oldVersion=$oldVersion, newVersion = $newVersion")
        try {
            // 旧版本补充 albumPriceInfo 列
            if (oldVersion <= 2) {
                addAlbumPriceInfoColumns(db)
            }
            // 旧版本补充 albumSubTitle、standardTypes 列
            if (oldVersion <= 3) {
                addDownloadInfoColumns(db)
            }
        } catch (e: Exception) {
            L.e(logTag, "download database upgradeListener failed, error message = ${e.message}")
        }
    }

    private fun onDownloadManagerEvent(db: DbManager, started: List<*>, stopped: List<*>, installed: List<*>, deleted: List<*>) {
        if (!isMainProcess) return
        versionPair?.let { pair ->
            L.e(logTag, "download database managerListener: oldVersion=${pair.first}, newVersion = ${pair.second}")
            try {
                val currentVersion = pair.first
                // The pair is cleared before the version check, so it is used up whether or not
                // cleanup follows.
                versionPair = null
                // Cleanup runs only when the old version is 0 or lower. For example, an old
                // version of 0 clears offline game info, while an old version of 3 returns here.
                if (currentVersion > 0) return
                BBGame.getInstance().gameOfflineManager.cleanOfflineGameDownloadInfo(true)
            } catch (e: Exception) {
                L.e(logTag, "download database upgradeListener failed, error message = ${e.message}")
            }
        }
    }

    private fun addDownloadInfoColumns(db: DbManager) {
        // 先增加 DownloadInfo 中的 albumSubTitle、standardTypes 列
        try {
            // 是否未添加，查询表结构
            val cursor: Cursor? = db.execQuery("PRAGMA table_info(com_ralbetec_jalnoren_android_download_DownloadInfo)")
            val names: MutableList<String> = ArrayList()
            cursor?.use { cursor ->
                while (cursor.moveToNext()) {
                    val name = cursor.getString(cursor.getColumnIndex("name"))
                    names.add(name)
                }
            }
            // 不包括 albumSubTitle 字段
            if (!names.contains("albumSubTitle")) {
                // 增加一个字段
                db.execNonQuery(
                    "alter table com_ralbetec_jalnoren_android_download_DownloadInfo add albumSubTitle text"
                )
            }

            // standardTypes is added as an integer column, and only to the DownloadInfo table;
            // DownloadAlbum receives only albumSubTitle.
            if (!names.contains("standardTypes")) {
                db.execNonQuery(
                    "alter table com_ralbetec_jalnoren_android_download_DownloadInfo add standardTypes integer"
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 再增加 DownloadAlbum 中的 albumSubTitle 列
        try {
            // 是否未添加，查询表结构
            val cursor: Cursor? = db.execQuery("PRAGMA table_info(DownloadAlbum)")
            val names: MutableList<String> = ArrayList()
            cursor?.use { cursor ->
                while (cursor.moveToNext()) {
                    val name = cursor.getString(cursor.getColumnIndex("name"))
                    names.add(name)
                }
            }
            // 不包括 albumSubTitle 字段
            if (!names.contains("albumSubTitle")) {
                // 增加一个字段
                db.execNonQuery(
                    "alter table DownloadAlbum add albumSubTitle text"
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses the same check-then-alter pattern as addDownloadInfoColumns to add albumPriceInfo as a
     * text column to both tables, with a separate try block for each.
     */
    private fun addAlbumPriceInfoColumns(db: DbManager) {
        // 先增加 albumPriceInfo 列
        try {
            // 是否未添加，查询表结构
            val cursor: Cursor? = db.execQuery("PRAGMA table_info(com_ralbetec_jalnoren_android_download_DownloadInfo)")
            val names: MutableList<String> = ArrayList()
            cursor?.use { cursor ->
                while (cursor.moveToNext()) {
                    val name = cursor.getString(cursor.getColumnIndex("name"))
                    names.add(name)
                }
            }
            // 不包括 albumPriceInfo 字段
            if (!names.contains("albumPriceInfo")) {
                // 增加一个字段
                db.execNonQuery(
                    "alter table com_ralbetec_jalnoren_android_download_DownloadInfo add albumPriceInfo text"
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 再增加 DownloadAlbum 中的 albumPriceInfo 列
        try {
            // 是否未添加，查询表结构
            val cursor: Cursor? = db.execQuery("PRAGMA table_info(DownloadAlbum)")
            val names: MutableList<String> = ArrayList()
            cursor?.use { cursor ->
                while (cursor.moveToNext()) {
                    val name = cursor.getString(cursor.getColumnIndex("name"))
                    names.add(name)
                }
            }
            // 不包括 albumPriceInfo 字段
            if (!names.contains("albumPriceInfo")) {
                // 增加一个字段
                db.execNonQuery(
                    "alter table DownloadAlbum add albumPriceInfo text"
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
