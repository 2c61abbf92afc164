/*
 * Passes an image crop request with its target width and height to the image-crop module. It calls
 * BasePao.getPlugin directly rather than inheriting it.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.base.constants.ModuleNameConstants

/**
 * 图片裁剪插件
 */
class ImageCropPao {

    interface IImageCrop {
        fun crop(cropPath: String?, outputX: Int, outputY: Int)
    }

    companion object {
        /**
         * 裁剪图片到 outputX x outputY；没有裁剪插件时什么也不做
         */
        fun crop(cropPath: String?, outputX: Int, outputY: Int) {
            BasePao.getPlugin<IImageCrop>(ModuleNameConstants.imageCrop)?.crop(cropPath, outputX, outputY)
        }
    }
}
