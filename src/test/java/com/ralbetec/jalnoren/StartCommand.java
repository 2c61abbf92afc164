package com.ralbetec.jalnoren;

import android.view.View;

import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.engine.GameEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import server.LocalServer;

/**
 * The start command (README, scripts/start.sh): runs the app from its launcher to Main, printing each screen, then
 * runs each step of target/start-urls.txt: a protocol URL goes to the app as the game sends it (its answer printed);
 * tap:TEXT, tap:#name, type:#name=TEXT, back and wait:MS act on the top screen as a user would. After each step it
 * prints the screens that opened or changed, the messages the app sent to the game and the server's answers.
 * Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartCommand {

    private int messagesShown;
    private final Map<View, String> shown = new IdentityHashMap<>();
    private View lastTop;

    @Test
    public void start() throws Exception {
        LocalServer.start();
        AppDriver driver = new AppDriver(true);
        driver.lifecycle = true;
        AppDriver.describe(driver.launch(null));
        driver.print = false;
        driver.settle();
        for (View root : driver.windows()) {
            shown.put(root, String.join("\n", AppDriver.texts(root)));
            lastTop = root;
        }
        printMessages();
        File steps = new File("target/start-urls.txt");
        List<String> lines = steps.exists() ? Files.readAllLines(steps.toPath(), StandardCharsets.UTF_8) : List.of();
        for (String line : lines) {
            String step = line.trim();
            if (step.isEmpty()) {
                continue;
            }
            long wait = 1000;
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
            while (driver.followStarted() != null) {
                AppDriver.run(500);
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
            String texts = String.join("\n", AppDriver.texts(root));
            if (!texts.equals(shown.put(root, texts)) || root == top && top != lastTop) {
                String name = driver.name(root);
                AppDriver.describe(name, root, !name.startsWith("dialog ") && !name.startsWith("window "));
            }
        }
        lastTop = top;
    }

    private void printMessages() {
        List<String> messages = GameEngine.getMessages();
        for (; messagesShown < messages.size(); messagesShown++) {
            System.out.println("  TO GAME " + messages.get(messagesShown));
        }
    }
}
