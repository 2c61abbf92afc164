/*
 * Holds a web page URL and its headers; the constructor copies the given headers and then passes
 * itself to the business header class, which receives the object and can change both fields
 * through the setters.
 */
package com.ralbetec.jalnoren.bbnetwork;

import com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader;

import java.util.HashMap;
import java.util.Map;

/**
 * 网页加载数据：地址与请求头；创建时按业务接口请求头（BusinessXXTeaHeader）加密签名，
 * 得到网页要带的地址与头
 */
public class WebData {

    private String url;
    private Map<String, String> headers;

    public WebData(String url, Map<String, String> headers) {
        this.url = url;
        // Copying keeps later changes to the caller's map out of this object; a null map stays
        // null.
        this.headers = headers == null ? null : new HashMap<>(headers);
        new BusinessXXTeaHeader().initWebData(this);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
