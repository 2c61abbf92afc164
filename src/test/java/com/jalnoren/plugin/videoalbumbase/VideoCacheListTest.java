/*
 * Checks the downloaded-video list that VideoCachePao's helper builds from VideoCacheLogic's cache
 * index. Entries with a file are listed with title and byte size. An entry whose file is missing
 * is left out of the list and out of the saved index, and removing entries deletes their files.
 * cached writes the file and registers the bean, and the test saves the index before reading
 * through the helper.
 */
package com.jalnoren.plugin.videoalbumbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnoren.bean.VideoCacheBean;
import com.jalnoren.plugin.videoalbumbase.bean.VideoBean;
import com.jalnoren.plugin.videoalbumbase.core.VideoCacheLogic;
import com.jalnoren.plugins.pao.VideoCachePao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** The downloaded-video list of the parent center's space manager, through the VideoAlbumBase module. */
@RunWith(RobolectricTestRunner.class)
public class VideoCacheListTest {

    /**
     * A bytes value of 0 or less registers the bean without writing a file, which is the case of a
     * download whose file is gone.
     */
    static VideoBean cached(String id, String name, int bytes) throws Exception {
        VideoBean bean = new VideoBean();
        bean.setMediaID(id);
        bean.setName(name);
        bean.isVideoCache(); // fills the download path
        if (bytes > 0) {
            // The path read here was set by the isVideoCache call above; parent folders are
            // created before writing.
            File file = new File(bean.getLocalFullFilePath());
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[bytes]);
            }
        }
        VideoCacheLogic.INSTANCE.addToCache(bean);
        return bean;
    }

    @Test
    public void listsCachedVideosWithSizesDropsThoseWhoseFileIsGoneAndDeletes() throws Exception {
        // Starts from an empty cache so entries from other tests don't show in the list.
        VideoCacheLogic.INSTANCE.clearCache();
        VideoBean kept = cached("m1", "Alphabet song", 1234);
        cached("m2", "Gone", 0);
        VideoCacheLogic.INSTANCE.saveCache();

        List<VideoCacheBean> list = VideoCachePao.videoCacheHelper.getVideoCacheList();
        assertEquals(1, list.size());
        assertEquals("m1", list.get(0).getVideoId());
        assertEquals("Alphabet song", list.get(0).getTitle());
        // The pack size equals the 1234 bytes written for m1.
        assertEquals(1234, list.get(0).getPackSize());
        // the entry without a file is gone from the stored index too
        VideoCacheLogic.INSTANCE.clearCache();
        // After clearCache the map holds one entry, so the index the helper stored keeps only m1.
        assertEquals(1, VideoCacheLogic.INSTANCE.getCacheMap().size());

        // Removing the listed entry deletes its file and leaves the list empty.
        VideoCachePao.videoCacheHelper.removeVideoCaches(list);
        assertFalse(new File(kept.getLocalFullFilePath()).exists());
        assertTrue(VideoCachePao.videoCacheHelper.getVideoCacheList().isEmpty());
    }
}
