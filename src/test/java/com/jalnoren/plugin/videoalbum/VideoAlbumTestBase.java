/*
 * Shared setup for the album player tests. Before each test it starts LocalServer, reports a
 * connected Wi-Fi network and launches the app; after the test it stops the server. Subclasses
 * open the player with open, then use waitFor to run the app's looper until a condition holds.
 * model and list reach the view model and the video list of the open activity. The landscape
 * 740x360 dp qualifiers set the screen the player lays out on.
 */
package com.jalnoren.plugin.videoalbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.plugin.videoalbum.activity.VideoAlbumActivity;
import com.jalnoren.plugin.videoalbumbase.bean.PlayState;
import com.jalnoren.plugin.videoalbumbase.model.VideoViewModel;
import com.ralbetec.jalnoren.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import androidx.lifecycle.ViewModelProvider;

import server.LocalServer;

/** Starts the app with the server stand-in on Wi-Fi; the album player opens by the game's command. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w740dp-h360dp-land")
public abstract class VideoAlbumTestBase {

    /**
     * Assigned anew in startApp before every test.
     */
    protected AppDriver driver;

    @Before
    public void startApp() {
        LocalServer.start();
        // The network is set before the launch so the app sees Wi-Fi from the start; tests call
        // network again to switch type.
        network(ConnectivityManager.TYPE_WIFI);
        driver = new AppDriver(false);
        driver.launch(null);
    }

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) AppDriver.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes the shadowed ConnectivityManager report a connected, available network of the
        // given type as the active one.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED));
    }

    /** Sends the game's command and follows the app to the album player. */
    protected VideoAlbumActivity open(String json) {
        // A reply containing status 0 means the command was accepted, and the whole reply is used
        // as the failure message.
        String result = PlatformSystem.openProtocol("jalnoren://video/playQMWAlbumVideo?" + json, "2");
        assertTrue(result, result.contains("\"status\":0"));
        Activity activity = driver.followStarted();
        assertTrue(activity instanceof VideoAlbumActivity);
        // Gives the player 3 s of looper time to load its list and start the first video.
        AppDriver.run(3000);
        return (VideoAlbumActivity) activity;
    }

    /** Runs the app until the condition holds (at most 10 s of real time). */
    static void waitFor(java.util.function.BooleanSupplier condition) {
        // The 10 s deadline is wall time, while each pass advances the looper 50 ms. The condition
        // is asserted once more at the end, so a timeout fails the test instead of returning
        // quietly.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            AppDriver.run(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    static VideoViewModel model(VideoAlbumActivity activity) {
        // ViewModelProvider scoped to the activity returns the VideoViewModel held in that
        // activity's store, not a new one, once the activity has created it.
        return new ViewModelProvider(activity).get(VideoViewModel.class);
    }

    static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.videoListRcc);
    }
}
