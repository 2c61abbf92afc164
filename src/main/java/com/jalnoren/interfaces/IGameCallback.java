/*
 * Contract the engine host screen fulfils: surface access, padding, home-page display with its
 * Bundle parameters, and hiding navigation.
 */
package com.jalnoren.interfaces;

import android.os.Bundle;
import android.view.SurfaceView;

/**
 * 引擎宿主界面对外提供的能力
 */
public interface IGameCallback {
    SurfaceView getGameSurfaceView();

    int getLeftPadding();

    void setGamePadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom);

    boolean showHomePage(boolean useOpenScreen, Bundle data);

    Bundle getHomePageShowParams(boolean useOpenScreen);

    void hideNavigation();
}
