/*
 * Launches the app, opens the parent center through GoogleParentCenterPao, and checks its screens.
 * Caches are described by a JSON list saved under talk2kiki_cache_list, and each item points at a
 * folder written by cacheFolder. The space manager lists the caches between a header and a footer,
 * deletes only the selected one after a confirm dialog, and keeps the given order when timestamps
 * are equal. On the traffic tab, the no-verify row switches off the traffic verify flag that the
 * Pao reports and colours its first text.
 */
package com.jalnoren.plugin.googleparentcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.app.App;
import com.jalnoren.plugin.googleparentcenter.ui.activity.GoogleParentCenterActivity;
import com.jalnoren.plugins.pao.GoogleParentCenterPao;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class GoogleParentCenterTest {

    /**
     * Creates a folder under the app's files directory holding one data.bin of the given number of
     * zero bytes, and returns its path for use in resPathList.
     */
    private static String cacheFolder(String name, int bytes) throws Exception {
        File dir = new File(App.get().getFilesDir(), name);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "data.bin"))) {
            out.write(new byte[bytes]);
        }
        return dir.getPath();
    }

    private static String item(String name, String path, String timestamp) {
        // Builds one cache entry with isOpen 0 and a single resource path by joining strings, so
        // names and paths must not contain quotes.
        return "{\"name\":\"" + name + "\",\"isOpen\":\"0\",\"timestamp\":\"" + timestamp + "\",\"resPathList\":[\"" + path + "\"]}";
    }

    private Activity open() {
        AppDriver driver = new AppDriver(false);
        driver.launch(null);
        // The Pao call starts the activity; followStarted returns it, and the looper runs 500
        // before the layout is read.
        GoogleParentCenterPao.toGoogleParentCenter();
        Activity activity = driver.followStarted();
        AppDriver.run(500);
        assertTrue(activity instanceof GoogleParentCenterActivity);
        return activity;
    }

    @Test
    public void spaceManagerDeletesOnlyTheSelectedCacheAfterConfirming() throws Exception {
        String story = cacheFolder("story", 2048);
        String song = cacheFolder("song", 1024);
        // Story has the later timestamp, so with older-first order it sits at adapter position 2,
        // after Song at position 1.
        SpUtil.putString("talk2kiki_cache_list", "[{\"tabName\":\"Games\",\"cacheList\":["
                + item("Story", story, "1700000000") + "," + item("Song", song, "1600000000") + "]}]");
        Activity activity = open();

        RecyclerView list = activity.findViewById(R.id.recy_view);
        // header, the two caches (older first), footer
        assertEquals(4, list.getAdapter().getItemCount());
        View storyRow = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Story", ((TextView) storyRow.findViewById(R.id.tv_name)).getText().toString());
        // Clicking the row background selects it, and the confirm message then shows a count of 1.
        storyRow.findViewById(R.id.img_bg).performClick();
        AppDriver.run(400);
        activity.findViewById(R.id.rel_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) confirm.findViewById(R.id.tv_message)).getText().toString().contains("1"));
        confirm.findViewById(R.id.tv_confirm).performClick();
        AppDriver.run(1000);

        // Only the selected folder is gone, and the list drops from four items to three.
        assertFalse(new File(story).exists());
        assertTrue(new File(song).exists());
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void cachesOfOneTimeKeepTheirOrder() throws Exception {
        SpUtil.putString("talk2kiki_cache_list", "[{\"tabName\":\"Games\",\"cacheList\":["
                + item("Story", cacheFolder("story", 2048), "1700000000") + ","
                + item("Song", cacheFolder("song", 1024), "1700000000") + "]}]");
        Activity activity = open();

        RecyclerView list = activity.findViewById(R.id.recy_view);
        // With equal timestamps, Story keeps its place at position 1, right after the header.
        View storyRow = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Story", ((TextView) storyRow.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void trafficTabSwitchesTheVerifyThatThePaoReports() {
        Activity activity = open();
        // The verify flag starts out true.
        assertTrue(GoogleParentCenterPao.getGoogleSwitchTrafficVerify());

        activity.findViewById(R.id.rb_traffic).performClick();
        AppDriver.run(300);
        ViewGroup noVerify = activity.findViewById(R.id.rl_download_no_verify);
        noVerify.performClick();

        assertFalse(GoogleParentCenterPao.getGoogleSwitchTrafficVerify());
        // Once chosen, the row's first child takes pc_blue_color.
        assertEquals(App.get().getColor(R.color.pc_blue_color), ((TextView) noVerify.getChildAt(0)).getCurrentTextColor());
    }
}
