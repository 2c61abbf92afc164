package com.jalnoren.plugin.videoalbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.ui.PlayerView;
import com.jalnoren.plugin.videoalbum.activity.VideoAlbumActivity;
import com.jalnoren.plugin.videoalbumbase.bean.PlayState;
import com.jalnoren.plugin.videoalbumbase.model.VideoViewModel;
import com.ralbetec.jalnoren.AppDriver;

import org.junit.Test;

/** The album player, opened by the game's command from the started app. */
public class VideoAlbumTest extends VideoAlbumTestBase {

    @Test
    public void commandOpensTheAlbumAndPlaysTheFirstVideo() {
        VideoAlbumActivity activity = open("{\"albumId\":\"A1\",\"albumName\":\"Alphabet Songs\",\"priceType\":1}");
        VideoViewModel model = model(activity);
        assertEquals(3, model.getVideoList().getValue().size());
        assertEquals(3, list(activity).getAdapter().getItemCount());
        // the first video is asked for its address and handed to ExoPlayer
        PlayerView player = activity.findViewById(R.id.playerView);
        assertNotNull(player.getPlayer().getCurrentMediaItem());
        assertTrue(player.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString().matches(".*/media/a1v\\d\\.mp4"));
        // a touch resets the idle timer; a tap on the playing video switches the small and the big window
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        waitFor(() -> model.getPlayState().getValue() instanceof PlayState.PlayStart);
        boolean big = model.isVideoSizeBig();
        activity.findViewById(R.id.layoutVideoWindow).performClick();
        AppDriver.run(200);
        assertEquals(!big, model.isVideoSizeBig());
        assertEquals(big ? View.VISIBLE : View.GONE, activity.findViewById(R.id.videoPlayAndListRL).getVisibility());
    }

    @Test
    public void nextVideoFollowsAndTheRecommendedStripSwitchesAlbums() {
        VideoAlbumActivity activity = open("{\"albumId\":\"A1\",\"priceType\":1}");
        VideoViewModel model = model(activity);
        waitFor(() -> VideoAlbumJobsTest.playing(activity).endsWith("/media/a1v2.mp4"));

        // the strip shows three other albums; tapping one plays that album
        ViewGroup strip = activity.findViewById(R.id.albumListLL);
        waitFor(() -> strip.getVisibility() == View.VISIBLE && strip.getChildCount() == 3);
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals(3, strip.getChildCount());
        assertEquals("A2", strip.getChildAt(0).getTag());
        strip.getChildAt(0).performClick();
        waitFor(() -> model.getVideoList().getValue().size() == 2);
        waitFor(() -> VideoAlbumJobsTest.playing(activity).endsWith("/media/a2v1.mp4"));
    }
}
