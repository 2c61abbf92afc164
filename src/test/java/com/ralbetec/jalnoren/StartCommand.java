package com.ralbetec.jalnoren;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.engine.GameEngine;

import server.LocalServer;

/**
 * The start command (README): runs the app from its launcher to Main, printing each screen and what the app sent to
 * the game. Not a test: surefire runs it only when named (-Dtest=StartCommand).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartCommand {

    @Test
    public void start() {
        LocalServer.start();
        AppDriver.describe(new AppDriver(true).launch(null));
        for (String[] event : AnalysisManager.getEvents()) {
            System.out.println("EVENT " + String.join(" | ", event));
        }
        for (String message : GameEngine.getMessages()) {
            System.out.println("TO GAME " + message);
        }
    }
}
