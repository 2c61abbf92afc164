/*
 * Exposes night rest settings in the "rest" route group: reads of the sleep time, wake time and
 * night rest switch, plus writes of two enable flags. Reads come from RestTimeHelper or
 * PageEventReporter, and both writes go to PageEventReporter. registerRoutes binds the six action
 * names and must run before any of them can be dispatched.
 */
package com.jalnoren.route.routetable;

import com.jalnoren.plugins.pao.PageEventReporter;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteFunction;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;
import com.ralbetec.jalnoren.baseservice.rest.RestTimeHelper;

/**
 * 休息时间相关路由
 */
public class RestRouteTable {

    /**
     * 获取睡眠时间
     */
    public static BBRouteResponse getSleepTime(BBRouteRequest routeRequest) {
        // The sleep time string from RestTimeHelper is returned through getJsonResult, as the
        // wake-up time is below.
        return BBRoute.getJsonResult(RestTimeHelper.INSTANCE.getSleepTime());
    }

    /**
     * 添加休息时间相关 action
     */
    private static void addRestAction(String action, BBRouteFunction function) {
        BBRoute.addIPCAction("rest", action, function);
    }

    /**
     * 判断当前时间是否在睡眠时间
     */
    public static BBRouteResponse isSleepTime(BBRouteRequest routeRequest) {
        // The answer comes from PageEventReporter's night rest state, not from comparing the clock
        // with the sleep time.
        boolean isNightRestOn = PageEventReporter.isNightRestOn();
        return BBRoute.getRequestSuccess(isNightRestOn);
    }

    /**
     * 获取夜间休息开关状态
     */
    public static BBRouteResponse getNightRestSwitch(BBRouteRequest request) {
        boolean nightRestSwitch = RestTimeHelper.INSTANCE.getNightRestSwitch();
        return BBRoute.getRequestSuccess(nightRestSwitch);
    }

    /**
     * 设置是否开启夜间休息
     */
    public static BBRouteResponse setEnableNightRest(BBRouteRequest request) {
        // A missing "enable" key turns night rest off. setRestSwitch below writes a separate
        // switch with the same default.
        boolean enable = request.getBooleanParam("enable", false);
        PageEventReporter.setNightRestEnabled(enable);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 设置休息开关
     */
    public static BBRouteResponse setRestSwitch(BBRouteRequest request) {
        boolean enable = request.getBooleanParam("enable", false);
        PageEventReporter.setNightRestSwitch(enable);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 获取唤醒时间
     */
    public static BBRouteResponse getWakeUpTime(BBRouteRequest routeRequest) {
        String wakeUpTime = RestTimeHelper.INSTANCE.getWakeUpTime();
        return BBRoute.getJsonResult(wakeUpTime);
    }

    /**
     * 注册休息时间相关方法
     */
    public static void registerRoutes() {
        addRestAction("setRestSwitch", RestRouteTable::setRestSwitch);
        addRestAction("isSleepTime", RestRouteTable::isSleepTime);
        addRestAction("getSleepTime", RestRouteTable::getSleepTime);
        // The action names "getWakeTime" and "nightRestSwitch" differ from the names of their
        // handlers.
        addRestAction("getWakeTime", RestRouteTable::getWakeUpTime);
        addRestAction("nightRestSwitch", RestRouteTable::getNightRestSwitch);
        addRestAction("setEnableNightRest", RestRouteTable::setEnableNightRest);

    }
}
