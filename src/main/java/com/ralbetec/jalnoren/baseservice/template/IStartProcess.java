package com.ralbetec.jalnoren.baseservice.template;

import android.app.Activity;
import android.os.Bundle;

/**
 * 启动流程中的一步
 */
public interface IStartProcess {
    int getPriority();

    String getTag();

    /**
     * @return true 表示该步骤异步完成，需 markDone 后才进入下一步；false 直接进入下一步
     */
    boolean startProcess(Activity activity, Bundle b);

    void stopProcess();
}
