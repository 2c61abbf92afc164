/*
 * Worker-thread task that writes a prepared list's JSON into the type's directory from
 * DefaultDataCache.getTypeFilePath, then calls end() on the given callback.
 */
package com.ralbetec.jalnoren.wmrecommend.core.defaultdata;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRFileUtil;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;

/**
 * @Package com.ralbetec.jalnoren.wmrecommend.core.defaultdata
 * @Description: 准备数据保存
 */
public class PreparedDataSaveTask implements Runnable {

    public final DefaultDataCache cache;

    public final String json;

    public final int type;

    public final IProcessData callback;

    public PreparedDataSaveTask(DefaultDataCache cache, String json, final int type, IProcessData callback) {
        this.cache = cache;
        this.json = json;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void run() {
        WMRFileUtil.saveData(json, cache.getTypeFilePath(type), DefaultDataImpl.getInstance().getPreparedDataFileName());
        // The callback runs only after saveData returns, so it always follows the write; a null
        // callback just skips notification.
        if (callback != null) {
            callback.end();
        }
    }
}
