/*
 * Base class for per-module route tables. BBRouteRequest creates a fresh table per request and
 * calls execute, which clears the result, runs startMatchInterface and returns whatever setResult
 * stored. Subclasses match the interface name in startMatchInterface and write a result through
 * setResult; if they write none, execute returns null. The get*Parame helpers read bbRouteRequest,
 * so this class's startMatchInterface must have stored the request before any of them is called.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import com.google.gson.JsonParser;
import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteResponse;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 路由表基类：子类按接口名（startMatchInterface）分发，读参数（get*Parame），写结果（setResult）
 */
public class BBRouteTable {

    /** 模块名 */
    protected String routeName;
    /**
     * Null until startMatchInterface stores the request; the parameter getters dereference it.
     */
    protected BBRouteRequest bbRouteRequest;
    private Object result;

    public BBRouteTable(String routeName) {
        this.routeName = routeName;
    }

    /**
     * 执行请求，返回路由表写下的结果（接口不存在时为 null）
     */
    public Object execute(BBRouteRequest request) {
        // Cleared on each call so a reused table cannot return the previous request's result.
        result = null;
        startMatchInterface(request);
        return result;
    }

    protected void startMatchInterface(BBRouteRequest request) {
        this.bbRouteRequest = request;
    }

    protected String getPlatform() {
        return bbRouteRequest.platform;
    }

    /** '?' 后的原始参数串 */
    protected String getParameSrcString() {
        return bbRouteRequest.paramsString;
    }

    private JSONObject params() {
        // When params is null, an empty object stands in so that every getter falls back to its
        // default.
        return bbRouteRequest.params == null ? new JSONObject() : bbRouteRequest.params;
    }

    protected String getStringParame(String key) {
        return getStringParame(key, "");
    }

    protected String getStringParame(String key, String defaultValue) {
        JSONObject params = params();
        // A missing key and an explicit JSON null both give the default, so a null value never
        // comes back as the text "null"; other values are turned into text, e.g. {"n":5} gives
        // "5".
        if (!params.has(key) || params.isNull(key)) {
            return defaultValue;
        }
        return params.optString(key, defaultValue);
    }

    protected int getIntegerParame(String key) {
        return getIntegerParame(key, 0);
    }

    protected int getIntegerParame(String key, int defaultValue) {
        return params().optInt(key, defaultValue);
    }

    protected long getLongParame(String key) {
        return getLongParame(key, 0L);
    }

    protected long getLongParame(String key, long defaultValue) {
        return params().optLong(key, defaultValue);
    }

    protected double getDoubleParame(String key) {
        return getDoubleParame(key, 0.0d);
    }

    protected double getDoubleParame(String key, double defaultValue) {
        return params().optDouble(key, defaultValue);
    }

    protected boolean getBooleanParame(String key) {
        return getBooleanParame(key, false);
    }

    protected boolean getBooleanParame(String key, boolean defaultValue) {
        return params().optBoolean(key, defaultValue);
    }

    protected JSONObject getJSONObjectParame(String key) {
        // Unlike the scalar getters, this returns null when the key is missing or is not an
        // object.
        return params().optJSONObject(key);
    }

    /** 数组参数，没有时为 null */
    @SuppressWarnings("unchecked")
    protected <T> List<T> getArrayParame(String key) {
        JSONArray array = params().optJSONArray(key);
        if (array == null) {
            return null;
        }
        List<T> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // Elements are cast without a check against T, so a wrong element type only fails
            // where the caller uses it; JSON null elements come through as JSONObject.NULL.
            list.add((T) array.opt(i));
        }
        return list;
    }

    /** 公共结果（BBRouteConstant 的结果）原样返回，其他值作为成功结果的数据 */
    protected void setResult(Object value) {
        setResult(value, true);
    }

    /**
     * @param isWrap false 时 value 本身就是结果（JSON 字符串原样返回）
     */
    protected void setResult(Object value, boolean isWrap) {
        // org.json values are re-parsed from their text into Gson trees, e.g. a JSONArray [1,2]
        // becomes a Gson JsonArray.
        if (value instanceof JSONObject || value instanceof JSONArray) {
            // org.json 对象按其 JSON 文本返回
            value = JsonParser.parseString(value.toString());
        }
        // This check comes before isWrap, so a BBRouteResponse is stored unchanged even when
        // wrapping is requested; that lets a table return an error status through setResult.
        if (value instanceof BBRouteResponse) {
            result = value;
        } else if (isWrap) {
            // Any other wrapped value, null included, becomes the data of a status 0 response.
            result = BBRouteConstant.getRequestSuccess(value);
        } else if (value instanceof String) {
            setResultJsonString((String) value);
        } else {
            result = value;
        }
    }

    protected void setResult(String value) {
        // The typed overloads box their value and forward it, so every result passes through the
        // same wrapping rules.
        setResult((Object) value);
    }

    protected void setResult(boolean value) {
        setResult((Object) value);
    }

    protected void setResult(int value) {
        setResult((Object) value);
    }

    protected void setResult(long value) {
        setResult((Object) value);
    }

    protected void setResult(Double value) {
        setResult((Object) value);
    }

    /** 结果是一段 JSON，原样返回给游戏 */
    protected void setResultJsonString(String json) {
        try {
            result = JsonParser.parseString(json);
        } catch (Exception e) {
            // If parsing throws, the raw text is kept as the result.
            result = json;
        }
        // A null json ends as the execution-failed response.
        if (result == null || json == null) {
            result = BBRouteConstant.getRequestFinal();
        }
    }
}
