/*
 * Fetches a fixed list of remote config keys through BBConfig, saves each key's bean list as JSON
 * in a preference store, and serves typed reads from that store. requestConfig runs the fetch: on
 * success it empties the store and both soft-reference caches, writes the non-empty lists, then
 * sends the result to the waiting callbacks through ThreadManager. Readers go through
 * getCachedBean, which keeps the first bean whose time window is open, or through loadServerList,
 * which returns every stored bean. Both parse the stored JSON as a list and fall back to a single
 * bean. getObjectByKey also caches parsed values under the key, or under key#dKey.
 */
package com.jalnoren.plugin.config;

import android.text.TextUtils;

import com.jalnoren.interfaces.IConfigManager;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.config.library.bean.VerData;
import com.ralbetec.android.config.library.interfaces.IConfigCallback;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.base.sp.BaseSpUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ConfigManager2 {

    public static final String TAG = "ConfigManager";

    /**
     * Gives BaseSpUtil the store name "BB_ConfigManager"; requestConfig's clearAll empties this
     * store before each successful write.
     */
    static class ConfigSpStore extends BaseSpUtil {
        @Override
        protected String getSpName() {
            return "BB_ConfigManager";
        }
    }

    /**
     * Created eagerly at class load; getInstance returns this object, whose store, caches and
     * callback list are what requestConfig and the readers share.
     */
    private static ConfigManager2 instance = new ConfigManager2();

    // Config keys requested from the server, comma separated, spelled as their readers read them
    private static final String MATRIX_KEYS = "matrix_Game_Purchase_VipIcon,matrix_Overseas_Reward_Config,matrix_GP_9Logo_bg,matrix_WelcomeScene_Push_Icon,matrix_Overseas_Recommend_Config,matrix_Bus_Box_Url,matrix_GP_PC_activity,matrix_GP_PC_contact,matrix_InAppShop_Common,matrix_VIP_GoodsUnlockConfig,matrix_9Logo_ABTest,matrix_Overseas_Ump_Verify,matrix_Home_Webcar_Icon_Overseas,"
            + "matrix_Hot_Fix,matrix_Hw_Market_Download,matrix_PC_QRCode,matrix_QIQI_Introduction_audio,matrix_HomeAudioAlbum,matrix_Overseas_Home_Vip_Entrance,matrix_Remove_Ad_Entry,matrix_Overseas_Reward_Remove_Ad_Config,matrix_InAppShop_VipLink,moduleIDCorrelationConfig,mediaPageConfig,";

    private ConfigSpStore spStore;
    /**
     * Parsed values keyed by buildCacheKey. Soft references may be cleared by the collector, in
     * which case getObjectByKey parses the value again.
     */
    private Map<String, SoftReference<Object>> objectCache;
    /**
     * The bean getCachedBean picked for each key, held softly like objectCache.
     */
    private Map<String, SoftReference<ServerCommonBean>> beanCache;
    /**
     * Callbacks waiting for the request result; notifyCallbacks empties this list after scheduling
     * them.
     */
    private List<IConfigManager.RequestCallback> callbacks;
    /**
     * Set only after a non-empty response map was processed; an empty map reports success to
     * callbacks but leaves this false.
     */
    private boolean initialized = false;
    /**
     * Set by both onSuccess and onError, so that addCallback answers at once instead of only
     * queueing.
     */
    private boolean requestFinished = false;

    public static ConfigManager2 getInstance() {
        return instance;
    }

    public ConfigManager2() {
        spStore = new ConfigSpStore();
        beanCache = new HashMap<>();
        objectCache = new HashMap<>();
        callbacks = new ArrayList<>();
    }

    /**
     * An exception while starting the request is only printed, so queued callbacks are not told in
     * that case.
     */
    public void requestConfig() {
        try {
            BBConfig.getInstance().request(new IConfigCallback<String>() {
                @Override
                public void onSuccess(String jsonData) {
                    // Set before notifying, so a callback added during notification is answered at
                    // once.
                    requestFinished = true;
                    if (TextUtils.isEmpty(jsonData)) {
                        notifyCallbacks(false);
                        return;
                    }
                    try {
                        Map<String, List<ServerCommonBean>> map = JsonUtil.fromJson(jsonData, new TypeToken<Map<String, List<ServerCommonBean>>>() {
                        }.getType());
                        LogUtil.addTags("Json").printBorder().log(TAG, "onSuccess", map);
                        // A null map returns before clearAll, so the previously stored config
                        // stays readable.
                        if (map == null) {
                            notifyCallbacks(false);
                            return;
                        }
                        // Clearing before writing removes keys the server no longer sends and
                        // stops the caches serving beans parsed from old data.
                        spStore.clearAll();
                        objectCache.clear();
                        beanCache.clear();
                        // Empty map: the store is already cleared, callbacks get true, and
                        // initialized stays false, so isLoaded returns false.
                        if (map.size() == 0) {
                            notifyCallbacks(true);
                            return;
                        }
                        for (String key : map.keySet()) {
                            if (TextUtils.isEmpty(key)) continue;
                            List<ServerCommonBean> beanList = map.get(key);
                            // Keys with an empty list are not written, so hasKey returns false for
                            // them.
                            if (beanList == null || beanList.size() == 0) {
                                continue;
                            }
                            LogUtil.addTags("Json").printBorder().log(TAG, "onSuccess", key, beanList);
                            spStore.putString(key, JsonUtil.toJson(beanList));
                        }
                    } catch (Throwable e) {
                        // A failure here is only printed; execution still reaches initialized =
                        // true and notifies true, keeping whatever keys were written before the
                        // failure.
                        e.printStackTrace();
                    }
                    initialized = true;
                    notifyCallbacks(true);
                }

                @Override
                public void onError(String errMsg) {
                    requestFinished = true;
                    LogUtil.printBorder().e(TAG, "onError", errMsg);
                    notifyCallbacks(false);
                }

                @Override
                public void onSuccessVerData(VerData o) {
                    // Version data is only logged; nothing is stored.
                    LogUtil.printBorder().e(TAG, "onSuccessVerData", o);
                }

            }, MATRIX_KEYS);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Each non-null callback is scheduled on ThreadManager with the result. Clearing the list
     * afterwards means a callback fires once per notification, though onResult may run after the
     * clear.
     */
    private void notifyCallbacks(boolean initResult) {
        if (callbacks == null || callbacks.size() == 0) {
            return;
        }
        try {
            for (IConfigManager.RequestCallback callback : callbacks) {
                if (callback != null) {
                    ThreadManager.run(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                callback.onResult(initResult);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
            callbacks.clear();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * After a finished request the callback is answered at once with initialized and still
     * appended. A later requestConfig will therefore call it again. Duplicates are not checked, so
     * adding the same callback twice gives two calls.
     */
    public void addCallback(IConfigManager.RequestCallback callback) {
        if (callback == null) return;
        if (requestFinished) {
            ThreadManager.run(new Runnable() {
                @Override
                public void run() {
                    try {
                        callback.onResult(initialized);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        callbacks.add(callback);
    }

    public void removeCallback(IConfigManager.RequestCallback callback) {
        if (callback != null) {
            callbacks.remove(callback);
        }
    }

    public boolean isLoaded() {
        return initialized;
    }

    /**
     * True only for keys with a non-empty list written by the last successful request.
     */
    public boolean hasKey(String key) {
        return spStore.contains(key);
    }

    public String getAbValue(String key) {
        ServerCommonBean cacheObject = getCachedBean(key);
        return cacheObject != null ? cacheObject.getAbValue() : null;
    }

    /**
     * The cache is checked first, then the stored JSON. Example: a list [{start 0, end in the
     * past}, {start 0, end 0}] yields the second bean. The single-bean fallback does not check the
     * time window. A cached bean is returned on later calls without a new time check, until the
     * reference is cleared or requestConfig clears the cache.
     */
    private ServerCommonBean getCachedBean(String key) {
        ServerCommonBean cacheObject = null;
        try {
            SoftReference<ServerCommonBean> wfObject = beanCache.get(key);
            if (wfObject != null) {
                cacheObject = wfObject.get();
            }
            if (cacheObject != null) {
                return cacheObject;
            }
            String json = spStore.getString(key, null);
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            try {
                List<ServerCommonBean> list = JsonUtil.fromJson(json, new TypeToken<List<ServerCommonBean>>() {
                }.getType());
                if (list == null || list.size() == 0) {
                    return null;
                }
                for (ServerCommonBean bean : list) {
                    if (isBeanActive(bean)) {
                        cacheObject = bean;
                        break;
                    }
                }
            } catch (Throwable e) {
                cacheObject = JsonUtil.fromJson(json, ServerCommonBean.class);
            }
            // With no active bean nothing is cached, so the next call reads the store again.
            if (cacheObject == null) {
                return cacheObject;
            }
            beanCache.put(key, new SoftReference<ServerCommonBean>(cacheObject));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return cacheObject;
    }

    /**
     * No dKey is passed, so the cache key is the plain key.
     */
    public <T> T getObject(String key, T dValue, Class<T> clz) {
        try {
            return getObjectByKey(key, null, dValue, clz);
        } catch (Throwable e) {
            e.printStackTrace();
            return dValue;
        }
    }

    /**
     * The cache key ignores clz, so a second read of the same key with another class gets the
     * object parsed for the first.
     */
    public <T> T getObjectByKey(String key, String dKey, T dValue, Class<T> clz) {
        try {
            String cacheKey = buildCacheKey(key, dKey);
            Object target = getCachedObject(cacheKey);
            if (target == null) {
                target = parseValue(key, dKey, clz);
                if (target != null) {
                    objectCache.put(cacheKey, new SoftReference<Object>(target));
                }
            }
            // A null parse returns dValue and caches nothing, so the next call parses again.
            return target == null ? dValue : (T) target;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return dValue;
    }

    /**
     * Unlike getData, this uses every stored bean whatever its time window. Beans whose data fails
     * to parse are skipped, so the result can be an empty list rather than null.
     */
    public <T> List<T> getList(String key, Class<T> clz) {
        List<ServerCommonBean> beanList = loadServerList(key);
        if (beanList == null || beanList.size() == 0) {
            return null;
        }
        List<T> list = new ArrayList<>();
        for (ServerCommonBean bean : beanList) {
            if (bean == null || TextUtils.isEmpty(bean.getData())) {
                continue;
            }
            try {
                String json = bean.getData();
                // With String the raw data text is added unparsed.
                if (clz == String.class) {
                    list.add((T) json);
                } else {
                    list.add(JsonUtil.fromJson(json, clz));
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Times are epoch milliseconds; 0 leaves that side open and both bounds are exclusive.
     * Example: start 1000 and end 2000 make now 1500 active, while 1000 and 2000 are inactive.
     */
    private boolean isBeanActive(ServerCommonBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getData())) {
            return false;
        }
        long now = System.currentTimeMillis();
        if (bean.getStartTime() == 0 && bean.getEndTime() == 0) {
            return true;
        }
        if (bean.getStartTime() == 0) {
            return now < bean.getEndTime();
        }
        if (bean.getEndTime() == 0) {
            return now > bean.getStartTime();
        }
        return now > bean.getStartTime() && now < bean.getEndTime();
    }

    /**
     * Same window rules as isBeanActive, but tested against curTime, where 0 means now. They apply
     * to the bean getCachedBean already picked.
     */
    public boolean isActive(String key, long curTime) {
        ServerCommonBean bean = getCachedBean(key);
        if (bean == null || TextUtils.isEmpty(bean.getData())) {
            return false;
        }
        if (curTime == 0) {
            curTime = System.currentTimeMillis();
        }
        if (bean.getStartTime() == 0 && bean.getEndTime() == 0) {
            return true;
        }
        if (bean.getStartTime() == 0) {
            return curTime < bean.getEndTime();
        }
        if (bean.getEndTime() == 0) {
            return curTime > bean.getStartTime();
        }
        return curTime > bean.getStartTime() && curTime < bean.getEndTime();
    }

    /**
     * Returns 0 both when no usable bean exists and when the bean's end is open.
     */
    public long getEndTime(String key) {
        ServerCommonBean bean = getCachedBean(key);
        return (bean == null || TextUtils.isEmpty(bean.getData())) ? 0 : bean.getEndTime();
    }

    /**
     * Returns one string per bean, ignoring time windows. With a dKey, beans whose data is not a
     * JSON object, or which lack the field, are skipped. Example: data {"url":"a"} with dKey "url"
     * adds "a".
     */
    public List<String> getDataList(String key, String dKey) {
        List<ServerCommonBean> beanList = loadServerList(key);
        if (beanList == null || beanList.size() == 0) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (ServerCommonBean bean : beanList) {
            if (bean == null || TextUtils.isEmpty(bean.getData())) {
                continue;
            }
            String data = bean.getData();
            if (!TextUtils.isEmpty(dKey)) {
                try {
                    data = new JSONObject(data).optString(dKey);
                } catch (Throwable e) {
                    e.printStackTrace();
                    continue;
                }
                if (TextUtils.isEmpty(data)) {
                    continue;
                }
            }
            list.add(data);
        }
        return list;
    }

    /**
     * Returns null for a missing key or an empty list, otherwise the whole stored list. If the
     * text is not a list, it is read as a single bean and wrapped.
     */
    private List<ServerCommonBean> loadServerList(String key) {
        List<ServerCommonBean> beanList = null;
        try {
            String json = spStore.getString(key, null);
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            try {
                beanList = JsonUtil.fromJson(json, new TypeToken<List<ServerCommonBean>>() {
                }.getType());
                if (beanList == null) {
                    return null;
                }
                // An empty list becomes null, so callers test only for null.
                return beanList.size() == 0 ? null : beanList;
            } catch (Throwable e) {
                // Stored value is not a list; fall back to a single bean below
            }
            ServerCommonBean bean = JsonUtil.fromJson(json, ServerCommonBean.class);
            if (bean == null) {
                return beanList;
            }
            beanList = Collections.singletonList(bean);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return beanList;
    }

    public List<ServerCommonBean> getServerList(String key) {
        return loadServerList(key);
    }

    public String getData(String key, String dValue) {
        ServerCommonBean bean = getCachedBean(key);
        if (bean == null || TextUtils.isEmpty(bean.getData())) {
            return dValue;
        }
        return bean.getData();
    }

    /**
     * Example: "k" and "d" give "k#d"; an empty dKey gives "k", the same entry getObject uses.
     */
    private String buildCacheKey(String key, String dKey) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(dKey)) {
            return key;
        }
        return key + "#" + dKey;
    }

    /**
     * Without dKey, the bean data is returned as text or parsed into clz. With dKey, the data must
     * be a JSON object. optString returns the field's text, with a nested object as its JSON
     * string, and that text is then parsed into clz. A missing field gives an empty string, which
     * returns null.
     */
    private <T> T parseValue(String key, String dKey, Class<T> clz) {
        try {
            ServerCommonBean bean = getCachedBean(key);
            if (bean == null || TextUtils.isEmpty(bean.getData())) {
                return null;
            }
            String json = bean.getData();
            if (TextUtils.isEmpty(dKey)) {
                if (clz == String.class) {
                    return (T) json;
                }
                return JsonUtil.fromJson(json, clz);
            }
            JSONObject jsonObject = new JSONObject(json);
            String value = jsonObject.optString(dKey);
            if (TextUtils.isEmpty(value)) {
                return null;
            }
            if (clz == String.class) {
                return (T) value;
            }
            return JsonUtil.fromJson(value, clz);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null both for absent keys and for cleared references; a cleared entry stays in the
     * map until getObjectByKey overwrites it.
     */
    private <T> T getCachedObject(String key) {
        if (objectCache.containsKey(key)) {
            try {
                SoftReference<Object> wfObject = objectCache.get(key);
                if (wfObject != null && wfObject.get() != null) {
                    return (T) wfObject.get();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
