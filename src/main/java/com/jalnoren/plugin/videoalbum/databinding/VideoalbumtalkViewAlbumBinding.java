package com.jalnoren.plugin.videoalbum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.videoalbum.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

/**
 * Use the static factory methods to create instances of this class.
 * 使用静态工厂方法创建该类实例。
 */
public final class VideoalbumtalkViewAlbumBinding implements ViewBinding {

    /**
     * The root view of the layout.
     * 根视图。
     */
    @NonNull
    private final AutoRelativeLayout rootView;

    /**
     * 专辑封面图。
     */
    @NonNull
    public final ImageView albumImage;

    /**
     * 父布局。
     */
    @NonNull
    public final AutoRelativeLayout parentLayout;

    /**
     * 专辑标题背景图。
     */
    @NonNull
    public final ImageView titleBackground;

    /**
     * 专辑标题文字。
     */
    @NonNull
    public final AutoTextView titleText;

    /**
     * 创建 binding 实例。
     *
     * @param rootView 根视图
     * @param albumImage 专辑封面图
     * @param parentLayout 父布局
     * @param titleBackground 专辑标题背景图
     * @param titleText 专辑标题文字
     */
    private VideoalbumtalkViewAlbumBinding(@NonNull AutoRelativeLayout rootView,
                                           @NonNull ImageView albumImage, @NonNull AutoRelativeLayout parentLayout,
                                           @NonNull ImageView titleBackground, @NonNull AutoTextView titleText) {
        this.rootView = rootView;
        this.albumImage = albumImage;
        this.parentLayout = parentLayout;
        this.titleBackground = titleBackground;
        this.titleText = titleText;
    }

    /**
     * 返回根视图。
     *
     * @return 根视图
     */
    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    /**
     * 通过布局加载器创建 binding。
     *
     * @param inflater 布局加载器
     * @return binding 实例
     */
    @NonNull
    public static VideoalbumtalkViewAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes get no container to apply to, and the view
        // stays detached.
        return inflate(inflater, null, false);
    }

    /**
     * 通过布局加载器创建 binding。
     *
     * @param inflater 布局加载器
     * @param parent 父容器
     * @param attachToParent 是否挂载到父容器
     * @return binding 实例
     */
    @NonNull
    public static VideoalbumtalkViewAlbumBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes the parent only so its layout params apply to the root. Attaching happens
        // separately below. When attachToParent is true, parent must be non-null or addView
        // throws.
        View root = inflater.inflate(R.layout.videoalbumtalk_view_album, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 绑定已有根视图。
     *
     * @param rootView 根视图
     * @return binding 实例
     */
    @NonNull
    public static VideoalbumtalkViewAlbumBinding bind(@NonNull View rootView) {
        // On the first missing child, break out and report its id.
        int id;
        // The labelled block gives every failed lookup one error path. id always holds the last id
        // tried, so the message names the first missing child in lookup order.
        missingId:
        {
            id = R.id.albumIv;
            ImageView albumImage = ViewBindings.findChildViewById(rootView, id);
            if (albumImage == null) {
                break missingId;
            }

            id = R.id.parentRL;
            AutoRelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
            if (parentLayout == null) {
                break missingId;
            }

            id = R.id.titleBgIv;
            ImageView titleBackground = ViewBindings.findChildViewById(rootView, id);
            if (titleBackground == null) {
                break missingId;
            }

            id = R.id.titleTv;
            AutoTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The layout root must be an AutoRelativeLayout, or this cast throws
            // ClassCastException even when every child is found.
            return new VideoalbumtalkViewAlbumBinding((AutoRelativeLayout) rootView, albumImage,
                    parentLayout, titleBackground, titleText);
        }
        // getResourceName turns the numeric id into its "package:type/name" form so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
