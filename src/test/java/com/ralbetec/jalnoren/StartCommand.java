package com.ralbetec.jalnoren;

import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.bbnetwork.ServerHostInterceptor;
import com.ralbetec.jalnoren.engine.GameEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.LocalServer;

/**
 * The start command (README, scripts/start.sh): runs the app from its launcher to Main, printing each screen, then
 * runs each step of target/start-urls.txt: a protocol URL goes to the app as the game sends it (its answer printed);
 * tap:TEXT, tap:#name, type:#name=TEXT, back and wait:MS act on the top screen as a user would. After each step it
 * prints the screens that opened or changed, the messages the app sent to the game, its toasts and the server's answers.
 * The device has the system's download provider: requests enqueued with DownloadManager are fetched (through the
 * server setting, as the app's requests) and reported complete. The device is a phone held sideways (900x450 dp, as the
 * app's screens are landscape); START_QUALIFIERS sets other qualifiers over it.
 * Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w900dp-h450dp-land")
public class StartCommand {

    private int messagesShown;
    private int toastsShown;
    private long lastTouch;
    private final Map<View, String> shown = new IdentityHashMap<>();
    private View lastTop;
    private final Set<Long> downloads = new HashSet<>();

    @Test
    public void start() throws Exception {
        String qualifiers = System.getenv("START_QUALIFIERS");
        if (qualifiers != null && !qualifiers.isEmpty()) {
            // over the default phone held sideways: START_QUALIFIERS=de-rDE keeps it and sets the country
            RuntimeEnvironment.setQualifiers("+" + qualifiers);
        }
        LocalServer.start();
        PackageInfo provider = new PackageInfo();
        provider.packageName = "com.android.providers.downloads";
        shadowOf(AppDriver.app().getPackageManager()).installPackage(provider);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppDriver driver = new AppDriver(true);
        driver.lifecycle = true;
        AppDriver.describe(driver.launch(null));
        driver.print = false;
        driver.settle();
        for (View root : driver.windows()) {
            shown.put(root, AppDriver.texts(root) + " " + AppDriver.images(root));
            lastTop = root;
        }
        printMessages();
        File steps = new File("target/start-urls.txt");
        Iterator<String> lines = (steps.exists() ? Files.readAllLines(steps.toPath(), StandardCharsets.UTF_8) : List.<String>of()).iterator();
        BufferedReader input = null;
        for (String line; (line = lines.hasNext() ? lines.next() : input != null ? input.readLine() : null) != null; ) {
            String step = line.trim();
            if (step.equals("-")) {
                // the steps that follow come from the start command's standard input (scripts/start.sh), as they are typed
                input = Files.newBufferedReader(new File("target/start-input").toPath(), StandardCharsets.UTF_8);
                continue;
            }
            if (step.isEmpty()) {
                continue;
            }
            long wait = 1000;
            if (step.startsWith("tap:") || step.startsWith("type:") || step.equals("back")) {
                // a hand's steps are a second apart on the wall clock too, which some of the app's debouncing reads
                Thread.sleep(Math.max(0, lastTouch + 1000 - System.currentTimeMillis()));
                lastTouch = System.currentTimeMillis();
            }
            if (step.startsWith("tap:")) {
                System.out.println(driver.tap(step.substring(4)));
            } else if (step.startsWith("type:") && step.contains("=")) {
                System.out.println(driver.type(step.substring(5, step.indexOf('=')), step.substring(step.indexOf('=') + 1)));
            } else if (step.equals("back")) {
                System.out.println(driver.back());
            } else if (step.startsWith("wait:")) {
                wait = Long.parseLong(step.substring(5));
                System.out.println("WAIT " + wait);
            } else {
                System.out.println("PROTOCOL " + step);
                System.out.println("  answer: " + PlatformSystem.openProtocol(step, "2"));
            }
            AppDriver.run(wait);
            if (finishDownloads()) {
                AppDriver.run(2000);
            }
            for (Intent next; (next = shadowOf(AppDriver.app()).getNextStartedActivity()) != null; AppDriver.run(500)) {
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(AppDriver.app().getPackageName())) {
                    driver.start(next);
                } else {
                    System.out.println("STARTED " + next);
                }
            }
            driver.settle();
            AppDriver.run(200);
            printScreens(driver);
            printMessages();
        }
        for (String[] event : AnalysisManager.getEvents()) {
            System.out.println("EVENT " + String.join(" | ", event));
        }
    }

    /** Prints (and saves) each window that opened, came back on top or whose texts changed since the last step. */
    private void printScreens(AppDriver driver) {
        List<View> windows = driver.windows();
        View top = windows.isEmpty() ? null : windows.get(windows.size() - 1);
        for (View root : windows) {
            String texts = AppDriver.texts(root) + " " + AppDriver.images(root);
            if (!texts.equals(shown.put(root, texts)) || root == top && top != lastTop) {
                String name = driver.name(root);
                AppDriver.describe(name, root, !name.startsWith("dialog ") && !name.startsWith("window "));
            }
        }
        lastTop = top;
    }

    /** As the system's download manager: fetches each new request into its destination, marks it, broadcasts. */
    private boolean finishDownloads() throws Exception {
        ShadowDownloadManager manager = shadowOf((DownloadManager) AppDriver.app().getSystemService(Context.DOWNLOAD_SERVICE));
        boolean any = false;
        for (long id = 0, found = 0; found < manager.getRequestCount(); id++) {
            DownloadManager.Request request = manager.getRequest(id);
            if (request == null) {
                continue;
            }
            found++;
            if (!downloads.add(id)) {
                continue;
            }
            ShadowDownloadManager.ShadowRequest download = shadowOf(request);
            File file = download.getDestination() != null ? new File(download.getDestination().getPath())
                    : new File(AppDriver.app().getCacheDir(), "download" + id);
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ServerHostInterceptor()).build();
            try (Response response = client.newCall(new Request.Builder().url(download.getUri().toString()).build()).execute()) {
                byte[] body = response.body().bytes();
                if (response.isSuccessful()) {
                    file.getParentFile().mkdirs();
                    Files.write(file.toPath(), body);
                    download.setTotalSize(body.length);
                    download.setBytesSoFar(body.length);
                }
                download.setStatus(response.isSuccessful() ? DownloadManager.STATUS_SUCCESSFUL : DownloadManager.STATUS_FAILED);
                System.out.println("DOWNLOAD " + download.getUri() + " -> " + (response.isSuccessful() ? file : "failed " + response.code()));
            }
            AppDriver.app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .setPackage(AppDriver.app().getPackageName()).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            any = true;
        }
        return any;
    }

    private void printMessages() {
        List<String> messages = GameEngine.getMessages();
        for (; messagesShown < messages.size(); messagesShown++) {
            System.out.println("  TO GAME " + messages.get(messagesShown));
        }
        List<Toast> toasts = shadowOf(AppDriver.app()).getShownToasts();
        for (; toastsShown < toasts.size(); toastsShown++) {
            Toast toast = toasts.get(toastsShown);
            String text = ReflectionHelpers.getField(Shadow.extract(toast), "text");
            System.out.println("  TOAST " + (text != null || toast.getView() == null ? text : String.join(" ", AppDriver.texts(toast.getView()))));
        }
    }
}
