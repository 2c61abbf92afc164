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
import com.jalnoren.plugin.videoalbumbase.widget.SectorProgressView;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

/**
 * Use the static factory methods to create instances of this class.
 * 使用静态工厂方法创建该类实例。
 */
public final class VideoalbumtalkViewVideoLockBinding implements ViewBinding {

    /**
     * The root view of the layout.
     * 根视图。
     */
    @NonNull
    private final AutoRelativeLayout rootView;

    /**
     * 父布局。
     */
    @NonNull
    public final AutoRelativeLayout parentLayout;

    /**
     * 扇形进度条。
     */
    @NonNull
    public final SectorProgressView progressView;

    /**
     * 解锁图标。
     */
    @NonNull
    public final ImageView unlockImage;

    /**
     * 创建 binding 实例。
     *
     * @param rootView 根视图
     * @param parentLayout 父布局
     * @param progressView 扇形进度条
     * @param unlockImage 解锁图标
     */
    private VideoalbumtalkViewVideoLockBinding(@NonNull AutoRelativeLayout rootView,
            @NonNull AutoRelativeLayout parentLayout, @NonNull SectorProgressView progressView,
            @NonNull ImageView unlockImage) {
        this.rootView = rootView;
        this.parentLayout = parentLayout;
        this.progressView = progressView;
        this.unlockImage = unlockImage;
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
    public static VideoalbumtalkViewVideoLockBinding inflate(@NonNull LayoutInflater inflater) {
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
    public static VideoalbumtalkViewVideoLockBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but attachToParent false lets bind run on the same root either
        // way. Attaching then needs a non-null parent.
        View root = inflater.inflate(R.layout.videoalbumtalk_view_video_lock, parent, false);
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
    public static VideoalbumtalkViewVideoLockBinding bind(@NonNull View rootView) {
        // On the first missing child, break out and report its id.
        int id;
        // Shared exit for the three lookups. Whichever lookup first returns null leaves its id
        // here for the error message.
        missingId:
        {
            id = R.id.parentRL;
            AutoRelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
            if (parentLayout == null) {
                break missingId;
            }

            // SectorProgressView must be the actual class under this id, since the lookup result
            // is typed to it.
            id = R.id.sectorProgressView;
            SectorProgressView progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }

            id = R.id.unLockIv;
            ImageView unlockImage = ViewBindings.findChildViewById(rootView, id);
            if (unlockImage == null) {
                break missingId;
            }

            // Every child is present at this point. The cast still requires the layout root to be
            // an AutoRelativeLayout.
            return new VideoalbumtalkViewVideoLockBinding((AutoRelativeLayout) rootView,
                    parentLayout, progressView, unlockImage);
        }
        // The readable resource name is used rather than the raw int.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
