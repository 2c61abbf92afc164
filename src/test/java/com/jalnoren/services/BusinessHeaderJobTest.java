/*
 * Sends one feedback form through the app's feedback API to the local server, then checks what
 * arrived. The request must carry a ClientHeaderInfo header, a fixed EncryptType and a Sign
 * header. Sign must equal the MD5 of that header with a fixed key appended. The test then opens
 * the header as a server would: Base64 first, then AES with the app's secured server key. The
 * resulting JSON must hold the app's package name, its channel and its platform.
 */
package com.jalnoren.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalnoren.plugin.shop.feedback.FeedbackApi;
import com.ralbetec.jalnoren.bbnetwork.BBListResponse;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;
import com.ralbetec.jalnoren.bbnetwork.util.ProjectUtil;
import com.ralbetec.jalnoren.network.encrypt.MD5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Response;
import server.LocalServer;

/**
 * 业务接口请求头：业务请求带着加密的 ClientHeaderInfo（应用 id、渠道、平台）与签名到达服务器，应答交回调用方
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessHeaderJobTest {

    @Test
    public void businessRequestCarriesEncryptedSignedHeader() throws Exception {
        LocalServer.start();
        // A one-element array lets the anonymous observer hand its body back to the test. The
        // assertions right after subscribe only pass if the callback has already run by the time
        // subscribe returns.
        BBListResponse<Object>[] answer = new BBListResponse[1];
        FeedbackApi.FeedbackApiProvider.getApi()
                .submitFeedback(RequestBody.create(MediaType.get("application/x-www-form-urlencoded"), "contact=a"))
                .subscribe(new BBResponseObserver<BBListResponse<Object>>() {
                    @Override
                    public void onSuccess(BBListResponse<Object> body) {
                        answer[0] = body;
                    }

                    @Override
                    public void onFail(Response<BBListResponse<Object>> response, Throwable e) {
                    }
                });

        assertNotNull(answer[0]);
        assertTrue(answer[0].isSuccess());
        // Headers are looked up by the method and path of the last request the local server saw on
        // that route.
        Map<String, String> headers = LocalServer.lastHeaders("POST /V2/Feedback/vip_feedback_add");
        String info = headers.get("ClientHeaderInfo");
        assertNotNull(info);
        assertEquals("2", headers.get("EncryptType"));
        assertEquals(MD5.md5(info + "local-sign-key"), headers.get("Sign"));

        // ECB with PKCS5 padding needs no IV, so the key alone, taken as the UTF-8 bytes of the
        // key string, is enough to decrypt.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(
                ProjectUtil.getSecuredServerKey().getBytes(StandardCharsets.UTF_8), "AES"));
        JsonObject fields = JsonParser.parseString(new String(
                cipher.doFinal(Base64.decode(info, Base64.NO_WRAP)), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), fields.get("AppID").getAsString());
        assertEquals("GooglePlay", fields.get("AppCHCode").getAsString());
        assertEquals("Android", fields.get("AppPlatForm").getAsString());
    }
}
