/*
 * Single callback that receives the home activity and its saved state bundle when the activity is
 * created.
 */
package com.ralbetec.jalnoren.baseservice.interfaces;

import android.app.Activity;
import android.os.Bundle;

/**
 * 关注主界面创建的模块
 */
public interface IBBHomePageLifecycle {

    void onHomePageCreate(Activity activity, Bundle savedInstanceState);
}
