/*
 * Drives the feedback request through three outcomes and records which callback the observer got.
 * A normal post must reach onSuccess and be stored by the local server. A route file that answers
 * 500 must reach onFail with that response. A base URL pointing at a closed port must reach onFail
 * with no response and an IOException.
 */
package com.jalnoren.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalnoren.plugin.shop.feedback.FeedbackApi;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.bbnetwork.BBListResponse;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Response;
import server.LocalServer;

/**
 * 网络层：请求成功到达 onSuccess；服务器错误与连不上的主机都到达调用方的失败回调
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkErrorPathTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Keeps whatever the observer's callbacks receive, so each test can check it after subscribe
     * returns. Body stays null and failed stays false unless the matching callback ran.
     */
    static class Recorder extends BBResponseObserver<BBListResponse<Object>> {
        BBListResponse<Object> body;
        boolean failed;
        Response<BBListResponse<Object>> failResponse;
        Throwable error;

        @Override
        public void onSuccess(BBListResponse<Object> body) {
            this.body = body;
        }

        @Override
        public void onFail(Response<BBListResponse<Object>> response, Throwable e) {
            failed = true;
            failResponse = response;
            error = e;
        }
    }

    private static RequestBody form() {
        return RequestBody.create(MediaType.get("application/x-www-form-urlencoded"), "contact=a&discription=b");
    }

    /**
     * Restarts the local server after every test, since two tests replace its routes or point the
     * base URL elsewhere.
     */
    @After
    public void restore() {
        LocalServer.start();
    }

    @Test
    public void feedbackIsPostedAndKept() {
        LocalServer.start();
        Recorder recorder = new Recorder();
        FeedbackApi.FeedbackApiProvider.getApi().submitFeedback(form()).subscribe(recorder);

        assertNotNull(recorder.body);
        assertTrue(recorder.body.isSuccess());
        assertTrue(LocalServer.posted("feedback").contains("contact=a&discription=b"));
    }

    @Test
    public void serverErrorReachesFailureCallback() throws IOException {
        File data = folder.newFolder("data");
        // The route file maps a method and path to a status and the body file to serve; here that
        // is 500 with err.json.
        Files.write(new File(data, "routes.json").toPath(),
                "{\"POST /V2/Feedback/vip_feedback_add\": {\"status\": 500, \"file\": \"err.json\"}}".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(data, "err.json").toPath(), "{\"status\":\"0\",\"info\":\"down\"}".getBytes(StandardCharsets.UTF_8));
        LocalServer.start(data);

        Recorder recorder = new Recorder();
        FeedbackApi.FeedbackApiProvider.getApi().submitFeedback(form()).subscribe(recorder);

        assertTrue(recorder.failed);
        assertNull(recorder.body);
        // The failure carries the HTTP response, so its code is 500, while nothing reaches
        // onSuccess.
        assertEquals(500, recorder.failResponse.code());
    }

    @Test
    public void unreachableHostReachesFailureCallback() throws IOException {
        int closedPort;
        // Binding port 0 gets a free port from the system. Closing the socket at the end of the
        // try leaves nothing listening there, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        BBHelper.setServerUrl("http://127.0.0.1:" + closedPort + "/");

        Recorder recorder = new Recorder();
        FeedbackApi.FeedbackApiProvider.getApi().submitFeedback(form()).subscribe(recorder);

        assertTrue(recorder.failed);
        // With no HTTP exchange there is no response object, only the IOException from the connect
        // attempt.
        assertNull(recorder.failResponse);
        assertTrue(recorder.error instanceof IOException);
    }
}
