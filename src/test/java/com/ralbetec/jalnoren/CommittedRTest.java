/*
 * Checks under Robolectric that resource ids held in library R classes resolve against the app's
 * resources. The checks cover a library app_name matching the app's own, an id mapping back to its
 * entry name, and a layout, a view id inside it and a mipmap drawable all loading.
 */
package com.ralbetec.jalnoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;

import com.jalnoren.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The R classes the sources hold keep their ids: each names the resource the app's table has there. */
@RunWith(RobolectricTestRunner.class)
public class CommittedRTest {

    @Test
    public void committedIdsNameTheAppsResources() {
        assertEquals(App.get().getString(R.string.app_name),
                App.get().getString(com.tencent.bugly.nativecrashreport.R.string.app_name));
        assertEquals("game_view_content_description", App.get().getResources()
                .getResourceEntryName(com.ralbetec.jalnoren.unity.backtrace.R.string.game_view_content_description));
        // Inflating with a null parent only builds the view tree, so finding iv_close proves that
        // id constant points into this layout.
        View dialog = LayoutInflater.from(App.get()).inflate(com.ralbetec.jalnoren.baseservice.business.R.layout.dialog_recommend_ad, null);
        assertNotNull(dialog.findViewById(com.ralbetec.jalnoren.baseservice.business.R.id.iv_close));
        assertNotNull(App.get().getDrawable(com.ralbetec.jalnoren.baseservice.business.R.mipmap.iv_recommend_ad_default));
    }
}
