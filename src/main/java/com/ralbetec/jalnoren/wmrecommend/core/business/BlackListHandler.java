/*
 * Buffers recommendation items in two lists. Each run of blackListProcessor drains one of them,
 * alternating between the two. It drops null items and splits the rest by isDefaultData:
 * non-default items go to the OperationalImpl blacklist update and default ones to the
 * DefaultDataImpl update. The useSecondaryList flag flips on every run, so which list is drained
 * depends on how many runs came before, not on which list was filled.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.defaultdata.DefaultDataImpl;
import com.ralbetec.jalnoren.wmrecommend.core.operational.OperationalImpl;

import java.util.ArrayList;
import java.util.List;

public class BlackListHandler {

    private static final String TAG = "WMR_黑名单处理";

    /**
     * When false, the next run drains primaryList and sets this to true; when true, it drains
     * secondaryList and sets it back to false.
     */
    public boolean useSecondaryList;

    public final List<RecommendsBean> primaryList = new ArrayList<>();
    public final List<RecommendsBean> secondaryList = new ArrayList<>();

    public static BlackListHandler instance;

    public Runnable blackListProcessor = new Runnable() {
        @Override
        public void run() {
            WMRLog.i(TAG, "开始处理黑名单数据");
            // The items are copied before the source list is cleared, so the split below works on
            // a snapshot while the cleared list can be refilled.
            ArrayList<RecommendsBean> toHandle = new ArrayList<>();
            List<RecommendsBean> toClear;
            // 交替处理a、b两个列表
            if (!useSecondaryList) {
                WMRLog.i(TAG, "处理a列表");
                useSecondaryList = true;
                toHandle.addAll(primaryList);
                toClear = primaryList;
            } else {
                WMRLog.i(TAG, "处理b列表");
                useSecondaryList = false;
                toHandle.addAll(secondaryList);
                toClear = secondaryList;
            }
            toClear.clear();

            ArrayList<RecommendsBean> nonDefaults = new ArrayList<>();

            ArrayList<RecommendsBean> defaults = new ArrayList<>();

            // For example, [a(default), null, b] gives defaults [a] and nonDefaults [b].
            for (RecommendsBean item : toHandle) {
                if (item == null) {
                    continue;
                }
                if (item.isDefaultData()) {
                    defaults.add(item);
                    continue;
                }
                nonDefaults.add(item);
            }

            // Both updates are called on every run, even when one of the groups is empty.
            OperationalImpl.getInstance().updateBlackList(nonDefaults);
            DefaultDataImpl.getInstance().updateBlackList(defaults);
        }
    };

}
