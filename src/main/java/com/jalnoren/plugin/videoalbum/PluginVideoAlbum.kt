/*
 * Registers the video album feature as an app module that serves as its own VideoAlbumPlayer
 * implementation. The album manager is initialised once the home page is created. showVideoAlbum
 * packs its arguments into LaunchData and starts VideoAlbumActivity from the app's current
 * activity.
 */
package com.jalnoren.plugin.videoalbum

import android.content.Context
import com.jalnoren.app.App
import com.jalnoren.base.AppModule
import com.jalnoren.plugin.videoalbum.activity.VideoAlbumActivity
import com.jalnoren.plugin.videoalbum.manager.VideoAlbumManager
import com.jalnoren.plugins.interfaces.IVideoAlbum
import com.jalnoren.plugins.interfaces.VideoAlbumPlayer

/**
 * VideoAlbum 模块管理
 */
class PluginVideoAlbum(context: Context?) : AppModule<VideoAlbumPlayer>(context), VideoAlbumPlayer, IVideoAlbum {
    override fun getModuleName(): String {
        return "VideoAlbum"
    }

    override fun desc(): String {
        return "VideoAlbum"
    }

    override fun getModuleImpl(): VideoAlbumPlayer {
        return this
    }

    override fun onHomePageCreate() {
        super.onHomePageCreate()
        // Initialisation is tied to home-page creation and runs after the base module's handling.
        VideoAlbumManager.init()
    }

    override fun showVideoAlbum(albumId: String?, moduleId: String?, albumName: String?, priceType: Int?) {
        // The !! throws a NullPointerException if there is no current activity when this is
        // called.
        VideoAlbumActivity.launch(
            App.get().curAct!!,
            VideoAlbumActivity.LaunchData().apply {
                this.albumId = albumId
                this.moduleId = moduleId
                this.albumName = albumName
                this.priceType = priceType
            }
        )

    }

}
