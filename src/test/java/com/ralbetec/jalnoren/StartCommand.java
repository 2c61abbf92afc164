package com.ralbetec.jalnoren;

import android.app.Activity;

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
import java.util.List;

import server.LocalServer;

/**
 * The start command (README, scripts/start.sh): runs the app from its launcher to Main, printing each screen, then
 * sends each protocol URL of target/start-urls.txt to the app as the game does and prints the answer, the messages
 * the app sent to the game and the screens that opened. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartCommand {

    private int messagesShown;

    @Test
    public void start() throws Exception {
        LocalServer.start();
        AppDriver driver = new AppDriver(true);
        AppDriver.describe(driver.launch(null));
        printMessages();
        File urls = new File("target/start-urls.txt");
        List<String> lines = urls.exists() ? Files.readAllLines(urls.toPath(), StandardCharsets.UTF_8) : List.of();
        for (String url : lines) {
            if (url.trim().isEmpty()) {
                continue;
            }
            System.out.println("PROTOCOL " + url);
            System.out.println("  answer: " + PlatformSystem.openProtocol(url.trim(), "2"));
            AppDriver.run(1000);
            for (Activity opened = driver.followStarted(); opened != null; opened = driver.followStarted()) {
                AppDriver.run(500);
            }
            printMessages();
        }
        for (String[] event : AnalysisManager.getEvents()) {
            System.out.println("EVENT " + String.join(" | ", event));
        }
    }

    private void printMessages() {
        List<String> messages = GameEngine.getMessages();
        for (; messagesShown < messages.size(); messagesShown++) {
            System.out.println("  TO GAME " + messages.get(messagesShown));
        }
    }
}
