/*
 * Registers a space-management menu unit in the parent center and builds its tabs from data that a
 * DownloadManagerInitCallback supplies. init must run first: it stores the callback in the
 * companion and registers an instance, and every refresh and delete then goes through that
 * callback. Tab data is cached in companion fields keyed by the app tag, the video tag or a custom
 * tag. refreshData fills those fields, getCacheDownloadInfo reads them, and each tab's Bundle
 * carries its tag under BUNDLE_KEY for the ManagerFragment it creates.
 */
package com.ralbetec.jalnoren.pc.download

import android.content.Context
import android.os.Bundle
import com.ralbetec.jalnoren.base.ActivityHelper
import com.ralbetec.jalnoren.pc.core.BaseMenuUnit
import com.ralbetec.jalnoren.pc.core.ParentCenterMgr
import com.ralbetec.jalnoren.pc.download.callback.DownloadManagerInitCallback
import com.ralbetec.jalnoren.pc.download.data.CustomTabInfo
import com.ralbetec.jalnoren.pc.download.manager.SpaceAnalysisManager
import com.ralbetec.jalnoren.pc.download.widget.ManagerFragment

class DownloadManagerUnit : BaseMenuUnit("空间管理") {
    companion object {
        const val BUNDLE_KEY = "download_key"
        const val BUNDLE_KEY_VALUE_APP = "子包"
        const val BUNDLE_KEY_VALUE_VIDEO = "视频"
        /**
         * Assigned only in init, so calling refreshData or deleteDownloadedData earlier throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var initCallback: DownloadManagerInitCallback
        private var appTabInfo: CustomTabInfo? = null
        private var videoTabInfo: CustomTabInfo? = null
        private var customDownloadInfo: List<CustomTabInfo>? = null

        /**
         * Lives in the companion, so all instances share it; it makes getTabInfoList build tabs
         * once per main-create, and onMainCreate sets it back to false.
         */
        private var isInitTabData: Boolean = false

        fun init(callback: DownloadManagerInitCallback) {
            initCallback = callback
            ParentCenterMgr.addFragment(DownloadManagerUnit())
        }

        /**
         * Any key other than the app or video tag, the empty string included, reloads the whole
         * custom list rather than a single entry.
         */
        fun refreshData(key: String) {
            if (key == BUNDLE_KEY_VALUE_APP) {
                appTabInfo = handleSonPackageInfo()
            } else if (key == BUNDLE_KEY_VALUE_VIDEO) {
                videoTabInfo = handleVideoDownloadInfo()
            } else {
                customDownloadInfo = initCallback.getCustomTabInfo()
            }
        }

        private fun handleSonPackageInfo(): CustomTabInfo? {
            // Changes the object the callback returned: its tag is always set to the app key, and
            // its name is replaced by the localized app-tab name only when empty.
            val sonPackageInfo = initCallback.getSonPackageInfo()?.also {
                it.tag = BUNDLE_KEY_VALUE_APP
                if (it.name.isEmpty()) {
                    it.name = ActivityHelper.getAppContext().getString(R.string.pc_tab_downloaded_app)
                }
            }
            return sonPackageInfo
        }

        private fun handleVideoDownloadInfo(): CustomTabInfo? {
            // Builds a new CustomTabInfo, so the tag and name are always the video key and the
            // localized video name; only infoList and isRectangleIcon come from the callback
            // result.
            val info = initCallback.getVideoCacheInfo()?.let {
                val name = ActivityHelper.getAppContext().getString(R.string.pc_tab_downloaded_video)
                CustomTabInfo(BUNDLE_KEY_VALUE_VIDEO, name, it.infoList).also { customTabInfo ->
                    customTabInfo.isRectangleIcon = it.isRectangleIcon
                }
            }
            return info
        }

        /**
         * A null or empty key, or an empty id list, does nothing; sort reaches the callback only
         * for custom keys, and no cached tab info is changed here.
         */
        fun deleteDownloadedData(key: String?, sort: String?, ids: List<String>) {
            if (key.isNullOrEmpty() || ids.isEmpty()) {
                return
            }
            if (key == BUNDLE_KEY_VALUE_APP) {
                initCallback.deleteSonPackage(ids)
            } else if (key == BUNDLE_KEY_VALUE_VIDEO) {
                initCallback.deleteVideoCache(ids)
            } else {
                initCallback.deleteCustomData(key, sort, ids)
            }
        }

        /**
         * Reads only cached values and never calls the callback; it returns null before any
         * refresh, and for a custom key it returns the first tab with that tag.
         */
        fun getCacheDownloadInfo(key: String): CustomTabInfo? {
            if (key.isEmpty()) {
                return null
            }
            return if (key == BUNDLE_KEY_VALUE_APP) {
                appTabInfo
            } else if (key == BUNDLE_KEY_VALUE_VIDEO) {
                videoTabInfo
            } else {
                customDownloadInfo?.firstOrNull { it.tag == key }
            }
        }
    }

    override fun getMenuID(): Int {
        return 1
    }

    override fun getTitleResID(): Int {
        return R.string.pc_download_rb
    }

    override fun getIconResID(): Int {
        return R.drawable.pc_download_rb
    }

    override fun onMainCreate(context: Context) {
        super.onMainCreate(context)
        isInitTabData = false
    }

    /**
     * Tabs are added in the order app, custom, video; with no app info, two custom tabs and video
     * info, the tabs are custom1, custom2, video.
     */
    override fun getTabInfoList(): ArrayList<TabFragmentInfo<*>> {
        if (!isInitTabData) {
            isInitTabData = true
            clearTabInfo()
            refreshData(BUNDLE_KEY_VALUE_APP)
            refreshData(BUNDLE_KEY_VALUE_VIDEO)
            // The empty key takes the custom branch of refreshData.
            refreshData("")
            appTabInfo?.let {
                addTabInfo(it.name, BUNDLE_KEY_VALUE_APP)
            }
            customDownloadInfo?.let {
                if (it.isNotEmpty()) {
                    for (info in it) {
                        addTabInfo(info.name, info.tag)
                    }
                }
            }
            if (videoTabInfo != null) {
                // The tab title comes from the string resource, not from videoTabInfo.name, and
                // carries the video key.
                addTabInfo(R.string.pc_tab_downloaded_video, BUNDLE_KEY_VALUE_VIDEO)
            }

            // Fall back to the app tab when no other tab was added
            if (mTabInfo.isEmpty()) {
                // This fallback uses the app key, so getCacheDownloadInfo still returns null for
                // it when the callback gave no app info.
                addTabInfo(R.string.pc_tab_downloaded_app, BUNDLE_KEY_VALUE_APP)
            }
        }
        return super.getTabInfoList()
    }

    override fun onMainDestroy(context: Context) {
        super.onMainDestroy(context)
        SpaceAnalysisManager.isBtnSelectAllExplore = false
        // Only the custom list is dropped; app and video info stay cached until the next refresh.
        customDownloadInfo = null
    }

    /**
     * Empty names are skipped, so custom tabs without a name never appear; with no tag the name
     * becomes the key, so a name "Games" gives the key "Games" and the fragment tag
     * "download_Games".
     */
    private fun addTabInfo(tabName: String, tag: String? = null) {
        if (tabName.isEmpty()) {
            return
        }
        val realTag: String = if (tag.isNullOrEmpty()) {
            tabName
        } else {
            tag
        }
        val info = TabFragmentInfo(tabName, "download_$realTag", ManagerFragment::class.java)
        handleTabInfo(info, realTag)
    }

    private fun addTabInfo(tabNameResId: Int, tag: String) {
        val info = TabFragmentInfo(tabNameResId, "download_$tag", ManagerFragment::class.java)
        handleTabInfo(info, tag)
    }

    /**
     * Puts the key in the bundle before the base class registers the tab.
     */
    private fun handleTabInfo(tabFragmentInfo: TabFragmentInfo<*>, key: String) {
        val bundle = Bundle()
        bundle.putString(BUNDLE_KEY, key)
        tabFragmentInfo.setTabBundle(bundle)
        addTabInfo(tabFragmentInfo)
    }
}
