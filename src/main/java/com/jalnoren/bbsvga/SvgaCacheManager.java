/*
 * Decodes SVGA assets through a shared parser and keeps results behind soft references, so repeat
 * requests can skip decoding. loadEntity first answers from the cache, then joins a decode already
 * running for the same name. Only otherwise does it start a decode, whose completion caches the
 * entity and delivers the outcome to every callback waiting on that name. loadEntity holds the
 * instance lock throughout. The parser callbacks take the same lock only around their map updates
 * and notify callbacks outside it.
 */
package com.jalnoren.bbsvga;

import android.text.TextUtils;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.utils.HandlerUtil;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * svga 文件缓存，以及解析模块
 */
public class SvgaCacheManager {
    /**
     * A single eager instance whose constructor initialises the parser with the application
     * context.
     */
    private static SvgaCacheManager instance = new SvgaCacheManager();

    public static SvgaCacheManager getInstance() {
        return instance;
    }

    private final SVGAParser parser;
    /**
     * Soft references let the garbage collector reclaim decoded entities; a cleared reference
     * counts as a miss.
     */
    private final Map<String, SoftReference<SVGAVideoEntity>> softCache;
    private final Map<String, SVGAVideoEntity> entityCache;
    //待处理的回调
    private final Map<String, List<SVGAParser.ParseCompletion>> pendingCallbacks;

    public SvgaCacheManager() {
        parser = SVGAParser.Companion.shareParser();
        softCache = new HashMap<>();
        entityCache = new HashMap<>();
        pendingCallbacks = new HashMap<>();
        parser.init(BBHelper.getAppContext());
    }


    public void decodeAsset(String assetName, SVGAParser.ParseCompletion callback) {
        parser.decodeFromAssets(assetName, callback, null);
    }

    /**
     * 根据资源文件名称加载 SvgaEntity
     *
     * @param assetName 文件名称
     * @param callback  加载回调
     * @param cache     是否使用缓存
     */
    synchronized public void loadEntity(String assetName, SVGAParser.ParseCompletion callback, boolean cache) {
        if (TextUtils.isEmpty(assetName)) {
            if (callback != null) {

                callback.onError();
            }
            return;
        }

        if (!cache) {
            // Without caching, each call decodes on its own and neither reads nor fills the caches
            // or the pending list.
            decodeAsset(assetName, callback);
            return;
        }

        SVGAVideoEntity cachedEntity = getCachedEntity(assetName);
        if (cachedEntity != null) {
            LogUtil.printBorder().e("BBSVGA","SVGA 使用缓存数据：" + assetName);
            if (callback != null) {
                // A cache hit is handed to HandlerUtil.postEnqueue as a Runnable rather than
                // invoked inside this locked method.
                HandlerUtil.postEnqueue(new Runnable() {
                    @Override
                    public void run() {
                        callback.onComplete(cachedEntity);
                    }
                });
            }
            return;
        }
        // A decode for this name is already running, so the callback joins its list instead of
        // starting a second one. The contains check stops the same callback being notified twice.
        if (pendingCallbacks.containsKey(assetName)) {
            try {
                List<SVGAParser.ParseCompletion> callbacks = pendingCallbacks.get(assetName);

                if (callback != null && !callbacks.contains(callback)) {
                    callbacks.add(callback);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                List<SVGAParser.ParseCompletion> callbacks = new CopyOnWriteArrayList<>();
                if (callback != null) {
                    callbacks.add(callback);
                }
                pendingCallbacks.put(assetName, callbacks);
            }

        } else {
            // The list is stored before decoding starts, so a request arriving before completion
            // finds the entry and joins it.
            List<SVGAParser.ParseCompletion> callbacks = new CopyOnWriteArrayList<>();
            if (callback != null) {
                callbacks.add(callback);
            }
            pendingCallbacks.put(assetName, callbacks);

            // The parser gets a wrapper rather than the caller's callback, so one decode result
            // fans out to all callbacks collected under this name.
            parser.decodeFromAssets(assetName, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {

                    List<SVGAParser.ParseCompletion> parseCompletions;
                    synchronized (SvgaCacheManager.this) {
                        softCache.put(assetName, new SoftReference<>(videoItem));
                        // Removed before delivery, so the next request hits the cache or starts a new
                        // decode.
                        parseCompletions = pendingCallbacks.remove(assetName);
                    }
                    //回调处理
                    if (parseCompletions != null && parseCompletions.size() > 0) {
                        // Each callback runs in its own try, so one that throws does not stop the
                        // rest from being notified.
                        for (SVGAParser.ParseCompletion pcb : parseCompletions) {
                            try {
                                pcb.onComplete(videoItem);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                }

                @Override
                public void onError() {
                    List<SVGAParser.ParseCompletion> parseCompletions;
                    synchronized (SvgaCacheManager.this) {
                        // Errors are not cached; removing the entry makes the next request decode
                        // again.
                        parseCompletions = pendingCallbacks.remove(assetName);
                    }
                    //回调处理
                    if (parseCompletions != null && parseCompletions.size() > 0) {
                        for (SVGAParser.ParseCompletion pcb : parseCompletions) {
                            try {
                                pcb.onError();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
            }, null);
        }
    }


    /**
     * 获取缓存实体
     */
    public SVGAVideoEntity getCachedEntity(String assetName) {
        if (TextUtils.isEmpty(assetName)) {
            return null;
        }
        SVGAVideoEntity entity = null;
        // entityCache is checked before the soft cache.
        if (entityCache.containsKey(assetName)) {
            entity = entityCache.get(assetName);
        }

        if (entity != null) {
            return entity;
        }

        if (softCache.containsKey(assetName)) {
            entity = softCache.get(assetName).get();
        }

        // A missing or cleared soft entry is removed. For example, an entity reclaimed by the
        // collector returns null here, and loadEntity then starts a new decode.
        if (entity == null) {
            softCache.remove(assetName);
        }else {
            LogUtil.printBorder().e("Test331","SVGA 使用缓存数据：" + assetName);
        }

        return entity;
    }


}
