// Stands for the mini-game engine SDK (com.ralbetec.android.game), a host program this machine lacks: see BBGame.
package com.ralbetec.android.game.bean;

/**
 * 游戏页的界面选项：胶囊按钮样式、加载页标语
 */
public class UiOptions {
    private int capStyle;
    private boolean mingleServiceLoadingSlogans = true;

    public UiOptions setCapStyle(int capStyle) {
        this.capStyle = capStyle;
        return this;
    }

    public UiOptions setMingleServiceLoadingSlogans(boolean show) {
        this.mingleServiceLoadingSlogans = show;
        return this;
    }
}
