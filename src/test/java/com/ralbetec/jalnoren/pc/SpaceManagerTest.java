/*
 * Seeds two real folders on disk and a stored cache list naming both under one tab, opens the
 * parent centre through AppDriver and drives its space-management page: select one row, tap
 * delete, accept the confirm dialog. The checks span all three layers: the chosen folder and its
 * stored entry go, the other folder stays, and nothing is removed before confirming.
 */
package com.ralbetec.jalnoren.pc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.app.App;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.AppDriver;
import com.ralbetec.jalnoren.pc.download.R;
import com.ralbetec.jalnoren.pc.main.activity.ParentCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * 空间管理：下载的内容按标签列出，选中后确认才删除，只删选中的
 */
@RunWith(RobolectricTestRunner.class)
public class SpaceManagerTest {

    /**
     * Makes a folder under the app's files dir holding one 4096-byte file, so the pack has real
     * contents to delete, and returns its path for resPathList.
     */
    private static String folder(String name) throws Exception {
        File dir = new File(App.get().getFilesDir(), name);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "data.bin"))) {
            out.write(new byte[4096]);
        }
        return dir.getPath();
    }

    /**
     * Matches a row when ParentCenterTest.texts collects the name among its texts; only laid-out
     * children are searched, so a row off screen counts as not listed.
     */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (ParentCenterTest.texts(child, new ArrayList<>()).contains(name)) {
                return child;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void selectedDownloadIsDeletedAfterConfirmingAndTheOtherStays() throws Exception {
        String story = folder("story_pack");
        String song = folder("song_pack");
        SpUtil.putString("talk2kiki_cache_list", "[{\"tabName\":\"Games\",\"cacheList\":["
                + "{\"name\":\"Story\",\"timestamp\":\"1700000000\",\"resPathList\":[\"" + story + "\"]},"
                + "{\"name\":\"Song\",\"timestamp\":\"1600000000\",\"resPathList\":[\"" + song + "\"]}]}]");
        AppDriver driver = new AppDriver(false);
        driver.launch(null);
        ParentCenterActivity pc = ParentCenterTest.openParentCenter(driver);
        View page = ParentCenterTest.tapMenu(pc, "空间管理");

        RecyclerView list = page.findViewById(R.id.rvData);
        // layoutEmpty being gone shows the page found entries in the seeded list.
        assertEquals(View.GONE, page.findViewById(R.id.layoutEmpty).getVisibility());
        row(list, "Story").performClick();
        page.findViewById(R.id.layoutDelete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) confirm.findViewById(R.id.tvTitle)).getText().length() > 0);
        assertTrue("nothing deleted before confirming", new File(story).exists());
        confirm.findViewById(R.id.tvConfirm).performClick();
        AppDriver.run(1500);

        assertFalse(new File(story).exists());
        assertTrue(new File(song).exists());
        // The stored list must lose the Story entry too, not just its files.
        assertFalse(SpUtil.getString("talk2kiki_cache_list", "").contains("Story"));
    }
}
