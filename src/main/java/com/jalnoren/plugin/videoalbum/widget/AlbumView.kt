/*
 * A frame layout that shows one album's cover image and title through an inflated view binding,
 * and turns its inner parent layout around the Y axis to change albums. During a switch, the exit
 * rotation (0 to -90 degrees) runs first. Its end callback then runs the caller's rebinding,
 * followed by the enter rotation (-90 back to 0). Both rotations keep their end angle, so the
 * content stays edge-on between the two.
 */
package com.jalnoren.plugin.videoalbum.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import com.jalnoren.managers.BBImageLoader
import com.jalnoren.plugin.videoalbum.databinding.VideoalbumtalkViewAlbumBinding
import com.jalnoren.plugin.videoalbumbase.bean.AlbumBean
import com.jalnoren.widgets.Rotate3dAnimation
import com.superdo.magina.autolayout.AutoLayout
import com.superdo.magina.autolayout.widget.AutoFrameLayout

class AlbumView : AutoFrameLayout {

    private val context: Context
    private val attrs: AttributeSet?
    private val defStyle: Int

    private var binding: VideoalbumtalkViewAlbumBinding?

    @JvmOverloads
    constructor(mContext: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(mContext, attrs, defStyle) {
        this.context = mContext
        this.attrs = attrs
        this.defStyle = defStyle
        // The layout is attached as this view's child, and bindAlbum and both animations reach
        // their views through this binding.
        binding = VideoalbumtalkViewAlbumBinding.inflate(LayoutInflater.from(mContext), this, true)
        init(mContext, attrs)
    }

    companion object AlbumViewCompanion {}

    private fun init(context: Context, attrs: AttributeSet?) {

    }

    fun bindAlbum(albumBean: AlbumBean) {
        BBImageLoader.loadImage(binding?.albumImage, albumBean.getImageUrl())
        binding?.titleText?.apply {
            text = albumBean?.title
        }
    }

    /** 翻出旧专辑，换上新专辑（onSwitch 中绑定），再翻入 */
    fun playSwitchAnim(onSwitch: () -> Unit) {
        playExitAnimation(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationRepeat(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                // onSwitch runs while the layout is turned 90 degrees and edge-on, so the new
                // image and title only come into view as the enter rotation turns back.
                onSwitch()
                playEnterAnimation(null)
            }
        })
    }

    fun playEnterAnimation(listener: Animation.AnimationListener?) {
        // The pivot is given in AutoLayout units times the unit size. For example, a unit size of
        // 2 gives a pivot at (238, 248).
        val centerX = AutoLayout.getUnitSize() * 119
        val centerY = AutoLayout.getUnitSize() * 124

        val rotation = Rotate3dAnimation(
            -90f, 0f,
            centerX, centerY, 0f, "Y", false)

        rotation.duration = 300
        // fillAfter keeps the end angle, so after an exit alone the content stays hidden until an
        // enter runs.
        rotation.fillAfter = true
        rotation.interpolator = LinearInterpolator()
        rotation.setAnimationListener(listener)

        binding?.parentLayout?.startAnimation(rotation)
    }

    fun playExitAnimation(listener: Animation.AnimationListener?) {
        val centerX = AutoLayout.getUnitSize() * 119
        val centerY = AutoLayout.getUnitSize() * 124
        val rotation = Rotate3dAnimation(0f, -90f,
            centerX, centerY, 0f, "Y", false)

        // The exit takes twice as long as the enter, so a full switch lasts about 900 ms plus the
        // time onSwitch takes.
        rotation.duration = 600
        rotation.fillAfter = true
        rotation.interpolator = LinearInterpolator()
        rotation.setAnimationListener(listener)

        binding?.parentLayout?.startAnimation(rotation)
    }




}
