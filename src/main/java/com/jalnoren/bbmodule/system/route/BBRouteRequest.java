package com.jalnoren.bbmodule.system.route;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.routetable.BBRouteTable;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 协议请求：jalnoren://module/interface?{json}
 * 解析出模块名、接口名与参数，按模块名找到路由表并执行
 */
public class BBRouteRequest {

    /** 模块名 -> 路由表类名（com.jalnoren.bbmodule.system.route.routetable 包内） */
    private static final Map<String, String> ROUTE_TABLES = new HashMap<>();

    static {
        // Keys are module names exactly as they appear in the URL and are case-sensitive; a module
        // missing from this map is reported as unfind even if its table class exists.
        ROUTE_TABLES.put("base", "BaseRouteTable");
        ROUTE_TABLES.put("account", "AccountRouteTable");
        ROUTE_TABLES.put("ad", "AdRouteTable");
        ROUTE_TABLES.put("analysis", "AnalysisRouteTable");
        ROUTE_TABLES.put("apk", "APKRouteTable");
        ROUTE_TABLES.put("bundle", "BundleRouteTable");
        ROUTE_TABLES.put("business", "BusinessRouteTable");
        ROUTE_TABLES.put("camera", "CameraRouteTable");
        ROUTE_TABLES.put("custom", "CustomTable");
        ROUTE_TABLES.put("downloadManager", "DownloadManagerTable");
        ROUTE_TABLES.put("file", "FileRouteTable");
        ROUTE_TABLES.put("game", "GameRouteTable");
        ROUTE_TABLES.put("hardware", "HardwareRouteTable");
        ROUTE_TABLES.put("inAppOrder", "InAppOrderRouteTable");
        ROUTE_TABLES.put("music", "MusicRouteTable");
        ROUTE_TABLES.put("push", "PushRouteTable");
        ROUTE_TABLES.put("record", "RecordRouteTable");
        ROUTE_TABLES.put("rest", "RestRouteTable");
        ROUTE_TABLES.put("soundEvaluation", "SoundEvaluationTable");
        ROUTE_TABLES.put("util", "UtilRouteTable");
        ROUTE_TABLES.put("video", "VideoRouteTable");
        ROUTE_TABLES.put("wemedia", "WeMediaRouteTable");
        ROUTE_TABLES.put("world", "WorldRouteTable");
    }

    public String url;
    /**
     * Defaults to "1"; parsing never changes it.
     */
    public String platform = "1";
    public String moduleName;
    public String interfaceName;
    /** '?' 后的原始参数串 */
    public String paramsString;
    public JSONObject params;
    /** 协议格式是否正确 */
    private boolean isFormatRight;

    public BBRouteRequest(String url) {
        this.url = url;
        parse();
    }

    private void parse() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Only the first "://" counts, and the scheme before it is not checked.
        int schemeEnd = url.indexOf("://");
        if (schemeEnd < 0) {
            return;
        }
        String path = url.substring(schemeEnd + 3);
        int query = path.indexOf('?');
        paramsString = query < 0 ? "" : path.substring(query + 1);
        if (query >= 0) {
            path = path.substring(0, query);
        }
        // Segments after the second are ignored, so "a/b/c" routes to module a, interface b; "a/"
        // splits to a single part and is rejected.
        String[] parts = path.split("/");
        if (parts.length < 2 || TextUtils.isEmpty(parts[0]) || TextUtils.isEmpty(parts[1])) {
            return;
        }
        moduleName = parts[0];
        interfaceName = parts[1];
        try {
            // An empty query gives an empty params object. If the JSON is invalid the request
            // stays unformatted even though moduleName and interfaceName are already set.
            params = TextUtils.isEmpty(paramsString) ? new JSONObject() : new JSONObject(paramsString);
        } catch (Exception e) {
            return;
        }
        isFormatRight = true;
    }

    /**
     * 执行请求，返回结果对象（BBRoute 转成 JSON）
     */
    public Object execRequest() {
        if (!isFormatRight) {
            return BBRouteConstant.getRequestFormatError();
        }
        BBRouteTable table = createTable();
        if (table == null) {
            return BBRouteConstant.getRequestUnfind();
        }
        Object result = table.execute(this);
        // 路由表没有这个接口时没有结果
        return result == null ? BBRouteConstant.getRequestUnfind() : result;
    }

    private BBRouteTable createTable() {
        String tableName = ROUTE_TABLES.get(moduleName);
        if (tableName == null) {
            return null;
        }
        try {
            // The class name is BBRouteTable's package plus the mapped simple name, and the class
            // needs a public constructor taking the module name.
            Class<?> cls = Class.forName(BBRouteTable.class.getPackage().getName() + "." + tableName);
            return (BBRouteTable) cls.getConstructor(String.class).newInstance(moduleName);
        } catch (ClassNotFoundException e) {
            // 该模块的路由表不在本程序中
            return null;
        } catch (Exception e) {
            // Any other reflection failure, such as a missing constructor, a throwing constructor
            // or a class that is not a BBRouteTable, is rethrown unchecked instead of being
            // reported as unfind.
            throw new RuntimeException(e);
        }
    }
}
