/*
 * Tests the way VideoPlayLogic chooses how a video plays and VideoViewModel's play-address
 * retries. switchVideo reports its choice through IVideoPlayListener, and recorder turns the calls
 * into names so a case compares one string such as "[vip]". The first test loads the album's
 * equity from billing before deciding. The second runs against LocalServer and counts the playurl
 * requests it receives.
 */
package com.jalnoren.plugin.videoalbumbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalnoren.plugin.videoalbumbase.bean.AlbumBean;
import com.jalnoren.plugin.videoalbumbase.bean.VideoBean;
import com.jalnoren.plugin.videoalbumbase.core.VideoPlayLogic;
import com.jalnoren.plugin.videoalbumbase.impl.IVideoPlayListener;
import com.jalnoren.plugin.videoalbumbase.model.VideoViewModel;
import com.ralbetec.jalnoren.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import server.LocalServer;

/** The rules the album player rests on: where a video plays from and who may play it, and the play-address retries. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayLogicTest {

    /**
     * Cleared in decide before each call, so the string holds only that one decision's callbacks;
     * two names would mean two listener methods were called.
     */
    private final List<String> calls = new ArrayList<>();

    private final IVideoPlayListener recorder = new IVideoPlayListener() {
        public void onVideoCache(VideoBean videoBean) { calls.add("cache"); }
        public void onVideoHasPlayUrl(VideoBean videoBean) { calls.add("local url"); }
        public void onRequestPlayUrl(VideoBean videoBean) { calls.add("fetch"); }
        public void onNoNet() { calls.add("no net"); }
        public void onVipVideo() { calls.add("vip"); }
        public void onVerifyFailure() { calls.add("verify failed"); }
    };

    /**
     * In the first test, priceType 0 makes a VIP video and 1 a trial video.
     */
    private static VideoBean video(String id, int priceType) {
        VideoBean bean = new VideoBean();
        bean.setMediaID(id);
        bean.setName("Video " + id);
        bean.setMediaPriceInfo(new VideoBean.MediaPriceInfo());
        bean.getMediaPriceInfo().setPriceType(priceType);
        return bean;
    }

    private String decide(VideoPlayLogic logic, VideoBean bean) {
        calls.clear();
        logic.switchVideo(bean, recorder);
        return calls.toString();
    }

    @Test
    public void chargedAlbumPlaysCachedFileLocalUrlOrFetchesAndRefusesVipVideosToTheUnpaid() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) AppDriver.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AlbumBean album = new AlbumBean();
        album.setId("A2");
        album.setFieldData(new AlbumBean.FieldData());
        album.getFieldData().setPriceInfo(new AlbumBean.PriceInfo());
        album.getFieldData().getPriceInfo().setPriceType(0);
        VideoPlayLogic logic = new VideoPlayLogic();
        // The album is selected and then given price type 0, so it counts as charged.
        logic.selectAlbum("A2", "");
        logic.setAlbum(album);
        boolean[] loaded = {false};
        // The callback sets the flag. The loop gives it at most 100 × 50 ms = 5 s of looper time.
        logic.loadEquity(true, () -> {
            loaded[0] = true;
            return Unit.INSTANCE;
        });
        for (int i = 0; i < 100 && !loaded[0]; i++) AppDriver.run(50);
        assertFalse("billing answers unpaid", logic.getPlayableFlag());

        // The decisions go in order. A VIP video is refused to the unpaid user. A trial video with
        // no address or file is fetched. Once it has a local URL, that URL is used. Once its file
        // exists, the cache wins even though the local URL is still set.
        assertEquals("[vip]", decide(logic, video("v1", 0)));
        VideoBean trial = video("v2", 1);
        assertEquals("[fetch]", decide(logic, trial));
        trial.setLocalPlayUrl("http://127.0.0.1/v2.mp4");
        assertEquals("[local url]", decide(logic, trial));
        // isVideoCache fills the path; one byte is enough for the file to count.
        trial.isVideoCache();
        File file = new File(trial.getLocalFullFilePath());
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(1);
        }
        assertEquals("[cache]", decide(logic, trial));
    }

    @Test
    public void playAddressIsAskedAtMostTenTimesAndNotAgainWhenTheServerSaysNoRetry() {
        LocalServer.start();
        try {
            VideoViewModel model = new VideoViewModel();
            for (String id : new String[]{"broken", "blocked"}) {
                // Taken per id because the posted list keeps growing over the loop.
                int before = LocalServer.posted("playurl").size();
                // "pending" tells "no answer yet" apart from the null answer expected at the end.
                String[] url = {"pending"};
                model.loadPlayUrl(id, answer -> {
                    url[0] = answer;
                    return Unit.INSTANCE;
                });
                // Gives the retries up to 200 × 50 ms = 10 s of looper time.
                for (int i = 0; i < 200 && "pending".equals(url[0]); i++) AppDriver.run(50);
                assertNull(url[0]);
                // Both ids end with a null address. "broken" is asked 10 times, and "blocked" only
                // once.
                assertEquals(id.equals("broken") ? 10 : 1, LocalServer.posted("playurl").size() - before);
            }
        } finally {
            LocalServer.stop();
        }
    }
}
