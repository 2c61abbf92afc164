/*
 * Exercises the album player beyond basic playback: a charged album's VIP row, the parent check on
 * mobile data, the lock that only a long press opens, and a download that then plays with no
 * network. Each test opens the player through the base class's open or through the protocol
 * command. It then polls with waitFor while the looper runs, reading the playing URI from the
 * ExoPlayer in R.id.playerView and the state from VideoViewModel. playing and clickRow are static
 * so VideoAlbumTest can reuse them.
 */
package com.jalnoren.plugin.videoalbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.plugin.videoalbum.activity.VideoAlbumActivity;
import com.jalnoren.plugin.videoalbum.widget.TalkVideoLockView;
import com.jalnoren.plugin.videoalbumbase.bean.PlayState;
import com.jalnoren.plugin.videoalbumbase.core.VideoCacheLogic;
import com.jalnoren.plugin.videoalbumbase.model.VideoViewModel;
import com.ralbetec.jalnoren.AppDriver;
import com.ralbetec.jalnoren.verify.ui.multiplespe.activity.MultiSpeVerifyActivity;

import org.junit.Test;

import java.io.File;

/** The album player's other jobs: VIP and trial videos, the parent gate on mobile data, the lock, offline download. */
public class VideoAlbumJobsTest extends VideoAlbumTestBase {

    /**
     * Returns "" rather than null when nothing is loaded, so callers can compare strings while
     * polling before playback starts.
     */
    static String playing(VideoAlbumActivity activity) {
        MediaItem item = ((PlayerView) activity.findViewById(R.id.playerView)).getPlayer().getCurrentMediaItem();
        return item == null ? "" : item.localConfiguration.uri.toString();
    }

    /**
     * Runs the looper first so the RecyclerView has laid out its rows.
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, and the click
     * would then throw.
     */
    static void clickRow(RecyclerView list, int position) {
        AppDriver.run(300);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void videoAlbumCommandOpensTheAlbumPlayerAtTheAlbumsOwnPrice() {
        // Sends only the album id, so the price has to come from the album info. A reply
        // containing status 0 means the command was accepted, and the reply is used as the failure
        // message.
        String result = PlatformSystem.openProtocol("jalnoren://video/videoAlbum?{\"albumId\":\"A2\"}", "2");
        assertTrue(result, result.contains("\"status\":0"));
        // the album info (GetAlbumInfo) comes first: A2 is charged
        waitFor(() -> shadowOf(AppDriver.app()).peekNextStartedActivity() != null);
        VideoAlbumActivity activity = (VideoAlbumActivity) driver.followStarted();
        // Album A2 has two videos, and the first, a2v1, plays.
        AppDriver.run(3000);
        waitFor(() -> playing(activity).endsWith("/media/a2v1.mp4"));
        assertEquals(2, model(activity).getVideoList().getValue().size());

        // Row 1 is a VIP video. The state becomes PlayVip and the hint shows, while the URI stays
        // on a2v1, so the current video keeps playing.
        clickRow(list(activity), 1);
        waitFor(() -> model(activity).getPlayState().getValue() instanceof PlayState.PlayVip);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vipPurchaseHintView).getVisibility());
        assertTrue(playing(activity).endsWith("/media/a2v1.mp4"));
    }

    @Test
    public void vipVideoShowsThePurchaseHintToAnUnpaidUserWhileTheTrialPlays() {
        // Passes priceType 0 directly in the command instead of waiting for the album info.
        VideoAlbumActivity activity = open("{\"albumId\":\"A2\",\"albumName\":\"Number Stories\",\"priceType\":0}");
        VideoViewModel model = model(activity);
        waitFor(() -> playing(activity).endsWith("/media/a2v1.mp4"));

        clickRow(list(activity), 1);
        waitFor(() -> model.getPlayState().getValue() instanceof PlayState.PlayVip);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vipPurchaseHintView).getVisibility());
        assertTrue(playing(activity).endsWith("/media/a2v1.mp4"));
    }

    @Test
    public void onMobileDataTheParentIsAskedBeforePlaying() {
        // Mobile data is set before opening, so the player starts MultiSpeVerifyActivity and plays
        // nothing until it is answered.
        network(ConnectivityManager.TYPE_MOBILE);
        VideoAlbumActivity activity = open("{\"albumId\":\"A1\",\"priceType\":1}");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MultiSpeVerifyActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("", playing(activity));

        // Answering the check correctly lets the first video, a1v1, start.
        AppDriver.answerParentCheck(started);
        waitFor(() -> playing(activity).endsWith("/media/a1v1.mp4"));
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and the touch lands at (1,1) with no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    @Test
    public void theLockOpensOnlyOnALongPress() {
        VideoAlbumActivity activity = open("{\"albumId\":\"A1\",\"priceType\":1}");
        waitFor(() -> model(activity).getPlayState().getValue() instanceof PlayState.PlayStart);
        // The lock button shows the lock view.
        activity.findViewById(R.id.lockScreenBtnRl).performClick();
        TalkVideoLockView lock = activity.findViewById(R.id.videoLockView);
        assertTrue(lock.isLockShowing());

        View unlock = activity.findViewById(R.id.unLockIv);
        // A press held for 800 ms and then released does not unlock, even after 2000 ms more.
        touch(unlock, MotionEvent.ACTION_DOWN);
        AppDriver.run(800);
        touch(unlock, MotionEvent.ACTION_UP);
        AppDriver.run(2000);
        assertTrue(lock.isLockShowing());

        // A press held for 2500 ms unlocks with no release, so the hold needed lies between 800
        // and 2500 ms.
        touch(unlock, MotionEvent.ACTION_DOWN);
        AppDriver.run(2500);
        assertFalse(lock.isLockShowing());
    }

    @Test
    public void downloadPanelCachesAVideoThatThenPlaysOffline() {
        VideoAlbumActivity activity = open("{\"albumId\":\"A1\",\"priceType\":1}");
        waitFor(() -> model(activity).getPlayState().getValue() instanceof PlayState.PlayStart);
        activity.findViewById(R.id.downloadBtnRl).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.videoDownloadListView).getVisibility());

        // playback is paused behind the panel; a video other than the current one is downloaded
        int row = (((com.jalnoren.plugin.videoalbum.adapter.VideoListAdapter) list(activity).getAdapter()).getSelectedPosition() + 1) % 3;
        String mediaId = "a1v" + (row + 1);
        clickRow(activity.findViewById(R.id.downloadListRcc), row);
        // Waits until the cache index has the entry, then checks that its file on disk is not
        // empty.
        waitFor(() -> VideoCacheLogic.INSTANCE.getCacheMap().containsKey(mediaId));
        File file = new File(VideoCacheLogic.INSTANCE.getCacheMap().get(mediaId).getLocalFullFilePath());
        assertTrue(file.length() > 0);

        // offline: the cached file plays
        ConnectivityManager cm = (ConnectivityManager) AppDriver.app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // With no active network info, a click on the same row can only play from the cached
        // file's URI.
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        clickRow(list(activity), row);
        waitFor(() -> playing(activity).equals(android.net.Uri.fromFile(file).toString()));
    }
}
