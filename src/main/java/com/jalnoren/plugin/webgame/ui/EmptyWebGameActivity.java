/*
 * finish runs inside onCreate, so this activity shows no content and leaves the stack immediately.
 */
package com.jalnoren.plugin.webgame.ui;

import android.app.Activity;
import android.os.Bundle;

/**
 * 游戏的返回按钮从主界面打开的空白页：把应用的主界面带回前台后立即关闭
 */
public class EmptyWebGameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
