/*
 * Dispatches analytics route requests by interface name to private handlers. Each handler reads
 * named parameters through the inherited getters, checks which ones are present, and forwards the
 * call to the Aiolos, Umeng, Sentry or Sharjah helpers, or to the multi-platform AnalysisManager.
 * Every handler ends by setting one result. That result is the success constant, the
 * parameter-error constant, or a value returned by the analytics call itself. Handlers share no
 * fields with each other; the only state they read is the current request, reached through the
 * base class's getters.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.bean.SharjahDataBean;
import com.jalnoren.plugins.pao.SentryPao;
import com.jalnoren.plugins.pao.SharjahPao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.BBLogUtil;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.analysis.proxy.UmengAnalysisManager;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;

import java.util.List;
import java.util.Map;

/**
 * Describe:统计分析
 */
public class AnalysisRouteTable extends BBRouteTable {

    /**
     * Only hands the module name to BBRouteTable; this class keeps no state of its own.
     */
    public AnalysisRouteTable(String moduleName) {
        super(moduleName);
    }

    /**
     * Runs the base handling first, then the switch. Handlers read parameters through inherited
     * getters that take no request argument, so they rely on whatever the base class holds for the
     * request being matched.
     */
    @Override
    public void startMatchInterface(BBRouteRequest request) {
        super.startMatchInterface(request);
        // Matching is exact and case-sensitive on the interface name. There is no default branch,
        // so an unknown name runs no handler and this method sets no result of its own.
        switch (request.interfaceName) {
            case "aiolosRecordEvent":
                aiolosRecordEvent();
                break;
            case "aiolosStartEvent":
                aiolosStartEvent();
                break;
            case "aiolosEndEvent":
                aiolosEndEvent();
                break;
            case "umengSendEvent":
                umengSendEvent();
                break;
            case "umengSendEventWithMap":
                umengSendEventWithMap();
                break;
            case "umengBeginPage":
                umengBeginPage();
                break;
            case "umengEndPage":
                umengEndPage();
                break;
            case "umengOnEventBegin":
                umengOnEventBegin();
                break;
            case "umengOnEventEnd":
                umengOnEventEnd();
                break;
            case "umengEventValue":
                umengEventValue();
                break;
            case "umengEventValueWithMap":
                umengEventValueWithMap();
                break;
            case "umengEventValueWithAge":
                umengEventValueWithAge();
                break;
            case "umengEventValueWithJson":
                umengEventValueWithJson();
                break;
            case "viewActivating":
                viewActivating();
                break;
            case "caughtLuaError":
                caughtLuaError();
                break;
            case "requestAbTest":
                requestAbTest();
                break;
            case "requestAbTestNew":
                requestAbTestNew();
                break;
            case "getAbTestType":
                getAbTestType();
                break;
            case "getAbTestTypeNew":
                getAbTestTypeNew();
                break;
            case "isAbTestNeedReportNew":
                isAbTestNeedReportNew();
                break;
            case "caughtu3dError":
                caughtu3dError();
                break;
            case "cppCrashPath":
                cppCrashPath();
                break;
            case "aiolosSetTag":
                aiolosSetTag();
                break;
            case "uGameUse":
                uGameUse();
                break;
            case "uGameBuy":
                uGameBuy();
                break;
            case "uGameBonus":
                uGameBonus();
                break;
            case "uGameLevel":
                uGameLevel();
                break;
            case "uGamePay":
                uGamePay();
                break;
            case "aiolosStartTrackMap":
                aiolosStartTrackMap();
                break;
            case "getAiolosImei":
                getAiolosImei();
                break;
            case "getAiolosMac":
                getAiolosMac();
                break;
            case "getAiolosOaid":
                getAiolosOaid();
                break;
            case "loginAction":
                loginAction();
                break;
            case "ugStartLevel":
                ugStartLevel();
                break;
            case "ugFinishLevel":
                ugFinishLevel();
                break;
            case "sendEventUMengWithAge":
                sendEventUMengWithAge();
                break;
            case "allPlatformRecordEvent":
                allPlatformRecordEvent();
                break;
            case "aiolosCalculateEvent":
                aiolosCalculateEvent();
                break;
            case "sharjahRecordEvent":
                sharjahRecordEvent();
                break;
            case "aiolosEndEventAction":
                aiolosEndEventAction();
                break;
        }
    }

    /**
     * 平台类型
     */
    private static final int PLATFORM_TYPE_UMENG = 1;
    private static final int PLATFORM_TYPE_GIO = 4;
    private static final int PLATFORM_TYPE_BUGLY = 5;
    private static final int PLATFORM_TYPE_SENTRY = 6;
    /**
     * Compared against each entry of the "platform" list in loginAction; only this value triggers
     * a call there.
     */
    private static final int PLATFORM_TYPE_AIOLOS = 7;

    /**
     * <p>
     * 记录事件
     * 1.一个参数
     * <p>
     * 2.两个参数
     * <p>
     * 3.三个参数
     */
    private void aiolosRecordEvent() {
        // All three parameters default to "", so a missing parameter and an empty one are treated
        // the same by the TextUtils.isEmpty checks below.
        String eventName = getStringParame("var1", "");
        String key = getStringParame("var2", "");
        String value = getStringParame("var3", "");
        // Picks the richest overload the parameters allow. For example, var1="open" with var2=""
        // and var3="x" skips the first two branches and records only "open", dropping var3. An
        // empty var1 is the only case that gives a parameter error.
        if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            AiolosAnalysisManager.getInstance().recordEvent(eventName, key, value);
            setResult(BBRouteConstant.getRequestSuccess());
        } else if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(key)) {
            AiolosAnalysisManager.getInstance().recordEvent(eventName, key);
            setResult(BBRouteConstant.getRequestSuccess());
        } else if (!TextUtils.isEmpty(eventName)) {
            AiolosAnalysisManager.getInstance().recordEvent(eventName);
            setResult(BBRouteConstant.getRequestSuccess());
        } else {
            setResult(BBRouteConstant.getRequestParamError());
        }
    }

    /**
     * <p>
     * 事件计算
     * 1.一个参数
     * <p>
     * 2.两个参数
     * <p>
     * 3.三个参数
     */
    private void aiolosCalculateEvent() {
        String eventName = getStringParame("var1", "");
        String key = getStringParame("var2", "");
        String value = getStringParame("var3", "");
        // A missing count becomes 0, and the same count is passed in all three overloads.
        int count = getIntegerParame("count", 0);
        // Same three-level fallback as aiolosRecordEvent, so a value without a key is silently
        // ignored.
        if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            AiolosAnalysisManager.getInstance().calculateEvent(eventName, key, value, count);
            setResult(BBRouteConstant.getRequestSuccess());
        } else if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(key)) {
            AiolosAnalysisManager.getInstance().calculateEvent(eventName, key, count);
            setResult(BBRouteConstant.getRequestSuccess());
        } else if (!TextUtils.isEmpty(eventName)) {
            AiolosAnalysisManager.getInstance().calculateEvent(eventName, count);
            setResult(BBRouteConstant.getRequestSuccess());
        } else {
            setResult(BBRouteConstant.getRequestParamError());
        }
    }

    /**
     * <p>
     * 开始计时事件
     * 1.一个参数
     * <p>
     * 2.两个参数
     * <p>
     * 3.三个参数
     */
    private void aiolosStartEvent() {
        String eventName = getStringParame("var1", "");
        String key = getStringParame("var2", "");
        String value = getStringParame("var3", "");
        // Starts a timed event through AiolosAnalytics directly, not through
        // AiolosAnalysisManager. The matching end call is aiolosEndEvent or aiolosEndEventAction.
        if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            AiolosAnalytics.get().startEvent(eventName, key, value);
            setResult(BBRouteConstant.getRequestSuccess());
        } else if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(key)) {
            AiolosAnalytics.get().startEvent(eventName, key);
            setResult(BBRouteConstant.getRequestSuccess());
        } else if (!TextUtils.isEmpty(eventName)) {
            AiolosAnalytics.get().startEvent(eventName);
            setResult(BBRouteConstant.getRequestSuccess());
        } else {
            setResult(BBRouteConstant.getRequestParamError());
        }
    }

    /**
     * 结束计时事件
     */
    private void aiolosEndEvent() {
        String eventName = getStringParame("var1", "");
        // Ends the event by name alone; any key or value given at start is not repeated here.
        if (!TextUtils.isEmpty(eventName)) {
            AiolosAnalytics.get().endEvent(eventName);
            setResult(BBRouteConstant.getRequestSuccess());
        } else {
            setResult(BBRouteConstant.getRequestParamError());
        }
    }

    /**
     * <p>
     * 结束计时事件
     * 1.一个参数
     * <p>
     * 2.两个参数
     * <p>
     * 3.三个参数
     */
    private void aiolosEndEventAction() {
        String eventName = getStringParame("var1", "");
        String key = getStringParame("var2", "");
        String value = getStringParame("var3", "");
        // Unlike aiolosEndEvent, this goes through AiolosAnalysisManager and forwards key and
        // value with the same three-level fallback.
        if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            AiolosAnalysisManager.getInstance().endEventAction(eventName, key, value);
            setResult(BBRouteConstant.getRequestSuccess());
        } else if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(key)) {
            AiolosAnalysisManager.getInstance().endEventAction(eventName, key);
            setResult(BBRouteConstant.getRequestSuccess());
        } else if (!TextUtils.isEmpty(eventName)) {
            AiolosAnalysisManager.getInstance().endEventAction(eventName);
            setResult(BBRouteConstant.getRequestSuccess());
        } else {
            setResult(BBRouteConstant.getRequestParamError());
        }
    }

    /**
     * 友盟sendEvent
     */
    private void umengSendEvent() {
        String eventName = getStringParame("eventName", "");
        String desc = getStringParame("desc", "");
        // eventName is required, while desc only chooses the overload: with desc="" it calls
        // sendEvent(eventName), otherwise sendEvent(eventName, desc).
        if (TextUtils.isEmpty(eventName)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        if (TextUtils.isEmpty(desc)) {
            UmengAnalytics.get().sendEvent(eventName);
        } else {
            UmengAnalytics.get().sendEvent(eventName, desc);
        }
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 友盟sendEventWithMap
     */
    private void umengSendEventWithMap() {
        String eventName = getStringParame("eventName", "");
        String key = getStringParame("key", "");
        String value = getStringParame("value", "");
        // All three parameters are mandatory here; there is no fallback to fewer arguments.
        if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        UmengAnalytics.get().sendEventWithMap(eventName, key, value);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 友盟beginPage
     */
    private void umengBeginPage() {
        String pageName = getStringParame("pageName", "");
        // An empty page name is rejected before beginPage, so the Umeng page tracking only ever
        // receives named pages.
        if (TextUtils.isEmpty(pageName)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        UmengAnalytics.get().beginPage(pageName);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 友盟endPage
     */
    private void umengEndPage() {
        String pageName = getStringParame("pageName", "");
        // Should carry the same pageName given to umengBeginPage; this method does not check that
        // a matching begin happened.
        if (TextUtils.isEmpty(pageName)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        UmengAnalytics.get().endPage(pageName);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 友盟onEventBegin
     */
    private void umengOnEventBegin() {
        // The route parameters "eventName", "key" and "value" are passed, in that order, as the
        // first, second and third arguments of onEventBegin.
        String eventId = getStringParame("eventName", "");
        String label = getStringParame("key", "");
        String key = getStringParame("value", "");
        if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(label) || TextUtils.isEmpty(key)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        UmengAnalytics.get().onEventBegin(eventId, label, key);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 友盟OnEventEnd
     */
    private void umengOnEventEnd() {

        String eventId = getStringParame("eventName", "");
        String label = getStringParame("key", "");
        String key = getStringParame("value", "");
        if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(label) || TextUtils.isEmpty(key)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // Uses the same parameter mapping as umengOnEventBegin but also passes the application
        // from App.get() as the first argument.
        UmengAnalytics.get().onEventEnd(App.get(), eventId, label, key);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 友盟sendEventValue
     */
    private void umengEventValue() {
        String eventId = getStringParame("id", "");
        if (TextUtils.isEmpty(eventId)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // "du" is read only after the id check passes; a missing "du" sends 0.
        int value = getIntegerParame("du", 0);
        UmengAnalytics.get().sendEventValue(eventId, value);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 友盟sendEventValueWithMap
     */
    private void umengEventValueWithMap() {
        String eventId = getStringParame("id", "");
        String key = getStringParame("key", "");
        String value = getStringParame("value", "");
        // id, key and value must all be present; duration is optional and defaults to 0.
        if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        int duration = getIntegerParame("du", 0);
        UmengAnalytics.get().sendEventValueWithMap(eventId, key, value, duration);
        setResult(BBRouteConstant.getRequestSuccess());
    }


    /**
     * 友盟sendEventValueWithAge
     */
    private void umengEventValueWithAge() {
        String eventId = getStringParame("id", "");
        // The "value" parameter is sent as the second argument and the integer "du" (default 0) as
        // the third.
        String key = getStringParame("value", "");
        if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(key)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        int value = getIntegerParame("du", 0);
        UmengAnalytics.get().sendEventValueWithAge(eventId, key, value);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 友盟onEventObject
     */
    private void umengEventValueWithJson() {
        String eventName = getStringParame("id", "");
        String json = getStringParame("json", "");
        // The JSON is forwarded as a raw string; this method does not parse or validate it beyond
        // checking that it is non-empty.
        if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(json)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        UmengAnalytics.get().onEventObject(eventName, json);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * aiolos  viewActivating
     */
    private void viewActivating() {
        String screenName = getStringParame("screenName", "");
        String spriteName = getStringParame("spriteName", "");
        // screenName is required and spriteName optional. A spriteName given without a screenName
        // still gives a parameter error.
        if (!TextUtils.isEmpty(screenName) && !TextUtils.isEmpty(spriteName)) {
            AiolosAnalytics.get().viewActivating(screenName, spriteName);
            setResult(BBRouteConstant.getRequestSuccess());
        } else if (!TextUtils.isEmpty(screenName)) {
            AiolosAnalytics.get().viewActivating(screenName);
            setResult(BBRouteConstant.getRequestSuccess());
        } else {
            setResult(BBRouteConstant.getRequestParamError());
        }
    }

    /**
     * caughtLuaError
     */
    private void caughtLuaError() {
        String errorMsg = getStringParame("error", "");
        if (!TextUtils.isEmpty(errorMsg)) {
            // Three reports in order: the Aiolos error call, an Aiolos event with the fixed
            // identifier and the label "lua", then the Sentry helper. The same identifier is used
            // in caughtu3dError with "u3d", so the second argument tells the two sources apart.
            AiolosAnalytics.get().caughtLuaError(errorMsg);
            AiolosAnalytics.get().recordEvent("e52c02c2-72f4-46dc-b697-1fa72cbd3445", "lua");
            SentryPao.Companion.caughtLuaError(errorMsg);
            setResult(BBRouteConstant.getRequestSuccess());
        } else {
            setResult(BBRouteConstant.getRequestParamError());
        }
    }

    /**
     * aiolos  requestAbTest
     */
    private void requestAbTest() {
        String key = getStringParame("testKey", "");
        String varA = getStringParame("testVar", "");
        // Both testKey and testVar must be present; the request itself only reports success, and
        // the assigned variant is read later through getAbTestType.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(varA)) {
            AiolosAnalytics.get().requestABTest(key, varA);
            setResult(BBRouteConstant.getRequestSuccess());
        } else {
            setResult(BBRouteConstant.getRequestParamError());
        }
    }

    /**
     * aiolos  requestAbTestNew
     */
    private void requestAbTestNew() {
        String key = getStringParame("testKey", "");
        String varA = getStringParame("testVar", "");
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(varA)) {
            AiolosAnalytics.get().requestABTestNew(key, varA);
            setResult(BBRouteConstant.getRequestSuccess());
        } else {
            setResult(BBRouteConstant.getRequestParamError());
        }
    }

    /**
     * aiolos  getAbTestType
     */
    private void getAbTestType() {
        String key = getStringParame("testKey", "");
        String varA = getStringParame("testVar", "");
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(varA)) {
            // Unlike most handlers, the result is whatever getABTestResult returns, not the
            // success constant; only missing parameters give the error constant.
            setResult(AiolosAnalytics.get().getABTestResult(key, varA));
        } else {
            setResult(BBRouteConstant.getRequestParamError());
        }
    }

    /**
     * aiolos  getAbTestTypeNew
     */
    private void getAbTestTypeNew() {
        String key = getStringParame("testKey", "");
        String varA = getStringParame("testVar", "");
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(varA)) {
            // Same contract as getAbTestType, backed by getABTestResultNew, which pairs with
            // requestAbTestNew.
            setResult(AiolosAnalytics.get().getABTestResultNew(key, varA));
        } else {
            setResult(BBRouteConstant.getRequestParamError());
        }
    }

    /**
     * aiolos  isAbTestNeedReportNew
     */
    private void isAbTestNeedReportNew() {
        String key = getStringParame("testKey", "");
        String varA = getStringParame("testVar", "");
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(varA)) {
            // The result is the value isABTestNeedReport returns for the key and variable pair.
            setResult(AiolosAnalytics.get().isABTestNeedReport(key, varA));
        } else {
            setResult(BBRouteConstant.getRequestParamError());
        }
    }

    /**
     * caughtu3dError
     */
    private void caughtu3dError() {
        String errorMsg = getStringParame("error", "");
        if (!TextUtils.isEmpty(errorMsg)) {
            // Mirrors caughtLuaError: Aiolos error call, the shared event identifier with "u3d",
            // then the Sentry helper.
            AiolosAnalytics.get().caughtU3dError(errorMsg);
            AiolosAnalytics.get().recordEvent("e52c02c2-72f4-46dc-b697-1fa72cbd3445", "u3d");
            SentryPao.Companion.caughtU3dError(errorMsg);
            setResult(BBRouteConstant.getRequestSuccess());
        } else {
            setResult(BBRouteConstant.getRequestParamError());
        }
    }

    /**
     * aiolos  cppCrashPath
     */
    private void cppCrashPath() {
        String screenName = getStringParame("screenName", "");
        String spriteName = getStringParame("spriteName", "");
        // Same screenName-required, spriteName-optional fallback as viewActivating.
        if (!TextUtils.isEmpty(screenName) && !TextUtils.isEmpty(spriteName)) {
            AiolosAnalytics.get().cppCrashPath(screenName, spriteName);
            setResult(BBRouteConstant.getRequestSuccess());
        } else if (!TextUtils.isEmpty(screenName)) {
            AiolosAnalytics.get().cppCrashPath(screenName);
            setResult(BBRouteConstant.getRequestSuccess());
        } else {
            setResult(BBRouteConstant.getRequestParamError());
        }
    }

    /**
     * aiolos  setTag
     */
    private void aiolosSetTag() {
        String key = getStringParame("key", "");
        String value = getStringParame("value", "");
        // Both key and value are required; there is no single-argument form.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            AiolosAnalytics.get().setTag(key, value);
            setResult(BBRouteConstant.getRequestSuccess());
        } else {
            setResult(BBRouteConstant.getRequestParamError());
        }
    }

    /**
     * 友盟  uGameUse
     */
    private void uGameUse() {
        // Takes the string from getParameSrcString rather than a named parameter, and forwards it
        // unchanged if it is non-empty. The other uGame handlers follow the same pattern.
        String item = getParameSrcString();
        if (TextUtils.isEmpty(item)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        UmengAnalytics.get().uGameUse(item);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 友盟  uGameBuy
     */
    private void uGameBuy() {
        String item = getParameSrcString();
        if (TextUtils.isEmpty(item)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        UmengAnalytics.get().uGameBuy(item);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 友盟  uGameBonus
     */
    private void uGameBonus() {
        String item = getParameSrcString();
        if (TextUtils.isEmpty(item)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        UmengAnalytics.get().uGameBonus(item);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 友盟  uGameLevel
     */
    private void uGameLevel() {
        // The level string comes from getParameSrcString, like the item in the other uGame
        // handlers.
        String level = getParameSrcString();
        if (TextUtils.isEmpty(level)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        UmengAnalytics.get().uGameLevel(level);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 友盟  uGamePay
     */
    private void uGamePay() {
        String item = getParameSrcString();
        if (TextUtils.isEmpty(item)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        UmengAnalytics.get().uGamePay(item);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * <p>
     * 开始计时事件 map
     * 1.两个参数 viewName json
     * <p>
     * 2.三个参数 viewName key json
     */
    private void aiolosStartTrackMap() {
        String viewName;
        String key;
        String json;
        // The getter used here has no explicit default, so the isEmpty checks are what decide
        // between the overloads.
        viewName = getStringParame("var1");
        json = getStringParame("json");
        if (!TextUtils.isEmpty(viewName) && !TextUtils.isEmpty(json)) {
            // var2 is read only once viewName and json are present. An empty var2 uses the
            // two-argument form, for example ("home", "{...}"); otherwise it uses ("home", key,
            // "{...}").
            key = getStringParame("var2");
            if (TextUtils.isEmpty(key)) {
                AiolosAnalytics.get().startTrackMap(viewName, json);
            } else {
                AiolosAnalytics.get().startTrackMap(viewName, key, json);
            }
            setResult(BBRouteConstant.getRequestSuccess());

        } else {
            setResult(BBRouteConstant.getRequestParamError());
        }

    }

    private void getAiolosImei() {
        // No parameters are read; the identifier from Aiolos becomes the result directly.
        setResult(AiolosAnalytics.get().getAiolosImei());
    }

    private void getAiolosMac() {
        // Same pattern as getAiolosImei, returning the MAC value from Aiolos.
        setResult(AiolosAnalytics.get().getAiolosMac());
    }

    private void getAiolosOaid() {
        // Same pattern, returning the OAID from Aiolos.
        setResult(AiolosAnalytics.get().getOaid());
    }

    /**
     * 登录
     */
    private void loginAction() {
        // accountid is checked first, so a missing account id fails before the other login fields
        // or the platform list are read.
        String accountid = getStringParame("accountid");
        if (TextUtils.isEmpty(accountid)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // loginSignature and the VIP fields are not validated; whatever the getters return is
        // passed through.
        String loginSignature = getStringParame("loginSignature");
        int vipType = getIntegerParame("vipType");
        long vipStartTime = getLongParame("vipStartTime");
        long vipEndTime = getLongParame("vipEndTime");
        List<Integer> platform = getArrayParame("platform");
        // An empty platform list is a parameter error. A non-empty list with no Aiolos entry, such
        // as [1, 5], still reports success without calling anything.
        if (platform.isEmpty()) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // The login is reported to each platform named in the list; only Aiolos has a login report.
        for (int temp : platform) {
            // Logs each platform number as it is visited.
            BBLogUtil.e("" + temp);
            if (temp == PLATFORM_TYPE_AIOLOS) {
                // A list such as [7, 7] would call loginAction twice, because duplicates are not
                // removed.
                AiolosAnalytics.get().loginAction(accountid, loginSignature, vipType, vipStartTime, vipEndTime);
            }
        }
        setResult(BBRouteConstant.getRequestSuccess());

    }

    /**
     * 关卡开始
     */

    private void ugStartLevel() {
        // Level start goes through UmengAnalysisManager, not UmengAnalytics; ugFinishLevel uses
        // the same manager for the end.
        String level = getStringParame("level");
        if (TextUtils.isEmpty(level)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        UmengAnalysisManager.getInstance().ugStartLevel(level);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void ugFinishLevel() {
        // Requires the same non-empty "level" check as ugStartLevel; the pairing of start and
        // finish is left to the caller.
        String level = getStringParame("level");
        if (TextUtils.isEmpty(level)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        UmengAnalysisManager.getInstance().ugFinishLevel(level);
        setResult(BBRouteConstant.getRequestSuccess());
    }
    private void sendEventUMengWithAge() {
        // Only eventName is validated; eventDescription is passed even when empty.
        String eventType = getStringParame("eventName");
        String sonEvent = getStringParame("eventDescription");
        if (TextUtils.isEmpty(eventType)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        UmengAnalytics.get().sendEventWithAge(eventType, sonEvent);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 所有平台均发送
     */
    private void allPlatformRecordEvent() {
        // eventName is checked first so that a missing name fails before key and value are read.
        String eventName = getStringParame("var1", "");
        if (TextUtils.isEmpty(eventName)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        String key = getStringParame("var2", "");
        String value = getStringParame("var3", "");
        // Branches by which of key and value are present. Both present sends three arguments; a
        // key alone sends two; neither sends only the name.
        if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(key)) {
            AnalysisManager.recordEvent(eventName, key, value);
            setResult(BBRouteConstant.getRequestSuccess());
        } else if (TextUtils.isEmpty(value) && !TextUtils.isEmpty(key)) {
            AnalysisManager.recordEvent(eventName, key);
            setResult(BBRouteConstant.getRequestSuccess());
        } else if (TextUtils.isEmpty(value) && TextUtils.isEmpty(key)) {
            AnalysisManager.recordEvent(eventName);
            setResult(BBRouteConstant.getRequestSuccess());
        } else {
            // Reached only when value is set but key is empty, for example var2="" and var3="x".
            // Unlike aiolosRecordEvent, this is rejected rather than dropped.
            setResult(BBRouteConstant.getRequestParamError());
        }

    }

    /**
     * Sharjah事件记录
     */
    private void sharjahRecordEvent() {
        String eventName = getStringParame("eventName");
        String sectionCode = getStringParame("sectionCode");
        String pageCode = getStringParame("pageCode");
        String areaCode = getStringParame("areaCode");
        long createTime = getLongParame("createTime");
        long playTime = getLongParame("playTime");
        // customMap arrives as a JSON string and is turned into a Map<String, String> through a
        // Gson TypeToken before it is stored on the bean.
        String str = getStringParame("customMap");
        String originInfo = getStringParame("source");
        Map<String, String> customMap = JsonUtil.fromJson(str,new TypeToken<Map<String,String>>(){}.getType());
        // All fields are copied onto the bean before any check, so validation is left entirely to
        // SharjahDataBean.
        SharjahDataBean dataBean = new SharjahDataBean();
        dataBean.setEventName(eventName);
        dataBean.setAreaCode(areaCode);
        dataBean.setPageCode(pageCode);
        dataBean.setSectionCode(sectionCode);
        dataBean.setSourceData(originInfo);
        dataBean.setCreateTime(createTime);
        dataBean.setPlayTime(playTime);
        dataBean.setCustomMap(customMap);
        // isErrorParam decides whether the assembled bean is acceptable; when it returns true,
        // nothing is sent to Sharjah.
        if (dataBean.isErrorParam()) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // Reached only after the bean passes isErrorParam; success is reported once recordEvent
        // returns.
        SharjahPao.recordEvent(dataBean);
        setResult(BBRouteConstant.getRequestSuccess());
    }

}
