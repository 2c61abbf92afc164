package com.jalnoren.plugin.videoalbum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.videoalbum.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

/**
 * Use the static factory methods to create instances of this class.
 * 使用静态工厂方法创建该类实例。
 */
public final class VideoalbumtalkViewVideoDownloadBinding implements ViewBinding {

    /**
     * The root view of the layout.
     * 根视图。
     */
    @NonNull
    private final AutoRelativeLayout rootView;

    /**
     * 下载列表背景。
     */
    @NonNull
    public final View listBackground;

    /**
     * 下载列表内容容器。
     */
    @NonNull
    public final AutoRelativeLayout listParentLayout;

    /**
     * 下载列表。
     */
    @NonNull
    public final RecyclerView downloadList;

    /**
     * 下载侧边栏图标。
     */
    @NonNull
    public final ImageView sideBarImage;

    /**
     * 遮罩层。
     */
    @NonNull
    public final View maskView;

    /**
     * 创建 binding 实例。
     *
     * @param rootView 根视图
     * @param listBackground 下载列表背景
     * @param listParentLayout 下载列表内容容器
     * @param downloadList 下载列表
     * @param sideBarImage 下载侧边栏图标
     * @param maskView 遮罩层
     */
    private VideoalbumtalkViewVideoDownloadBinding(@NonNull AutoRelativeLayout rootView,
            @NonNull View listBackground, @NonNull AutoRelativeLayout listParentLayout,
            @NonNull RecyclerView downloadList, @NonNull ImageView sideBarImage,
            @NonNull View maskView) {
        this.rootView = rootView;
        this.listBackground = listBackground;
        this.listParentLayout = listParentLayout;
        this.downloadList = downloadList;
        this.sideBarImage = sideBarImage;
        this.maskView = maskView;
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
    public static VideoalbumtalkViewVideoDownloadBinding inflate(@NonNull LayoutInflater inflater) {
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
    public static VideoalbumtalkViewVideoDownloadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params here. attachToParent true with a null parent
        // fails at addView.
        View root = inflater.inflate(R.layout.videoalbumtalk_view_video_download, parent, false);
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
    public static VideoalbumtalkViewVideoDownloadBinding bind(@NonNull View rootView) {
        // On the first missing child, break out and report its id.
        int id;
        // Lookups run in a fixed order, and id is set before each one. If several children are
        // missing, only the first in this order is reported.
        missingId:
        {
            id = R.id.downloadListBgView;
            // listBackground and maskView are typed as plain View, so any view class under these
            // ids is accepted. The other children must match their declared types.
            View listBackground = ViewBindings.findChildViewById(rootView, id);
            if (listBackground == null) {
                break missingId;
            }

            id = R.id.downloadListParentRL;
            AutoRelativeLayout listParentLayout = ViewBindings.findChildViewById(rootView, id);
            if (listParentLayout == null) {
                break missingId;
            }

            id = R.id.downloadListRcc;
            RecyclerView downloadList = ViewBindings.findChildViewById(rootView, id);
            if (downloadList == null) {
                break missingId;
            }

            id = R.id.downloadSideBarIv;
            ImageView sideBarImage = ViewBindings.findChildViewById(rootView, id);
            if (sideBarImage == null) {
                break missingId;
            }

            id = R.id.maskView;
            View maskView = ViewBindings.findChildViewById(rootView, id);
            if (maskView == null) {
                break missingId;
            }

            // Reached only after all five children are found. The root itself must be an
            // AutoRelativeLayout, or the cast throws.
            return new VideoalbumtalkViewVideoDownloadBinding((AutoRelativeLayout) rootView,
                    listBackground, listParentLayout, downloadList, sideBarImage, maskView);
        }
        // Turns the int id into a readable resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
