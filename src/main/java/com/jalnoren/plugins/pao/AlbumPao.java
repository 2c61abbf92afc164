/*
 * Sends album picking and storage-permission requests to the album module when it is registered.
 * Without it, a pick reports failure to the listener and a permission request does nothing.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.ModuleNameConstants;
import com.jalnoren.interfaces.IAlbumPickListener;

/**
 * 相册插件
 */
public class AlbumPao extends BasePao {

    public interface IAlbum {
        void openAlbum(IAlbumPickListener listener);

        void requestExternalStoragePermission();
    }

    private static IAlbum plugin() {
        return getPlugin(ModuleNameConstants.album);
    }

    /**
     * 打开相册选图；没有相册插件时回调失败
     */
    public static void openAlbum(IAlbumPickListener listener) {
        IAlbum plugin = plugin();
        if (plugin != null) {
            plugin.openAlbum(listener);
        } else if (listener != null) {
            listener.onFail();
        }
    }

    /**
     * 请求 SD 卡读写权限
     */
    public static void requestExternalStoragePermission() {
        IAlbum plugin = plugin();
        if (plugin != null) {
            plugin.requestExternalStoragePermission();
        }
    }
}
