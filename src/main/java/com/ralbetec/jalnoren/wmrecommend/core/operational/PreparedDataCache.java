/*
 * Singleton cache of two lists per place id: the black list and the prepared list of
 * recommendations. Each setter replaces the place's in-memory entry with a copy, adding an entry
 * if none exists, and writes the list as JSON to a file in the place's folder.
 * addPreparedDataIntoList loads stored black lists back for places without one in memory. The list
 * methods synchronize on the instance, so one thread at a time touches the lists. filePath must be
 * set before any path is built.
 */
package com.ralbetec.jalnoren.wmrecommend.core.operational;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRFileUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.BlackListBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.BlackListCacheBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PreparedListCacheBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;

import java.util.ArrayList;
import java.util.List;

/** The online data's prepared lists and black lists per place, in memory and in the place's folder. */
public class PreparedDataCache {
    private static final PreparedDataCache INSTANCE = new PreparedDataCache();

    public boolean initialized;
    public String filePath;
    public List<BlackListCacheBean> blackListCacheList = new ArrayList<>();
    public List<PreparedListCacheBean> preparedCacheList = new ArrayList<>();

    public static PreparedDataCache getInstance() {
        return INSTANCE;
    }

    /**
     * Example: filePath "/data/online/" and place 5 give "/data/online/5/"; no separator is added
     * before the id, so filePath must end with one.
     */
    public String getPlacePath(int placeId) {
        return filePath + placeId + "/";
    }

    /**
     * Returns the cached list object itself, so a caller that clears it also changes the cache;
     * null means the place has no entry yet.
     */
    public synchronized List<BlackListBean> getBlackList(int placeId) {
        for (BlackListCacheBean cacheBean : blackListCacheList) {
            if (cacheBean != null && cacheBean.getType() == placeId) {
                return cacheBean.getBlackList();
            }
        }
        return null;
    }

    public synchronized void setBlackList(int placeId, List<BlackListBean> blackList) {
        BlackListCacheBean found = null;
        // The loop does not stop at the first match, so with duplicate entries for one place the
        // last one is updated.
        for (BlackListCacheBean cacheBean : blackListCacheList) {
            if (cacheBean != null && cacheBean.getType() == placeId) {
                found = cacheBean;
            }
        }
        if (found == null) {
            found = new BlackListCacheBean();
            found.setType(placeId);
            blackListCacheList.add(found);
        }
        // Memory keeps a copy of the list, while the file is written from the caller's list; at
        // this moment both hold the same items.
        found.setBlackList(new ArrayList<>(blackList));
        WMRFileUtil.saveData(WMRGsonUtil.toJson(blackList), getPlacePath(placeId), OperationalImpl.getInstance().getBlackListDataFileName());
    }

    public synchronized void setPreparedList(int placeId, List<RecommendsBean> preparedList) {
        PreparedListCacheBean found = null;
        for (PreparedListCacheBean cacheBean : preparedCacheList) {
            if (cacheBean != null && cacheBean.getType() == placeId) {
                found = cacheBean;
            }
        }
        if (found == null) {
            found = new PreparedListCacheBean();
            found.setType(placeId);
            preparedCacheList.add(found);
        }
        // Prepared lists are saved to file here, but only black lists are read back into memory by
        // addPreparedDataIntoList.
        found.setPreparedList(new ArrayList<>(preparedList));
        WMRFileUtil.saveData(WMRGsonUtil.toJson(preparedList), getPlacePath(placeId), OperationalImpl.getInstance().getPreparedDataFileName());
    }

    /** Loads the stored black list of each place not yet in memory, then ends. */
    public void addPreparedDataIntoList(List<PlaceConfig> places, IProcessData callback) {
        // The lock covers only the loading loop; callback.end runs after it, without the monitor
        // held.
        synchronized (this) {
            for (PlaceConfig config : places) {
                // Places that already have a black list in memory are skipped, so the file never
                // overwrites it; calling the synchronized getBlackList here works because Java
                // monitors are reentrant.
                if (config == null || getBlackList(config.getPlaceId()) != null) {
                    continue;
                }
                String json = WMRFileUtil.getData(getPlacePath(config.getPlaceId()), OperationalImpl.getInstance().getBlackListDataFileName());
                // No file or empty content leaves the place without an entry, and getBlackList
                // keeps returning null for it.
                if (TextUtils.isEmpty(json)) {
                    continue;
                }
                try {
                    List<BlackListBean> list = WMRGsonUtil.getGson().fromJson(json, new TypeToken<List<BlackListBean>>() {
                    }.getType());
                    BlackListCacheBean cacheBean = new BlackListCacheBean();
                    cacheBean.setType(config.getPlaceId());
                    cacheBean.setBlackList(list);
                    blackListCacheList.add(cacheBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (callback != null) {
            callback.end();
        }
    }
}
