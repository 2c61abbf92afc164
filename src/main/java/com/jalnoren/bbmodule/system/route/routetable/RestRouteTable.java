package com.jalnoren.bbmodule.system.route.routetable;

import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.plugins.pao.TimerPao;
import com.ralbetec.jalnoren.baseservice.rest.RestTimeHelper;

/**
 * 休息相关
 */
public class RestRouteTable extends BBRouteTable {


    public RestRouteTable(String fullFileName) {
        super(fullFileName);
    }

    @Override
    public void startMatchInterface(BBRouteRequest request) {
        // Base-class handling of the request runs before the name switch, and a name with no
        // matching case leaves no result set by this table.
        super.startMatchInterface(request);
        //接口匹配
        switch (request.interfaceName) {
            case "setRestSwitch":
                setRestSwitch();
                break;
            case "isSleepTime":
                isSleepTime();
                break;
            case "getSleepTime":
                getSleepTime();
                break;
            case "getWakeTime":
                getWakeTime();
                break;
            case "nightRestSwitch":
                nightRestSwitch();
                break;
            case "setEnableNightRest":
                setEnableNightRest();
                break;
        }
    }


    /**
     * 设置当前休息模式是否打开
     * <p>
     * "apiName": "setRestSwitch",
     * "publicDescription": "设置当前休息模式是否打开 ",
     * "publicState": 1,
     * "params": [
     * {
     * "paramName": "enable",
     * "description": "模式是否打开",
     * "type": "boolean"
     * }
     * ],
     * "results": [
     * {
     * "resultName": "result",
     * "description": "执行结果的编码，为String类型",
     * "list": [
     * {
     * "key": "0",
     * "value": "成功"
     * }
     * ]
     * }
     * ]
     * }
     */
    private void setRestSwitch() {
        // The result is success for either flag value, so it only reports that the call was made.
        TimerPao.setRestSwitch(getBooleanParame("enable"));
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 当前是否处于睡觉休息时间
     * <p>
     * "apiName": "isSleepTime",
     * "publicDescription": "当前是否处于睡觉休息时间 ",
     * "publicState": 1,
     * "params": [
     * ],
     * "results": [
     * {
     * "resultName": "result",
     * "description": "执行结果",
     * "list": [
     * {
     * "key": "true",
     * "value": "是"
     * },
     * {
     * "key": "false",
     * "value": "否"
     * }
     * ]
     * }
     * ]
     * }
     */
    private void isSleepTime() {
        // Returns the raw boolean rather than a result code, unlike the two setters.
        boolean sleepTime = TimerPao.isSleepTime();
        setResult(sleepTime);
    }

    /**
     * 获取设置的休息时间
     * <p>
     * "apiName": "getSleepTime",
     * "publicDescription": "获取设置的休息时间 ",
     * "publicState": 1,
     * "results": [
     * {
     * "resultName": "result",
     * "description": "执行结果，String类型",
     * "list": [
     * {
     * "key": "string"
     * }
     * ]
     * }
     * ]
     * }
     */
    private void getSleepTime() {
        // The string is passed on unchanged, so its format is whatever RestTimeHelper returns.
        String sleepTime = RestTimeHelper.INSTANCE.getSleepTime();
        setResult(sleepTime);
    }

    /**
     * 获取设置的起床时间
     * <p>
     * "apiName": "getWakeTime",
     * "publicDescription": "获取设置的起床时间 ",
     * "publicState": 1,
     * "results": [
     * {
     * "resultName": "result",
     * "description": "执行结果，String类型",
     * "list": [
     * {
     * "key": "string"
     * }
     * ]
     * }
     * ]
     * }
     */
    private void getWakeTime() {
        String wakeUpTime = RestTimeHelper.INSTANCE.getWakeUpTime();
        setResult(wakeUpTime);
    }

    /**
     * "apiName": "nightRestSwitch",
     * "publicDescription": "当前是否开启了夜晚休息模式 ",
     * "publicState": 1,
     * "results": [
     * {
     * "resultName": "result",
     * "description": "结果",
     * "list": [
     * {
     * "key": "true",
     * "value": "开启"
     * },
     * {
     * "key": "false",
     * "value": "关闭"
     * }
     * ]
     * }
     * ]
     * }
     */
    private void nightRestSwitch() {
        // Reads through RestTimeHelper.INSTANCE, whereas setEnableNightRest writes through
        // TimerPao.
        boolean nightRestSwitch = RestTimeHelper.INSTANCE.getNightRestSwitch();
        setResult(nightRestSwitch);
    }

    /**
     * "apiName": "setEnableNightRest",
     * "publicDescription": "设置是否可睡觉 ",
     * "publicState": 1,
     * "params": [
     * {
     * "paramName": "enable",
     * "description": "设置是否可睡觉",
     * "type": "boolean"
     * }
     * ],
     * "results": [
     * {
     * "resultName": "result",
     * "description": "执行结果",
     * "list": [
     * {
     * "key": "0",
     * "value": "成功"
     * }
     * ]
     * }
     * ]
     * }
     */
    private void setEnableNightRest() {
        // A missing "enable" takes whatever default getBooleanParame gives, and success is
        // returned either way.
        boolean enable = getBooleanParame("enable");
        TimerPao.setEnableNightRest(enable);
        setResult(BBRouteConstant.getRequestSuccess());
    }

}
