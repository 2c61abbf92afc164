/*
 * Plays the ad side of the parent-center insert with a dynamic proxy of AdPluginApi registered as
 * the AdBase module, then follows the insert through load, display, pause and close. The proxy
 * records each method name and calls back onLoad for a load. For a show, it adds a TextView
 * reading "Ad" to the view group it is given. Opening the parent center should show AdMediaDialog
 * holding that view. Back on the dialog should call close, send a message to the game and clear
 * the loaded state. The load is tried once before registration to show that it needs the module.
 */
package com.jalnoren.plugin.parentcenterinsert;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;
import android.view.ViewGroup;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.plugin.parentcenterinsert.dialog.AdMediaDialog;
import com.jalnoren.plugins.interfaces.AdPluginApi;
import com.jalnoren.plugins.interfaces.WeMediaCallback;
import com.jalnoren.plugins.pao.ParentCenterInsertPao;
import com.ralbetec.jalnoren.AppDriver;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.engine.GameEngine;
import com.ralbetec.jalnoren.pc.main.activity.ParentCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The parent-center insert (placement 16): loaded through the AdBase module, shown in its dialog when the parent
 * center opens, closed with word to the game.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentCenterInsertTest {

    @Test
    public void loadedInsertShowsInItsDialogOverTheParentCenterAndItsCloseTellsTheGame() {
        AppDriver driver = new AppDriver(false);
        driver.launch(null);
        // without the AdBase module nothing loads
        ParentCenterInsertPao.Companion.loadParentCenterInsert();
        assertFalse(ParentCenterInsertPao.Companion.isParentCenterInsertLoad());

        // the AdBase module as the ad side answers: an ad for placement 16 loads and renders into the given view
        List<String> calls = new CopyOnWriteArrayList<>();
        // The handler returns null for every method except isAdParentCenterInsertCanLoad, which
        // gets TRUE, so apart from that one boolean method only void methods can be called on the
        // proxy.
        AdPluginApi adBase = (AdPluginApi) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{AdPluginApi.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    if (method.getName().equals("loadAdParentCenterInsert")) {
                        ((WeMediaCallback) args[0]).onLoad(null);
                    } else if (method.getName().equals("showAdParentCenterInsert")) {
                        TextView ad = new TextView(((ViewGroup) args[0]).getContext());
                        ad.setText("Ad");
                        ((ViewGroup) args[0]).addView(ad);
                    }
                    return method.getName().equals("isAdParentCenterInsertCanLoad") ? Boolean.TRUE : null;
                });
        // Registered under the name "AdBase", so the second load call below reaches the proxy,
        // while the first did not.
        AppModuleManager.get().register(new AppModule<AdPluginApi>(App.get()) {
            @Override
            public String getModuleName() {
                return "AdBase";
            }

            @Override
            public String desc() {
                return "AdBase";
            }

            @Override
            protected AdPluginApi getModuleImpl() {
                return adBase;
            }
        });
        // This second load goes through the proxy, which calls onLoad at once, so the loaded flag
        // is already true when checked.
        ParentCenterInsertPao.Companion.loadParentCenterInsert();
        assertTrue(ParentCenterInsertPao.Companion.isParentCenterInsertLoad());

        // Opened through the same call the game makes; the looper runs before and after following
        // the started activity, so the activity is created and the insert dialog has had time to
        // show.
        PlatformSystem.showParentCenter();
        AppDriver.run(300);
        Activity pc = driver.followStarted();
        AppDriver.run(500);
        assertTrue(pc instanceof ParentCenterActivity);
        // getLatestDialog returns the most recently created dialog, so the insert dialog must be
        // the last one made and must be showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AdMediaDialog && dialog.isShowing());
        // Finding "Ad" among the texts AppDriver.texts reads from the content layout shows that
        // the proxy's view was placed in this dialog.
        assertTrue(AppDriver.texts(((AdMediaDialog) dialog).getContentLayout()).contains("Ad"));
        ParentCenterInsertPao.Companion.onPauseParentCenterInsert(pc);
        assertTrue(calls.contains("parentCenterInsertOnPause"));

        // Messages sent before the close are skipped, so only what the back press causes is
        // searched.
        int seen = GameEngine.getMessages().size();
        dialog.onBackPressed();
        AppDriver.run(100);
        assertFalse(dialog.isShowing());
        assertTrue(calls.contains("closeParentCenterInsert"));
        assertTrue(GameEngine.getMessages().subList(seen, GameEngine.getMessages().size()).toString().contains("AD_MEDIA_DIALOG_CALLBACK"));
        // shown once per load
        assertFalse(ParentCenterInsertPao.Companion.isParentCenterInsertLoad());
    }
}
