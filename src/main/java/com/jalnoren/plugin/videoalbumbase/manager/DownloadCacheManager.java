/*
 * Starts video downloads and relays their results to one shared UI listener. Each startDownload
 * call hands the download library its own listener, whose callbacks update the bean's
 * click-download flag, add finished beans to the video cache, and post completion and progress to
 * the main thread. On the main thread the listener currently held by the singleton is looked up
 * when the task runs. clearMap unregisters the listeners stored in cacheMap from the download
 * library and drops the UI listener, so later posts find none.
 */
package com.jalnoren.plugin.videoalbumbase.manager;

import android.text.TextUtils;

import com.jalnoren.plugin.downloadmanager.helper.VideoDownloadHelper;
import com.jalnoren.plugin.videoalbumbase.bean.VideoBean;
import com.jalnoren.plugin.videoalbumbase.core.VideoCacheLogic;
import com.jalnoren.plugin.videoalbumbase.impl.IVideoDownloadListener;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.download.DownloadManager;
import com.ralbetec.jalnoren.download.core.DownloadInfo;
import com.ralbetec.jalnoren.download.template.BaseDownloadTask;
import com.ralbetec.jalnoren.download.template.DownloadListener;

import java.util.HashMap;
import java.util.Map;

public class DownloadCacheManager {

    /**
     * Volatile so the double-checked locking in get publishes a fully built instance to other
     * threads.
     */
    private volatile static DownloadCacheManager instance = null;
    /**
     * Read inside each posted UI task rather than captured, so setting it to null stops delivery
     * of events posted later.
     */
    private IVideoDownloadListener downloadListener = null;

    /**
     * 下载listen缓存
     */
    public static final Map<String, DownloadListener> cacheMap = new HashMap<>();

    /**
     * 清楚map缓存的downloadListener
     */
    public static void clearMap() {
        // Each stored listener is unregistered from the download library by its url before the map
        // is emptied; clearing first would leave nothing to iterate.
        for (String url : cacheMap.keySet()) {
            DownloadManager.removeDownloadListenerByUrl(url, cacheMap.get(url));
        }
        DownloadCacheManager.get().setDownloadListener(null);
        cacheMap.clear();
    }

    public static DownloadCacheManager get() {
        if (null == instance) {
            synchronized (DownloadCacheManager.class) {
                if (null == instance) {
                    instance = new DownloadCacheManager();
                }
            }
        }
        return instance;
    }

    public IVideoDownloadListener getDownloadListener() {
        return downloadListener;
    }

    public void setDownloadListener(IVideoDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void startDownload(String url, VideoBean bean) {
        // Without a url or a bean nothing is downloaded and no callback ever fires.
        if (TextUtils.isEmpty(url) || null == bean) {
            return;
        }
        // The anonymous listener captures bean, so every callback below updates that same bean
        // object.
        DownloadManager.download(VideoDownloadHelper.createDownloadConfig(url, bean.generateCacheName()), new DownloadListener() {
            @Override
            public void onCompleted(BaseDownloadTask task, DownloadInfo info) {
                try {
                    // The bean is added to the video cache before the UI is told, so a listener
                    // reacting to onCompleted can already find it cached.
                    VideoCacheLogic.INSTANCE.addToCache(bean);
                    UIUtil.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            // Looked up on the main thread when the task runs; if clearMap ran in
                            // between, this is null and the event is dropped.
                            IVideoDownloadListener downloadListener = DownloadCacheManager.get().getDownloadListener();
                            if (null != downloadListener) {
                                downloadListener.onCompleted(bean.getMediaID());
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(BaseDownloadTask task, DownloadInfo info, int position, String msg) {
                super.onFailed(task, info, position, msg);
                try {
                    // A failed download resets the click-download flag that onProgress sets to
                    // true.
                    bean.setClickDownload(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgress(BaseDownloadTask task, DownloadInfo info) {
                super.onProgress(task, info);
                try {
                    bean.setClickDownload(true);
                    // A null info reports 0; the value is read here, before posting, so the posted
                    // task sends the progress as of this callback.
                    int progress = null == info ? 0 : info.getProgress();
                    UIUtil.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            IVideoDownloadListener downloadListener = DownloadCacheManager.get().getDownloadListener();
                            if (null != downloadListener) {
                                downloadListener.onProgress(bean.getMediaID(), progress);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
