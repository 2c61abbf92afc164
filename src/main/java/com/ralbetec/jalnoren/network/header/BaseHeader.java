/*
 * Builds encrypted, signed headers for a request. Subclasses supply the key material, product id
 * and extra fields. getMergeHeaderMap collects the fields, Header.mapToString turns them into
 * key-sorted JSON, and EncryptHelper encrypts that with getXXteaKey. getHeaderStr sets
 * ClientHeaderInfo and then calls appendedParamsRequest to add ProductID, EncryptType and a Sign
 * over the encrypted text plus getSecretKey. getWebMergeHeaderMap yields the same ClientHeaderInfo
 * value and ProductID as a plain map.
 */
package com.ralbetec.jalnoren.network.header;

import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.IHeaderInject;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.encrypt.MD5;
import com.ralbetec.jalnoren.network.util.EncryptHelper;
import com.ralbetec.jalnoren.network.util.Header;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * 动态请求头基类：把请求头信息（注入的字段 + appendOrEditParam 追加的字段）拼成 JSON，
 * 用 getXXteaKey() 加密成 ClientHeaderInfo 头；再附上 ProductID、EncryptType 与签名 Sign
 * （MD5(ClientHeaderInfo + getSecretKey())）
 */
public abstract class BaseHeader {

    public abstract void appendOrEditParam(Map<String, String> paramMap);

    public abstract EncryptTypeEnum getEncryptType();

    public abstract String getProductID();

    public abstract String getSecretKey();

    public abstract String getXXteaKey();

    /**
     * 合并后的请求头信息：实现了 IHeaderInject 的先注入，再由 appendOrEditParam 追加或改写
     */
    public Map<String, String> getMergeHeaderMap() {
        Map<String, String> map = new HashMap<>();
        // appendOrEditParam runs after injection, so when both set a key, the subclass value wins.
        if (this instanceof IHeaderInject) {
            ((IHeaderInject) this).headerInject(map);
        }
        appendOrEditParam(map);
        return map;
    }

    /**
     * 给请求加上加密的 ClientHeaderInfo 与签名参数
     */
    public Request getHeaderStr(Request request) throws IOException {
        String headerStr = EncryptHelper.encryptWith(getEncryptType(), getXXteaKey(),
                Header.mapToString(false, getMergeHeaderMap(), true));
        Request.Builder builder = request.newBuilder();
        // Encryption failure yields an empty string; the header is then left out, but the request
        // is still signed.
        if (!headerStr.isEmpty()) {
            builder.header("ClientHeaderInfo", headerStr);
        }
        // The signature covers the encrypted text, not the plain fields; EncryptType here comes
        // from this header's own getEncryptType.
        return appendedParamsRequest(headerStr, getEncryptType().type(), builder.build());
    }

    /**
     * 附上 ProductID、EncryptType 与签名头
     */
    public Request appendedParamsRequest(String headerStr, int encryptType, Request request) {
        String secretKey = getSecretKey();
        return request.newBuilder()
                .header("ProductID", String.valueOf(getProductID()))
                .header("EncryptType", String.valueOf(encryptType))
                .header("Sign", MD5.md5((headerStr == null ? "" : headerStr) + (secretKey == null ? "" : secretKey)))
                .build();
    }

    /**
     * 同上，加密类型取网络库的全局设置
     */
    public Request appendedParamsRequest(String headerStr, Request request) {
        // Takes the type from BBNetwork's global setting rather than getEncryptType, so the two
        // may differ.
        return appendedParamsRequest(headerStr, BBNetwork.getInstance().getEncryptTypeEnum().type(), request);
    }

    /**
     * 网页请求用的头：加密的 ClientHeaderInfo 与 ProductID
     */
    public Map<String, String> getWebMergeHeaderMap() {
        Map<String, String> map = new HashMap<>();
        // Same encrypted value as getHeaderStr, but no EncryptType or Sign is added for web
        // requests.
        String headerStr = EncryptHelper.encryptWith(getEncryptType(), getXXteaKey(),
                Header.mapToString(false, getMergeHeaderMap(), true));
        if (!headerStr.isEmpty()) {
            map.put("ClientHeaderInfo", headerStr);
        }
        map.put("ProductID", getProductID());
        return map;
    }
}
