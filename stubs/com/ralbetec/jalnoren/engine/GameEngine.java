/*
 * Stand-in for the game engine (Unity / Cocos), a host program this machine lacks. It fills the engine
 * view with a plain surface, answers start, pause and resume by reporting through the app's own engine
 * listeners, and records each message that the app sends to the game.
 */
package com.ralbetec.jalnoren.engine;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GameEngine {

    /** What the engine reports back to the app's engine layer. */
    public interface Callback {
        void onEngineStart();

        void onGameLoaded();

        void onGameStart();

        void initHomePage();
    }

    private static final List<String> messages = Collections.synchronizedList(new ArrayList<>());

    private final FrameLayout view;
    private final SurfaceView surfaceView;
    private final TextView label;
    private final Callback callback;
    private boolean started;
    private boolean paused;

    public GameEngine(Context context, int engineType, Callback callback) {
        this.callback = callback;
        view = new FrameLayout(context);
        view.setBackgroundColor(Color.rgb(32, 96, 160));
        surfaceView = new SurfaceView(context);
        view.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setTextSize(24);
        label.setGravity(Gravity.CENTER);
        label.setText((engineType == 2 ? "Unity" : "Game") + " engine (stand-in)");
        view.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public View getView() {
        return view;
    }

    public SurfaceView getGameSurfaceView() {
        return surfaceView;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        label.setText(label.getText() + ": running");
        callback.onEngineStart();
        callback.onGameLoaded();
        callback.onGameStart();
        callback.initHomePage();
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isPaused() {
        return paused;
    }

    /** A message from the app to the game: recorded, as the game would receive it. */
    public static void receive(String message) {
        messages.add(message);
    }

    public static List<String> getMessages() {
        synchronized (messages) {
            return new ArrayList<>(messages);
        }
    }

    /** The game sends a protocol (jalnoren://module/interface?{json}) to the app, as the engine does; returns the answer. */
    public static String sendProtocol(String protocol) {
        return EngineMessageManager.dispatchProtocol(protocol);
    }
}
