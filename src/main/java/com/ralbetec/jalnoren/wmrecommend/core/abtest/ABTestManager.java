/*
 * Answers whether a placement belongs to the A/B control group, through one lazily created shared
 * instance. isContrast returns false for every place id; only id 10001 writes a log line before
 * answering.
 */
package com.ralbetec.jalnoren.wmrecommend.core.abtest;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;

import java.util.List;

/**
 * 说明：AB测试相关
 */
public class ABTestManager {
    /**
     * 单例
     */
    public static ABTestManager instance;
    /**
     * 内部保存的数据
     */
    public List<RecommendsBean> blackList;

    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static ABTestManager getInstance() {
        if (instance == null) {
            synchronized (ABTestManager.class) {
                if (instance == null) {
                    instance = new ABTestManager();
                }
            }
        }
        return instance;
    }

    /**
     * 说明：是否对照组(默认否)
     */
    public boolean isContrast(int placeId) {
        if (placeId != 10001) {
            return false;
        }
        WMRLog.i("WMR_AB测", "isContrast:" + false);
        return false;
    }
}
