package com.jalnoren.interfaces;

/**
 * 相册选图结果
 */
public interface IAlbumPickListener {
    /**
     * @param filePath 选中图片的本地路径
     */
    void onSucceed(String filePath);

    void onFail();
}
