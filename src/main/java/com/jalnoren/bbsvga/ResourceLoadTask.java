/*
 * Runnable that loads one path for a view, asking the cache manager to use its cache only when the
 * view does not auto-clear.
 */
package com.jalnoren.bbsvga;

/**
 * 资源加载任务
 *
 * */
class ResourceLoadTask implements Runnable {
    final BBSVGAImageView view;
    final String resourcePath;

    ResourceLoadTask(BBSVGAImageView view, String resourcePath) {
        this.view = view;
        this.resourcePath = resourcePath;
    }

    @Override
    public void run() {
        SvgaCacheManager.getInstance().loadEntity(resourcePath, new LoadCallback(this), !view.autoClear);
    }
}
