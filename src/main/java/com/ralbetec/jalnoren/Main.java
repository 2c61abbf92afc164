/*
 * Reports engine type 2 when App's u3d flag is set and 0 otherwise, sets AppGlobal.hasMain once
 * created, and records the appState crash extra info each time this activity resumes.
 */
package com.ralbetec.jalnoren;

import android.os.Bundle;

import com.jalnoren.app.App;
import com.jalnoren.app.AppGlobal;
import com.jalnoren.managers.CrashExtraInfoManager;
import com.jalnoren.plugin.main.activity.PluginActivity;

public class Main extends PluginActivity {

    /**
     * 获取引擎类型
     *
     * @return 引擎类型（Unity 为 2，否则为 0）
     */
    @Override
    protected int getEngineType() {
        return App.get().u3d ? 2 : 0;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppGlobal.hasMain = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        CrashExtraInfoManager.INSTANCE.setExtraInfo("appState", "进入Main");
    }
}
