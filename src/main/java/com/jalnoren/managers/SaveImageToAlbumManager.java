package com.jalnoren.managers;

/**
 * 保存图片到相册（此处只有权限回调入口；完整版本由相册保存的工作提供）
 */
public class SaveImageToAlbumManager {

    private static final SaveImageToAlbumManager instance = new SaveImageToAlbumManager();

    public static SaveImageToAlbumManager get() {
        return instance;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
