package com.ralbetec.jalnoren.wmrecommend.core.defaultdata;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.BlackListBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;
import com.ralbetec.jalnoren.wmrecommend.core.business.BlackListUtil;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IBaseWeMediaRecommend;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;
import com.ralbetec.jalnoren.wmrecommend.core.operational.base.FilePathConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The offline default data: the app list per place from the assets' JSON (pictures in the assets' resource
 * folder), prepared per place like the online data and used when the server gives nothing.
 */
public class DefaultDataImpl implements IBaseWeMediaRecommend {
    private static final DefaultDataImpl INSTANCE = new DefaultDataImpl();

    private WMRConfig config;
    private String blackListDataFileName;
    private String preparedDataFileName;

    public static DefaultDataImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void init(WMRConfig config) {
        this.config = config;
        blackListDataFileName = config.getChannel() + "_default_blacklist.json";
        preparedDataFileName = config.getChannel() + "_default_prepared.json";
        DefaultDataManager.instance.placeLogicMap = null;
        DefaultDataCache.getInstance().loadDefaultData(config.getDefaultDataJsonFilePath());
    }

    public WMRConfig getConfig() {
        return config;
    }

    public String getAssetsPath() {
        return config.getDefaultDataResourcePath();
    }

    public String getFilePath() {
        return FilePathConfig.filePath + "default/";
    }

    public String getBlackListDataFileName() {
        return blackListDataFileName;
    }

    public String getPreparedDataFileName() {
        return preparedDataFileName;
    }

    /** Prepares the place's default apps, leaving out the apps of offlineIds (the online data has them). */
    public void processData(PlaceConfig placeConfig, List<Integer> offlineIds, IProcessData callback) {
        if (placeConfig == null || config == null) {
            if (callback != null) {
                callback.end();
            }
            return;
        }
        // The place's pictures lie in its default data folder: that path is the keyword its pictures must hold.
        DefaultDataCache.getInstance().placeStringMap.put(placeConfig.getPlaceId(), Collections.singletonList(placeConfig.getDefaultDataPath()));
        new PlaceDataProcessor(DefaultDataManager.instance, placeConfig, offlineIds, callback).end();
    }

    public List<RecommendsData> getDataList(int placeId) {
        if (DefaultDataManager.instance.getPlaceLogicMap().get(placeId) == null) {
            return null;
        }
        return DefaultDataManager.instance.getDefaultDataList(placeId);
    }

    /** Counts the shown default apps against their places' black lists. */
    public void updateBlackList(List<RecommendsBean> shown) {
        if (WMRCollectionUtil.isEmpty(shown) || config == null) {
            return;
        }
        DefaultDataCache cache = DefaultDataCache.getInstance();
        for (RecommendsBean bean : shown) {
            List<BlackListBean> blackList = cache.getBlackList(bean.getPlaces());
            List<BlackListBean> list = blackList == null ? new ArrayList<BlackListBean>() : new ArrayList<>(blackList);
            BlackListUtil.reduceOrAddBlackList(Collections.singletonList(bean), list);
            cache.saveBlackList(bean.getPlaces(), list);
        }
    }
}
