/*
 * Drives the app's start paths under Robolectric and checks where each one lands. AppDriver
 * launches from the splash to Main while extra start steps record their order. A repeated
 * SplashAct start checks the same-process restart. SplashAct and SchemeActivity are built directly
 * to check what they store in SpUtil preferences before opening the splash. These tests share
 * App.get() state, such as mainActivity and processId, which the assertions read back.
 */
package com.ralbetec.jalnoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jalnoren.app.App;
import com.jalnoren.managers.WebAgreementManager;
import com.jalnoren.plugin.main.activity.SchemeActivity;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.widget.loading.BBLoadingLayout;
import com.ralbetec.jalnoren.baseservice.engine.EngineManager;
import com.ralbetec.jalnoren.baseservice.manager.StartProcessManager;
import com.ralbetec.jalnoren.baseservice.template.IStartProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartReachesMainAndStartsTheGame() {
        // steps of other modules, around PluginMain's MainActivity (300) and Loading (400) steps
        List<String> ran = new ArrayList<>();
        // Added before the 50 step, so the recorded order shows the steps run sorted by priority,
        // not in the order they were added.
        StartProcessManager.getInstance().addProcess(step(350, ran));
        StartProcessManager.getInstance().addProcess(step(50, ran));
        AppDriver driver = new AppDriver(false);
        Activity main = driver.launch(null);

        // by priority; the 350 step waits until Main is created and marks its step done
        assertEquals(Arrays.asList("50 main=false", "350 main=true"), ran);
        assertTrue(main instanceof Main);
        // screens.get(0) is the first activity the launch opened, the splash, which has to be
        // finishing once Main is up.
        assertTrue("splash finished", driver.screens.get(0).isFinishing());
        assertEquals(main, App.get().mainActivity);
        // End step ran after MainActivity and Loading: the game started and the loading overlay is gone
        assertTrue(EngineManager.getEngine().isStarted());
        // findLoading searches the whole decor view tree, so null means no BBLoadingLayout is left
        // anywhere on Main's window.
        assertTrue(findLoading(main.getWindow().getDecorView()) == null);
        // The default of -1 tells a missing extra apart from a notch height of 0 that was actually
        // put on the intent.
        assertEquals(0, main.getIntent().getIntExtra("notchHeight", -1));
    }

    /**
     * Each step adds "priority main=true/false", which captures whether App.get().mainActivity was
     * set at the moment the step ran; it always returns false.
     */
    private static IStartProcess step(int priority, List<String> ran) {
        return new IStartProcess() {
            public int getPriority() {
                return priority;
            }

            public String getTag() {
                return "step" + priority;
            }

            public boolean startProcess(Activity activity, Bundle b) {
                ran.add(priority + " main=" + (App.get().mainActivity != null));
                return false;
            }

            public void stopProcess() {
            }
        };
    }

    /**
     * Depth-first in child order: returns the first BBLoadingLayout found, the view itself before
     * its children, or null if the tree holds none.
     */
    private static Object findLoading(android.view.View view) {
        if (view instanceof BBLoadingLayout) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Object found = findLoading(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void secondStartInTheSameProcessRestarts() {
        AppDriver driver = new AppDriver(false);
        Activity main = driver.launch(null);
        // The first start leaves a non-zero processId; the restart below depends on that value
        // still being set.
        int pid = App.get().processId;
        assertTrue(pid != 0);

        // Starting SplashAct again in the same process, with Main already open, is the second
        // start under test.
        driver.start(new Intent(App.get(), SplashAct.class));
        AppDriver.run(500);

        assertTrue("old Main closed by the restart", main.isFinishing());
        // The restart shows up as a fresh SplashAct start that the test reads from the shadow
        // application.
        Intent next = shadowOf(App.get()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SplashAct.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void launchParamsAreStoredDecodedOrEmpty() {
        // The expected stored value is this string percent-decoded: %3D becomes "=", %26 becomes
        // "&" and the last three bytes become one UTF-8 character.
        Intent withParams = new Intent().putExtra("LAUNCH_APP_PARAMS", "a%3D1%26b%3D%E4%BD%A0");
        Robolectric.buildActivity(SplashAct.class, withParams).setup();
        AppDriver.run(100);
        assertEquals("a=1&b=你", SpUtil.getString("LAUNCH_APP_PARAMS", null));

        // Cleared so the second SplashAct is handled as a first start, not as the same-process
        // restart of secondStartInTheSameProcessRestarts.
        App.get().processId = 0;
        Robolectric.buildActivity(SplashAct.class, new Intent()).setup();
        AppDriver.run(100);
        // With no LAUNCH_APP_PARAMS extra, an empty string is stored over the previous "a=1&b=你"
        // instead of leaving it there.
        assertEquals("", SpUtil.getString("LAUNCH_APP_PARAMS", null));
    }

    @Test
    public void acceptingThePermissionPageAsksForTheMissingPermissionsAndLaunchesOnTheAnswer() {
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        // Acts as if the user accepted the permission page, which should lead SplashAct to request
        // the permissions it lacks.
        splash.onActivityResult(WebAgreementManager.REQUEST_PERMISSION_DIALOG, Activity.RESULT_OK, null);
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains("android.permission.INTERNET"));

        // new int[asked.length] is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // requested permission is answered as granted.
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, asked, new int[asked.length]);
        assertTrue(ApkUtil.isRequestedPermissions());
    }

    @Test
    public void schemeLinkIsStoredAndOpensTheSplash() {
        // The part after "?" is percent-encoded JSON; the stored value drops the scheme prefix and
        // decodes it to {"id":3}.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("jalnoren://video/open?%7B%22id%22%3A3%7D"));
        Activity scheme = Robolectric.buildActivity(SchemeActivity.class, link).setup().get();

        assertEquals("video/open?{\"id\":3}", App.get().getSharedPreferences(SpUtil.SP_NAME, Context.MODE_PRIVATE)
                .getString("SCHEME_URL_PARAMS", null));
        assertTrue(scheme.isFinishing());
        assertEquals(SplashAct.class.getName(), shadowOf(App.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void schemeLinkWithAPlainPercentStillOpensTheSplash() {
        // "50%" is a percent sign with no two hex digits after it, so the string cannot be
        // percent-decoded.
        String params = "video/open?{\"id\":3,\"tag\":\"50%\"}";
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("jalnoren://" + params));
        Activity scheme = Robolectric.buildActivity(SchemeActivity.class, link).setup().get();

        // not decodable, so kept as written
        assertEquals(params, SpUtil.getString("SCHEME_URL_PARAMS", null));
        assertTrue(scheme.isFinishing());
        assertEquals(SplashAct.class.getName(), shadowOf(App.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
