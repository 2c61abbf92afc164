package com.jalnoren.plugins.interfaces;

import android.app.Activity;

import com.jalnoren.bean.SubConfigBean;
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean;

import java.util.ArrayList;

/**
 * 订阅插件
 */
public interface ISubscribe {

    /**
     * 去订阅
     *
     * @param mActivity    界面对象
     * @param mCacheRoute  点击源bean
     * @param mAudFromName 将要播放的源
     * @param subEntrance  入口
     * @param isOrderHall  订阅大厅
     */
    public void toSubscribe(Activity mActivity, SubscribeSourceRouteBean mCacheRoute,
                            String mAudFromName, ArrayList<String> subEntrance, Boolean isOrderHall);

    /**
     * 发送订阅入口曝光事件
     *
     * @param mCacheRoute 入口路径
     */
    public void sendEntryExposureEvent(SubscribeSourceRouteBean mCacheRoute);

    /**
     * 加载订阅会员数据
     */
    public void loadMemberData();

    /**
     * 获取订阅配置
     */
    public SubConfigBean getSubConfigBean();

}
