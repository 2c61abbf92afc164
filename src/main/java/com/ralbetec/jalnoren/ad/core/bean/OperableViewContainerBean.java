/*
 * An immutable holder that pairs a native ad's operable container with its pixel width and height,
 * set only through the constructor and never checked.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import android.view.ViewGroup;

/**
 * 原生广告可操作区域：容器与其宽高（像素）
 */
public class OperableViewContainerBean {
    private final ViewGroup container;
    private final int width;
    private final int height;

    public OperableViewContainerBean(ViewGroup container, int width, int height) {
        this.container = container;
        this.width = width;
        this.height = height;
    }

    public ViewGroup getContainer() { return container; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
}
